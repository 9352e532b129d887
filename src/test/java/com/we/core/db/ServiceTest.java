/*
 * Drives the three example services against the Example context and rolls back after each test.
 * The assertions pin down outward contracts: generated ids unless one is given, the added and
 * updated states, paging, and batch counts. They also cover empty batches giving empty results,
 * and the DTO service accepting entities, DTOs or bare ids while returning DTOs.
 */
package com.we.core.db;

import static com.we.core.db.MapperTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.we.core.db.example.Example;
import com.we.core.db.example.User;
import com.we.core.db.example.UserCrudService;
import com.we.core.db.example.UserDto;
import com.we.core.db.example.UserDtoService;
import com.we.core.db.example.UserService;
import com.we.core.db.page.Page;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = Example.class)
@Transactional
public class ServiceTest {

	@Autowired
	private UserService service;

	@Autowired
	private UserDtoService dtoService;

	@Autowired
	private UserCrudService crudService;

	@Autowired
	private AutowireCapableBeanFactory factory;

	@Test
	public void baseServiceAddsGetsUpdatesListsAndDeletes() {
		User ann = service.add(new User(null, "ann", 30));
		// add writes the generated id back onto the entity it returns.
		assertTrue(ann.getId() > 0);
		// state comes back as added after add, and as updated after update.
		assertEquals("added", service.get(ann.getId()).getState());
		// A null id gets a new value, while the given id 7 is kept.
		List<User> added = service.add(Arrays.asList(new User(null, "bob", 30), new User(7L, "cid", 40)));
		assertNotEquals(ann.getId(), added.get(0).getId());
		assertEquals(Long.valueOf(7), added.get(1).getId());
		// A sample entity looks up the row by its non-null name.
		assertEquals("bob", service.get(new User(null, "bob", null)).getName());
		ann.setAge(31);
		assertEquals("updated", service.update(ann).getState());
		assertEquals(Integer.valueOf(31), service.get(ann.getId()).getAge());
		// Updating both batch-added users reports 2 rows.
		assertEquals(2, service.update(added));
		// Empty batches give an empty list and 0 rather than failing.
		assertTrue(service.add(Collections.<User>emptyList()).isEmpty());
		assertEquals(0, service.update(Collections.<User>emptyList()));
		// Page(1, 2) caps three rows at two, while listAll applies no page.
		assertEquals(2, service.list(new User(), new Page(1, 2)).size());
		assertEquals(3, service.listAll(new User()).size());
		// Page 2 of size 2 over three rows leaves one.
		assertEquals(1, service.list("SELECT * FROM user ORDER BY id", new Page(2, 2)).size());
		assertEquals(3, service.listAll("SELECT * FROM user").size());
		assertEquals(1, service.delete(ann.getId()));
		// Id 9 has no row, so deleting three entities removes 2.
		assertEquals(2, service.delete(Arrays.asList(added.get(0), added.get(1), new User(9L, null, null))));
		assertEquals(0, service.listAll(new User()).size());
	}

	@Test
	public void batchSaveInsertsNewRowsAndUpdatesExistingOnes() {
		User old = service.add(new User(null, "ann", 30));
		old.setName("amy");
		User fresh = new User(null, "bob", 20);
		// old has an id and is updated; fresh has none, so it is inserted and gets its id set.
		assertEquals(2, service.batchSave(Arrays.asList(old, fresh)));
		assertTrue(fresh.getId() > 0);
		assertEquals("amy", service.get(old.getId()).getName());
		assertEquals("bob", service.get(fresh.getId()).getName());
	}

	@Test
	public void deprecatedBatchMethods() {
		// The deprecated batchAdd, batchUpdate and batchdelete give the same counts and empty
		// results as the current batch methods.
		List<User> added = service.batchAdd(Arrays.asList(new User(null, "ann", 30), new User(null, "bob", 30)));
		added.get(0).setAge(40);
		assertEquals(2, service.batchUpdate(added));
		assertEquals(Integer.valueOf(40), service.get(added.get(0).getId()).getAge());
		assertEquals(2, service.batchdelete(added));
		assertTrue(service.batchAdd(Collections.<User>emptyList()).isEmpty());
		assertEquals(0, service.batchUpdate(Collections.<User>emptyList()));
	}

	@Test
	public void dtoServiceTakesBeansAndReturnsDtos() {
		UserDto bean = new UserDto();
		bean.setName("ann");
		bean.setAge(30);
		// add takes a DTO and returns one carrying the generated id.
		UserDto ann = dtoService.add(bean);
		assertTrue(ann.getId() > 0);
		assertEquals("ann", dtoService.get(ann.getId()).getName());
		// get also takes an entity as a sample and still returns a DTO.
		assertEquals(ann.getId(), dtoService.get(new User(null, "ann", null)).getId());
		ann.setAge(31);
		assertEquals(1, dtoService.update(ann));
		// batchAdd takes entities, keeps the given id 5 and generates the other id.
		List<UserDto> added = dtoService.batchAdd(Arrays.asList(new User(null, "bob", 30), new User(5L, "cid", 30)));
		assertNotEquals(Long.valueOf(5), added.get(0).getId());
		assertEquals(Long.valueOf(5), added.get(1).getId());
		assertTrue(dtoService.batchAdd(Collections.emptyList()).isEmpty());
		// A subclass made with new and only autowired, never registered as a bean, must still
		// serve get.
		UserDtoService subclass = new UserDtoService() {
		};
		factory.autowireBean(subclass);
		assertEquals("bob", subclass.get(added.get(0).getId()).getName());
		added.get(0).setAge(20);
		assertEquals(2, dtoService.batchUpdate(added));
		// Only bob was moved to age 20, so the filter returns his id alone.
		assertEquals(Arrays.asList(added.get(0).getId()), dtoIds(dtoService.listAll(new User(null, null, 20))));
		assertEquals(2, dtoService.list(new User(), new Page(1, 2)).size());
		// Raw SQL rows also come back as DTOs, showing ann's updated age of 31.
		assertEquals(Integer.valueOf(31), dtoService.list("SELECT * FROM user WHERE name = 'ann'", null).get(0).getAge());
		assertEquals(1, dtoService.delete(ann.getId()));
		// batchDelete takes a DTO and a bare id in one list and deletes both rows.
		assertEquals(2, dtoService.batchDelete(Arrays.asList(added.get(0), added.get(1).getId())));
		assertEquals(0, dtoService.listAll(new User()).size());
	}

	private static List<Long> dtoIds(List<UserDto> dtos) {
		return dtos.stream().map(UserDto::getId).collect(Collectors.toList());
	}

	@Test
	public void crudServiceSavesNewAndExistingEntities() {
		User ann = crudService.save(new User(null, "ann", 30));
		assertTrue(ann.getId() > 0);
		assertEquals("added", crudService.get(ann.getId()).getState());
		ann.setAge(31);
		crudService.save(ann);
		assertEquals("updated", crudService.get(ann.getId()).getState());
		// batchSave inserts id 5, which has no row yet, and updates ann.
		crudService.batchSave(Arrays.asList(new User(5L, "bob", 20), ann));
		assertEquals(Arrays.asList(5L, ann.getId()), ids(crudService.list(new User(), null)));
		assertEquals(Collections.singletonList(5L), ids(crudService.list(new User(null, "bob", null), new Page(1, 1))));
		assertEquals(1, crudService.delete(5L));
		// get on a deleted id gives null.
		assertNull(crudService.get(5L));
	}
}
