/*
 * Spring configuration that builds an H2 database from schema.sql and a MyBatis session factory
 * over it. It also sets up transactions, scans the example package for mappers, and registers
 * SqlMapper and the three services. The test context reuses it. main runs UserService through add,
 * a paged list, a lookup, an update and a delete, printing each result.
 */
package com.we.core.db.example;

import com.we.core.db.dao.SqlMapper;
import com.we.core.db.idgen.IIdGen;
import com.we.core.db.idgen.impl.TestCaseIdGen;
import com.we.core.db.page.Page;

import java.util.Arrays;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import tk.mybatis.spring.mapper.MapperScannerConfigurer;

/**
 * A caller's wiring on an embedded H2 database (also the tests' context), and a short run of UserService.
 */
@Configuration
@EnableTransactionManagement
public class Example {

	@Bean
	public DataSource dataSource() {
		// A unique name gives each context its own in-memory database, so contexts never share
		// rows.
		return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).generateUniqueName(true).addScript("schema.sql").build();
	}

	@Bean
	public DataSourceTransactionManager transactionManager(DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}

	@Bean
	public SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		return factory.getObject();
	}

	@Bean
	public static MapperScannerConfigurer mapperScannerConfigurer() {
		MapperScannerConfigurer configurer = new MapperScannerConfigurer();
		configurer.setBasePackage("com.we.core.db.example");
		Properties properties = new Properties();
		// Tells tk.mybatis which generic interface supplies the inherited mapper methods.
		properties.setProperty("mappers", "com.we.core.db.base.Mapper");
		configurer.setProperties(properties);
		return configurer;
	}

	@Bean
	public SqlMapper sqlMapper(SqlSessionFactory sqlSessionFactory) {
		// SqlSessionTemplate joins the current Spring transaction, so SqlMapper calls roll back
		// with the test.
		return new SqlMapper(new SqlSessionTemplate(sqlSessionFactory));
	}

	@Bean
	public IIdGen idGen() {
		return new TestCaseIdGen();
	}

	@Bean
	public UserService userService() {
		return new UserService();
	}

	@Bean
	public UserDtoService userDtoService() {
		return new UserDtoService();
	}

	@Bean
	public UserCrudService userCrudService() {
		return new UserCrudService();
	}

	public static void main(String[] args) {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
			UserService users = context.getBean(UserService.class);
			// The ids are left null here, unlike the test's fixed ids.
			System.out.println("added: " + users.add(Arrays.asList(new User(null, "ann", 30), new User(null, "bob", 25))));
			System.out.println("page 1 of 1 row: " + users.list(new User(), new Page(1, 1)));
			User bob = users.get(new User(null, "bob", null));
			System.out.println("found by entity: " + bob);
			bob.setAge(26);
			// Re-reading by id shows the stored row after the update.
			System.out.println("updated: " + users.update(bob) + ", stored: " + users.get(bob.getId()));
			System.out.println("deleted: " + users.delete(bob.getId()) + ", left: " + users.listAll(new User()));
		}
	}
}
