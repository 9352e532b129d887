/*
 * Builds MyBatis script text for a single multi-row insert: the table's insertable columns, then
 * one VALUES tuple per element of the list parameter, bound through the item name record. Both
 * public methods call the private builder and differ only in its flag. With the flag set, every
 * column and every value is wrapped in a test on the obj parameter, so obj decides the columns and
 * the records only supply values.
 */
package com.we.core.db.base.provider;

import org.apache.ibatis.mapping.MappedStatement;

import tk.mybatis.mapper.entity.EntityColumn;
import tk.mybatis.mapper.mapperhelper.EntityHelper;
import tk.mybatis.mapper.mapperhelper.MapperHelper;
import tk.mybatis.mapper.mapperhelper.SqlHelper;
import tk.mybatis.mapper.provider.base.BaseInsertProvider;

/**
 * insert同BaseInsertProvider；批量插入用一条INSERT插入参数list中的全部记录
 */
public class WeBaseInsertProvider extends BaseInsertProvider {

    public WeBaseInsertProvider(Class<?> mapperClass, MapperHelper mapperHelper) {
        super(mapperClass, mapperHelper);
    }

    /**
     * 批量插入全部列
     *
     * @param ms
     * @return
     */
    public String insertBatch(MappedStatement ms) {
        return insertBatch(ms, false);
    }

    /**
     * 批量插入，列为参数obj中不为null的属性，值取自list中的每条记录
     *
     * @param ms
     * @return
     */
    public String insertBatchNotNull(MappedStatement ms) {
        return insertBatch(ms, true);
    }

    private String insertBatch(MappedStatement ms, boolean notNull) {
        Class<?> entityClass = getEntityClass(ms);
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (EntityColumn column : EntityHelper.getColumns(entityClass)) {
            if (!column.isInsertable()) {
                continue;
            }
            String name = column.getColumn() + ",";
            String value = column.getColumnHolder("record", null, ",");
            // Both pieces test the same obj property, so every tuple has exactly as many values as
            // there are columns.
            columns.append(notNull ? SqlHelper.getIfNotNull("obj", column, name, false) : name);
            values.append(notNull ? SqlHelper.getIfNotNull("obj", column, value, false) : value);
        }
        // suffixOverrides drops the comma left after the last name and the last holder.
        String trim = "<trim prefix=\"(\" suffix=\")\" suffixOverrides=\",\">";
        return SqlHelper.insertIntoTable(entityClass, tableName(entityClass))
                + trim + columns + "</trim> VALUES <foreach collection=\"list\" item=\"record\" separator=\",\">"
                + trim + values + "</trim></foreach>";
    }
}
