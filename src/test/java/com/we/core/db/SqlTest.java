/*
 * Tests SqlUtil and SqlOutputInterceptor against the embedded database that Example wires up.
 * Before each test three users are seeded: ids 1 to 3, aged 30, 30 and 40. Each test runs in a
 * Spring test transaction, which is rolled back afterwards, so every test starts from those same
 * three rows. The tests cover raw SQL text, forms and statement keys, refusal of empty SQL, and
 * rendering of bound SQL with its values written in.
 */
package com.we.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.we.core.db.dao.SqlMapper;
import com.we.core.db.example.Example;
import com.we.core.db.example.User;
import com.we.core.db.example.UserMapper;
import com.we.core.db.form.IEntityForm;
import com.we.core.db.form.ISqlForm;
import com.we.core.db.form.ITransferEntity;
import com.we.core.db.form.ITransferMap;
import com.we.core.db.page.Page;
import com.we.core.db.plugins.SqlOutputInterceptor;
import com.we.core.db.util.SqlUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.session.Configuration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = Example.class)
@Transactional
public class SqlTest {

	/**
	 * MyBatis names the annotated statement by the mapper's full interface name, a dot and the
	 * method name.
	 */
	private static final String KEY = UserMapper.class.getName() + ".fromAge";

	/** A caller's form over the statement UserMapper.fromAge. */
	public static class AgeForm implements ISqlForm, ITransferEntity<User>, ITransferMap {
		/**
		 * The default of 40 makes toMap give {age=40}, so fromAge matches only cid.
		 */
		private Integer age = 40;

		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}

		@Override
		public String getSqlKey() {
			return KEY;
		}
	}

	@Autowired
	private SqlMapper sqlMapper;

	@Autowired
	private UserMapper mapper;

	@Before
	public void rows() {
		// Fixed ids make the ORDER BY id results predictable. The two rows at age 30 give the age
		// filter and paging more than one match.
		mapper.insertBatch(Arrays.asList(new User(1L, "ann", 30), new User(2L, "bob", 30), new User(3L, "cid", 40)));
	}

	@Test
	public void listsAndGetsFromSqlText() {
		// Page(2, 2) is the second page of two rows out of three, leaving only cid. The map key is
		// NAME because H2 reports unquoted column labels in upper case.
		assertEquals(Collections.singletonMap("NAME", "cid"), SqlUtil.list(sqlMapper, "SELECT name FROM user ORDER BY id", new Page(2, 2)).get(0));
		// The cast picks the Page overload; a null page returns every row.
		assertEquals(3, SqlUtil.list(sqlMapper, "SELECT * FROM user", (Page) null).size());
		assertEquals("bob", SqlUtil.list(sqlMapper, "SELECT * FROM user WHERE age = 30 ORDER BY id", null, User.class).get(1).getName());
		assertEquals("cid", SqlUtil.get(sqlMapper, "SELECT * FROM user WHERE id = 3", User.class).getName());
		assertNull(SqlUtil.get(sqlMapper, "SELECT * FROM user WHERE id = 9", User.class));
		// The row map keeps the select-list order, NAME then AGE.
		assertEquals(Arrays.asList("NAME", "AGE"), Arrays.asList(SqlUtil.get(sqlMapper, "SELECT name, age FROM user WHERE id = 1").keySet().toArray()));
		assertEquals(3, SqlUtil.getInt(sqlMapper, "SELECT COUNT(*) FROM user"));
		assertEquals(40L, SqlUtil.getLong(sqlMapper, "SELECT MAX(age) FROM user"));
		// When no row matches, getLong returns -1 instead of null.
		assertEquals(-1L, SqlUtil.getLong(sqlMapper, "SELECT age FROM user WHERE id = 9"));
		// With two columns selected, getString returns the first one.
		assertEquals("bob", SqlUtil.getString(sqlMapper, "SELECT name, age FROM user WHERE id = 2"));
		assertEquals("", SqlUtil.getString(sqlMapper, "SELECT name FROM user WHERE id = 9"));
	}

	@Test
	public void runsFormsAndStatementKeys() {
		AgeForm form = new AgeForm();
		// params is the form's own map, and it is changed below to rerun the statement with other
		// ages.
		Map<String, Object> params = form.toMap();
		assertEquals(Collections.singletonMap("age", 40), params);
		assertEquals(Integer.valueOf(40), form.toEntity().getAge());
		assertEquals("SELECT * FROM user WHERE age >= 40 ORDER BY id", SqlUtil.getSql(sqlMapper, KEY, params));
		// H2 returns the ID column as a Long, hence 3L.
		assertEquals(3L, SqlUtil.get(sqlMapper, form).get("ID"));
		assertEquals("cid", SqlUtil.get(sqlMapper, form, User.class).getName());
		assertEquals(1, SqlUtil.list(sqlMapper, form, null).size());
		assertEquals("cid", SqlUtil.list(sqlMapper, form, null, User.class).get(0).getName());
		// The lambda's single method supplies the SQL text.
		IEntityForm entityForm = () -> "SELECT * FROM user WHERE age = 30 ORDER BY id";
		// Page(2, 1) over ann and bob gives bob, the second row.
		assertEquals("bob", SqlUtil.list(sqlMapper, entityForm, new Page(2, 1), User.class).get(0).getName());
		params.put("age", 30);
		assertEquals(3, SqlUtil.list(sqlMapper, KEY, params, null).size());
		assertEquals(2, SqlUtil.list(sqlMapper, KEY, params, new Page(1, 2), User.class).size());
		params.put("age", 40);
		// At age 40 only cid's row matches. getInt reads its first column, id 3, and getLong and
		// getString read the same value.
		assertEquals(3, SqlUtil.getInt(sqlMapper, KEY, params));
		assertEquals(3L, SqlUtil.getLong(sqlMapper, KEY, params));
		assertEquals("3", SqlUtil.getString(sqlMapper, KEY, params));
		assertEquals("cid", SqlUtil.get(sqlMapper, KEY, params, User.class).getName());
	}

	@Test
	public void refusesEmptyArguments() {
		try {
			SqlUtil.list(sqlMapper, "", (Page) null);
			fail();
		} catch (IllegalArgumentException e) {
			// The check compares the exact message, so that text must stay as it is.
			assertEquals("sql不允许为空", e.getMessage());
		}
	}

	@Test
	public void showSqlPutsTheValuesInPlace() {
		Configuration configuration = sqlMapper.getConfiguration();
		Map<String, Object> params = new HashMap<>();
		params.put("name", "o'neil?");
		params.put("age", 7);
		// The BoundSql is built by hand so that showSql runs without executing anything.
		BoundSql boundSql = new BoundSql(configuration, "SELECT * FROM user WHERE name = ? AND age = ?", Arrays.asList(
				new ParameterMapping.Builder(configuration, "name", String.class).build(),
				new ParameterMapping.Builder(configuration, "age", Integer.class).build()), params);
		// The quote in o'neil is doubled, the ? inside the value is not taken as a placeholder,
		// and the integer is written without quotes.
		assertEquals("SELECT * FROM user WHERE name = 'o''neil?' AND age = 7", SqlOutputInterceptor.showSql(configuration, boundSql));
	}
}
