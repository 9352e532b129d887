/*
 * Generates the SQL for the entity select and the raw-SQL select. Both end in the same optional
 * LIMIT/OFFSET fragment and set the result type to the entity class so rows map onto it. select
 * emits equality tests on the record's non-null properties inside a where block, while selectList
 * substitutes the sql argument as text.
 */
package com.we.core.db.base.provider;

import org.apache.ibatis.mapping.MappedStatement;

import tk.mybatis.mapper.entity.EntityColumn;
import tk.mybatis.mapper.mapperhelper.EntityHelper;
import tk.mybatis.mapper.mapperhelper.MapperHelper;
import tk.mybatis.mapper.mapperhelper.MapperTemplate;
import tk.mybatis.mapper.mapperhelper.SqlHelper;

/**
 * select和selectList的SQL：第二个参数page不为null时，只取该页的记录
 */
public class WeBaseSelectProvider extends MapperTemplate {

    /**
     * param2 is MyBatis's name for the second mapper argument; offset calls Page.getOffset, so
     * Page(2, 1) binds LIMIT 1 OFFSET 1.
     */
    private static final String PAGE = "<if test=\"param2 != null\"> LIMIT #{param2.pageSize} OFFSET #{param2.offset}</if>";

    public WeBaseSelectProvider(Class<?> mapperClass, MapperHelper mapperHelper) {
        super(mapperClass, mapperHelper);
    }

    /**
     * 根据参数record中不为null的属性查询，条件使用等号
     *
     * @param ms
     * @return
     */
    public String select(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        setResultType(ms, entityClass);
        StringBuilder sql = new StringBuilder();
        sql.append(SqlHelper.selectAllColumns(entityClass));
        sql.append(SqlHelper.fromTable(entityClass, tableName(entityClass)));
        sql.append("<where>");
        for (EntityColumn column : EntityHelper.getColumns(entityClass)) {
            // The where element strips the first AND, and an all-null record emits no tests and
            // selects every row.
            sql.append(SqlHelper.getIfNotNull("record", column, " AND " + column.getColumnEqualsHolder("record"), isNotEmpty()));
        }
        sql.append("</where>");
        sql.append(SqlHelper.orderByDefault(entityClass));
        sql.append(PAGE);
        return sql.toString();
    }

    /**
     * 执行参数sql（原样），结果映射为实体
     *
     * @param ms
     * @return
     */
    public String selectList(MappedStatement ms) {
        setResultType(ms, getEntityClass(ms));
        return "${sql}" + PAGE;
    }
}
