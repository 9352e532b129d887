/*
 * Generates one UPDATE for a whole list of entities. Every updatable non-key column is set through
 * a CASE with one WHEN per record, matched on that record's key. The WHERE clause ORs together the
 * key tests of all records.
 */
package com.we.core.db.base.provider;

import org.apache.ibatis.mapping.MappedStatement;

import tk.mybatis.mapper.entity.EntityColumn;
import tk.mybatis.mapper.mapperhelper.EntityHelper;
import tk.mybatis.mapper.mapperhelper.MapperHelper;
import tk.mybatis.mapper.mapperhelper.SqlHelper;
import tk.mybatis.mapper.provider.base.BaseUpdateProvider;

/**
 * updateByPrimaryKey同BaseUpdateProvider；批量更新用一条UPDATE按主键更新参数list中的全部记录
 */
public class WeBaseUpdateProvider extends BaseUpdateProvider {

    public WeBaseUpdateProvider(Class<?> mapperClass, MapperHelper mapperHelper) {
        super(mapperClass, mapperHelper);
    }

    /**
     * 批量根据主键更新全部字段：每列 CASE WHEN 主键 THEN 该记录的值，返回更新的行数
     *
     * @param ms
     * @return
     */
    public String updateBatch(MappedStatement ms) {
        Class<?> entityClass = getEntityClass(ms);
        StringBuilder pk = new StringBuilder();
        for (EntityColumn column : EntityHelper.getPKColumns(entityClass)) {
            // Composite keys are joined with AND; a lone id column gives id = #{record.id}.
            pk.append(pk.length() == 0 ? "" : " AND ").append(column.getColumnEqualsHolder("record"));
        }
        String each = "<foreach collection=\"list\" item=\"record\"";
        StringBuilder sql = new StringBuilder(SqlHelper.updateTable(entityClass, tableName(entityClass)));
        sql.append("<set>");
        for (EntityColumn column : EntityHelper.getColumns(entityClass)) {
            if (!column.isId() && column.isUpdatable()) {
                // Example: records with ids 2 and 3 give age = CASE WHEN id = #{record.id} THEN
                // #{record.age}, repeated once per record, then ELSE age END; the set element
                // later drops the final comma.
                sql.append(column.getColumn()).append(" = CASE").append(each).append("> WHEN ").append(pk)
                        .append(" THEN ").append(column.getColumnHolder("record")).append("</foreach>")
                        .append(" ELSE ").append(column.getColumn()).append(" END,");
            }
        }
        // A record with no matching row only adds an unmatched OR term, so the count is the rows
        // really changed.
        sql.append("</set><where>").append(each).append(" separator=\" OR \">(").append(pk).append(")</foreach></where>");
        return sql.toString();
    }
}
