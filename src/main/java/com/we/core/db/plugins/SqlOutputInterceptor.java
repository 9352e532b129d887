/*
 * Renders a BoundSql as readable text by replacing each ? in turn with the value of the parameter
 * mapping at the same position, formatted as a SQL literal.
 */
package com.we.core.db.plugins;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.session.Configuration;

/**
 * 输出sql：参数值代入?的位置
 */
public class SqlOutputInterceptor {

    /**
     * 方法说明： 返回参数值代入后的sql，文本与日期加单引号，null为null
     *
     * @param configuration
     * @param boundSql
     * @return
     */
    public static String showSql(Configuration configuration, BoundSql boundSql) {
        String sql = boundSql.getSql();
        Object parameter = boundSql.getParameterObject();
        MetaObject metaObject = parameter == null ? null : configuration.newMetaObject(parameter);
        StringBuilder result = new StringBuilder();
        int start = 0;
        for (ParameterMapping mapping : boundSql.getParameterMappings()) {
            // Each search resumes just after the previous ?, pairing placeholders with mappings in
            // order.
            int mark = sql.indexOf('?', start);
            String name = mapping.getProperty();
            Object value;
            if (boundSql.hasAdditionalParameter(name)) {
                value = boundSql.getAdditionalParameter(name);
            } else if (parameter == null || configuration.getTypeHandlerRegistry().hasTypeHandler(parameter.getClass())) {
                // A null parameter, or one with its own type handler such as a lone Long id, is
                // itself the value rather than a bean to read.
                value = parameter;
            } else {
                value = metaObject.getValue(name);
            }
            result.append(sql, start, mark).append(toText(value));
            start = mark + 1;
        }
        return result.append(sql.substring(start)).toString();
    }

    private static String toText(Object value) {
        if (value instanceof String) {
            // Doubling inner quotes keeps the literal well formed: O'Neil prints as 'O''Neil'.
            return "'" + ((String) value).replace("'", "''") + "'";
        }
        if (value instanceof Date) {
            // SimpleDateFormat is not thread-safe, hence a new one per call.
            return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) + "'";
        }
        return String.valueOf(value);
    }
}
