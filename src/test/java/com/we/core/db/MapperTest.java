/*
 * Tests every UserMapper operation inside a transaction that Spring rolls back after each test.
 * Each test therefore starts from the three rows inserted before it: ann and bob aged 30, and cid
 * aged 40.
 */
package com.we.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.we.core.db.example.Example;
import com.we.core.db.example.User;
import com.we.core.db.example.UserMapper;
import com.we.core.db.page.Page;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.session.RowBounds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example.Criteria;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = Example.class)
@Transactional
public class MapperTest {

	@Autowired
	private UserMapper mapper;

	@Before
	public void rows() {
		// One INSERT carries all three tuples, and its count is 3.
		assertEquals(3, mapper.insertBatch(Arrays.asList(new User(1L, "ann", 30), new User(2L, "bob", 30), new User(3L, "cid", 40))));
	}

	static List<Long> ids(List<User> users) {
		// Sorting the ids keeps comparisons independent of the order in which rows come back.
		return users.stream().map(User::getId).sorted().collect(Collectors.toList());
	}

	@Test
	public void selectsByKeyEntityCountAndExists() {
		assertEquals("bob", mapper.selectByPrimaryKey(2L).getName());
		assertEquals(Long.valueOf(3), mapper.selectOne(new User(null, "cid", null)).getId());
		// Only the non-null age takes part in the match, so ann and bob are counted.
		assertEquals(2, mapper.selectCount(new User(null, null, 30)));
		assertTrue(mapper.existsWithPrimaryKey(1L));
		assertFalse(mapper.existsWithPrimaryKey(9L));
	}

	@Test
	public void selectMatchesNonNullPropertiesWithinThePage() {
		// A null page adds no LIMIT, so both age-30 rows return.
		assertEquals(Arrays.asList(1L, 2L), ids(mapper.select(new User(null, null, 30), null)));
		List<User> first = mapper.select(new User(null, null, 30), new Page(1, 1));
		// Page(2, 1) skips one row, so the two one-row pages together hold ids 1 and 2.
		List<User> second = mapper.select(new User(null, null, 30), new Page(2, 1));
		assertEquals(1, first.size());
		assertEquals(Arrays.asList(1L, 2L), ids(Arrays.asList(first.get(0), second.get(0))));
		// An all-null record has no conditions and the default page holds 10 rows, so all 3
		// return.
		assertEquals(3, mapper.select(new User(), new Page()).size());
	}

	@Test
	public void selectListRunsTheSqlWithinThePage() {
		// All three rows are under 50, ordered 3, 2, 1; page 2 of size 2 skips two and leaves only
		// id 1, ann.
		List<User> page = mapper.selectList("SELECT * FROM user WHERE age < 50 ORDER BY id DESC", new Page(2, 2));
		assertEquals("ann", page.get(0).getName());
		assertEquals(1, page.size());
		assertEquals(3, mapper.selectList("SELECT * FROM user", null).size());
	}

	@Test
	public void insertBatchNotNullTakesTheSampleColumns() {
		User sample = new User(4L, "dan", null);
		// The sample's null age removes the age column from every tuple, so eve's 50 is dropped
		// and her age reads null.
		assertEquals(2, mapper.insertBatchNotNull(Arrays.asList(sample, new User(5L, "eve", 50)), sample));
		assertNull(mapper.selectByPrimaryKey(5L).getAge());
		assertEquals("eve", mapper.selectByPrimaryKey(5L).getName());
		assertEquals(1, mapper.insert(new User(6L, "fay", 60)));
		assertEquals(1, mapper.insertSelective(new User(7L, "gus", null)));
		assertEquals(Integer.valueOf(60), mapper.selectByPrimaryKey(6L).getAge());
	}

	@Test
	public void updatesReturnTheRowsUpdated() {
		// The full update writes the null age over ann's 30.
		assertEquals(1, mapper.updateByPrimaryKey(new User(1L, "amy", null)));
		assertNull(mapper.selectByPrimaryKey(1L).getAge());
		// The selective update skips the null name, so bob keeps his.
		assertEquals(1, mapper.updateByPrimaryKeySelective(new User(2L, null, 31)));
		assertEquals("bob", mapper.selectByPrimaryKey(2L).getName());
		// Id 9 has no row, so 2 of the 3 records update; cy's null age is written, and row 1 is
		// untouched.
		assertEquals(2, mapper.updateBatch(Arrays.asList(new User(2L, "ben", 32), new User(3L, "cy", null), new User(9L, "x", 1))));
		assertEquals(Integer.valueOf(32), mapper.selectByPrimaryKey(2L).getAge());
		assertNull(mapper.selectByPrimaryKey(3L).getAge());
		assertEquals("amy", mapper.selectByPrimaryKey(1L).getName());
	}

	@Test
	public void deletesByEntityAndKey() {
		// Age 30 deletes ann and bob, the key deletes cid, and no row is left.
		assertEquals(2, mapper.delete(new User(null, null, 30)));
		assertEquals(1, mapper.deleteByPrimaryKey(3L));
		assertEquals(0, mapper.selectCount(new User()));
	}

	@Test
	public void exampleAndRowBoundsQueries() {
		tk.mybatis.mapper.entity.Example example = new tk.mybatis.mapper.entity.Example(User.class);
		Criteria criteria = example.createCriteria();
		criteria.andGreaterThan("age", 30);
		// Only cid is older than 30.
		assertEquals(Arrays.asList(3L), ids(mapper.selectByExample(example)));
		// RowBounds(1, 5) skips the first of the two age-30 rows, leaving one.
		assertEquals(1, mapper.selectByRowBounds(new User(null, null, 30), new RowBounds(1, 5)).size());
	}
}
