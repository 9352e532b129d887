/*
 * Checks that DynamicDataSource sends each statement to the database registered under the current
 * thread's DataSourceContextHolder key, and to the default when the key is null.
 */
package com.we.core.db;

import static org.junit.Assert.assertEquals;

import com.we.core.db.ds.DataSourceContextHolder;
import com.we.core.db.ds.DynamicDataSource;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

public class DynamicDataSourceTest {

	private static DataSource database() {
		// A unique name per call gives three independent H2 databases, each with its own table t.
		DataSource dataSource = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).generateUniqueName(true).build();
		new JdbcTemplate(dataSource).execute("CREATE TABLE t (name VARCHAR(10))");
		return dataSource;
	}

	@Test
	public void eachKeyReachesItsDatabase() {
		DataSource a = database(), b = database(), fallback = database();
		Map<Object, Object> targets = new HashMap<>();
		targets.put("a", a);
		targets.put("b", b);
		DynamicDataSource dynamic = new DynamicDataSource();
		dynamic.setTargetDataSources(targets);
		dynamic.setDefaultTargetDataSource(fallback);
		// No Spring container manages this instance, so initialization is invoked by hand after
		// the targets are set.
		dynamic.afterPropertiesSet();
		JdbcTemplate jdbc = new JdbcTemplate(dynamic);
		for (String key : new String[] { "a", "b", null }) {
			DataSourceContextHolder.setDataSourceType(key);
			// String.valueOf stores the key as text, so the null pass writes the text null into
			// the default database, which the last assertion reads.
			jdbc.update("INSERT INTO t VALUES (?)", String.valueOf(key));
		}
		assertEquals("a", new JdbcTemplate(a).queryForObject("SELECT name FROM t", String.class));
		assertEquals("b", new JdbcTemplate(b).queryForObject("SELECT name FROM t", String.class));
		assertEquals("null", new JdbcTemplate(fallback).queryForObject("SELECT name FROM t", String.class));
	}
}
