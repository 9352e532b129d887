/*
 * Runs caller-written SQL through a MyBatis SqlSession with no mapper file and returns rows as
 * LinkedHashMap or mapped onto a class. Each call packs sql and page into a parameter map and
 * names a statement that is registered lazily, once per result class. That statement's SqlSource
 * appends LIMIT ? OFFSET ? when a page is present. The selectOne variants pass a null page.
 */
package com.we.core.db.dao;

import com.we.core.db.page.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;

/**
 * 执行sql语句（原样执行）的查询，结果为map或映射为实体；page不为null时只取该页
 */
public class SqlMapper {

    private final SqlSession sqlSession;

    public SqlMapper(SqlSession sqlSession) {
        this.sqlSession = sqlSession;
    }

    public List<Map<String, Object>> selectList(String sql, Page page) {
        return sqlSession.selectList(statement(LinkedHashMap.class), params(sql, page));
    }

    public <T> List<T> selectList(String sql, Page page, Class<T> clazz) {
        return sqlSession.selectList(statement(clazz), params(sql, page));
    }

    public Map<String, Object> selectOne(String sql) {
        return sqlSession.selectOne(statement(LinkedHashMap.class), params(sql, null));
    }

    public <T> T selectOne(String sql, Class<T> clazz) {
        return sqlSession.selectOne(statement(clazz), params(sql, null));
    }

    public Configuration getConfiguration() {
        return sqlSession.getConfiguration();
    }

    /**
     * The keys sql and page are the names the SqlSource and the page parameter mappings read.
     */
    private Map<String, Object> params(String sql, Page page) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("sql", sql);
        params.put("page", page);
        return params;
    }

    /**
     * 结果类型为clazz的查询语句，首次使用时加入Configuration
     */
    private String statement(Class<?> clazz) {
        Configuration configuration = getConfiguration();
        // Example: for LinkedHashMap the id ends in select_java_util_LinkedHashMap, so each result
        // class gets one statement, reused on later calls.
        String id = SqlMapper.class.getName() + ".select_" + clazz.getName().replace('.', '_');
        // Locking the shared Configuration makes the check and the add one step, so two first
        // calls for the same class can't both register the id.
        synchronized (configuration) {
            if (!configuration.hasStatement(id, false)) {
                List<ParameterMapping> pageMappings = Arrays.asList(
                        new ParameterMapping.Builder(configuration, "page.pageSize", Integer.class).build(),
                        new ParameterMapping.Builder(configuration, "page.offset", Integer.class).build());
                // The text is taken from each call's parameter, so one statement serves any SQL;
                // without a page it runs unchanged with no bound parameters.
                SqlSource sqlSource = parameter -> {
                    Map<?, ?> params = (Map<?, ?>) parameter;
                    String sql = (String) params.get("sql");
                    if (params.get("page") == null) {
                        return new BoundSql(configuration, sql, Collections.<ParameterMapping>emptyList(), parameter);
                    }
                    // Example: page 3 of size 10 binds 10 and 20.
                    return new BoundSql(configuration, sql + " LIMIT ? OFFSET ?", pageMappings, parameter);
                };
                // With no explicit mappings, columns reach the properties of clazz through the
                // configuration's auto-mapping.
                ResultMap resultMap = new ResultMap.Builder(configuration, id, clazz, new ArrayList<>()).build();
                configuration.addMappedStatement(new MappedStatement.Builder(configuration, id, sqlSource, SqlCommandType.SELECT)
                        .resultMaps(Collections.singletonList(resultMap)).build());
            }
        }
        return id;
    }
}
