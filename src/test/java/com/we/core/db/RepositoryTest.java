/*
 * Starts a minimal JPA context on a fresh H2 database. Hibernate generates the person table from
 * the nested entity, and BaseRepositoryFactoryBean supplies the repository implementation. The one
 * test saves three people and checks each DTO lookup against UserDto. It then runs native updates
 * with positional, named and list parameters, and finally merges a changed entity.
 */
package com.we.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.we.core.db.example.UserDto;
import com.we.core.db.jpa.BaseRepository;
import com.we.core.db.jpa.BaseRepositoryFactoryBean;
import com.we.core.db.jpa.IBaseRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Entity;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.aop.framework.Advised;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = RepositoryTest.Config.class)
public class RepositoryTest {

	@Entity(name = "Person")
	@Table(name = "person")
	public static class Person {
		@Id
		private Long id;

		private String name;

		private Integer age;

		/**
		 * JPA needs a no-argument constructor to build loaded rows.
		 */
		public Person() {
		}

		Person(Long id, String name, Integer age) {
			this.id = id;
			this.name = name;
			this.age = age;
		}

		public Long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getAge() {
			return age;
		}
	}

	/**
	 * The second type argument makes every Dto method return UserDto.
	 */
	public interface PersonRepository extends IBaseRepository<Person, UserDto, Long> {
	}

	/**
	 * considerNestedRepositories lets Spring Data find the nested repository interface, and the
	 * factory bean backs it with BaseRepository.
	 */
	@Configuration
	@EnableJpaRepositories(basePackageClasses = RepositoryTest.class, considerNestedRepositories = true,
			repositoryFactoryBeanClass = BaseRepositoryFactoryBean.class)
	static class Config {
		@Bean
		public DataSource dataSource() {
			return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).generateUniqueName(true).build();
		}

		@Bean
		public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
			LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
			factory.setDataSource(dataSource);
			// Scanning the test's own package finds the nested Person entity.
			factory.setPackagesToScan(RepositoryTest.class.getPackage().getName());
			HibernateJpaVendorAdapter adapter = new HibernateJpaVendorAdapter();
			// Schema generation creates the person table, since the embedded database starts
			// empty.
			adapter.setGenerateDdl(true);
			factory.setJpaVendorAdapter(adapter);
			return factory;
		}

		@Bean
		public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
			return new JpaTransactionManager(entityManagerFactory);
		}
	}

	@Autowired
	private PersonRepository repository;

	private static List<String> names(List<UserDto> dtos) {
		return dtos.stream().map(UserDto::getName).collect(Collectors.toList());
	}

	@Test
	public void dtoLookupsUpdatesAndSql() throws Exception {
		// The injected bean is a proxy; its target shows that the factory produced a
		// BaseRepository.
		assertTrue(((Advised) repository).getTargetSource().getTarget() instanceof BaseRepository);
		repository.save(Arrays.asList(new Person(1L, "ann", 30), new Person(2L, "bob", 40), new Person(3L, "cid", 50)));
		Sort byAge = new Sort(Sort.Direction.DESC, "age");
		Specification<Person> underFifty = (root, query, cb) -> cb.lessThan(root.get("age"), 50);
		assertEquals(Integer.valueOf(30), repository.findOneDto(1L).getAge());
		assertEquals("bob", repository.getOneDto(2L).getName());
		assertEquals(3, repository.findAllDto().size());
		// Only ids 1 and 3 are requested, so bob is absent.
		assertEquals(Arrays.asList("ann", "cid"), names(repository.findAllDto(Arrays.asList(1L, 3L))));
		// Descending age orders them 50, 40, 30.
		assertEquals(Arrays.asList("cid", "bob", "ann"), names(repository.findAllDto(byAge)));
		assertEquals("cid", repository.findOneDto((root, query, cb) -> cb.equal(root.get("age"), 50)).getName());
		assertEquals(2, repository.findAllDto(underFifty).size());
		// The specification drops cid at 50, and the sort puts bob at 40 before ann at 30.
		assertEquals(Arrays.asList("bob", "ann"), names(repository.findAllDto(underFifty, byAge)));

		// ann and bob are under 50 and each gain 1, giving 31 and 41.
		assertEquals(2, repository.executeUpdate("UPDATE person SET age = age + ? WHERE age < ?", 1, 50));
		Map<String, Object> params = new HashMap<>();
		params.put("name", "bo");
		params.put("id", 2L);
		// The map keys bind the :name and :id parameters, renaming id 2 to bo.
		assertEquals(1, repository.executeUpdate("UPDATE person SET name = :name WHERE id = :id", params));
		// The one-element list binds 3L to the single ?.
		assertEquals(1, repository.executeUpdate("DELETE FROM person WHERE id = ?", Collections.<Object>singletonList(3L)));
		// With cid deleted, bo at 41 sorts before ann at 31.
		assertEquals(Arrays.asList("bo", "ann"), names(repository.findAllDto(byAge)));
		// The test has no enclosing transaction, so this read goes to the database instead of an
		// entity cached before the native update.
		assertEquals(Integer.valueOf(31), repository.findOneDto(1L).getAge());

		// findOne's transaction has ended, so ann is detached, and its new name reaches the row
		// only through update's merge.
		Person ann = repository.findOne(1L);
		ann.setName("amy");
		repository.update(ann);
		assertEquals("amy", repository.findOneDto(1L).getName());
	}
}
