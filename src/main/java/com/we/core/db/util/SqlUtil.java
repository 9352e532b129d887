package com.we.core.db.util;

import com.we.core.common.util.ConvertUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.dao.SqlMapper;
import com.we.core.db.form.IEntityForm;
import com.we.core.db.form.ISqlForm;
import com.we.core.db.page.Page;
import com.we.core.db.plugins.SqlOutputInterceptor;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.ibatis.session.Configuration;

/**
 * @description: sql查询工具类
 */
@Deprecated
public class SqlUtil {

    /**
     * 方法说明： sql查询列表，返回map
     *
     * @param sqlMapper
     * @param sql
     * @param page
     * @return
     */
    public static List<Map<String, Object>> list(SqlMapper sqlMapper, String sql, Page page) {
        validParam(sqlMapper, sql);
        return sqlMapper.selectList(sql, page);
    }

    /**
     * 方法说明： 多表查询，返回map，
     *
     * @param sqlMapper
     * @param sqlForm
     * @param page
     * @return
     */
    public static List<Map<String, Object>> list(SqlMapper sqlMapper, ISqlForm sqlForm, Page page) {
        ExceptionUtil.checkEmpty(sqlForm, "sqlForm不允许为空");
        return list(sqlMapper, sqlForm.toSql(sqlMapper.getConfiguration()), page);
    }

    /**
     * 方法说明： 根据sqlkey
     *
     * @param sqlMapper
     * @param sqlKey
     * @param params
     * @param page
     * @return
     */
    public static List<Map<String, Object>> list(SqlMapper sqlMapper, String sqlKey, Map<String, Object> params, Page page) {
        ExceptionUtil.checkEmpty(sqlKey, "sqlKey不允许为空");
        return list(sqlMapper, getSql(sqlMapper.getConfiguration(), sqlKey, params), page);
    }

    /**
     * 方法说明： sql查询列表，返回实体
     *
     * @param sqlMapper
     * @param sql
     * @param page
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> list(SqlMapper sqlMapper, String sql, Page page, Class<T> clazz) {
        validParam(sqlMapper, sql, clazz);
        return sqlMapper.selectList(sql, page, clazz);
    }

    /**
     * 方法说明： 实体表查询，返回实体列表
     * @param sqlMapper
     * @param entityForm
     * @param page
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> list(SqlMapper sqlMapper, IEntityForm entityForm, Page page, Class<T> clazz) {
        ExceptionUtil.checkEmpty(entityForm, "实体Form不允许为空");
        return list(sqlMapper, entityForm.toSql(), page, clazz);
    }

    /**
     * 方法说明： 多表查询
     * @param sqlMapper
     * @param sqlForm
     * @param page
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> list(SqlMapper sqlMapper, ISqlForm sqlForm, Page page, Class<T> clazz) {
        ExceptionUtil.checkEmpty(sqlForm, "sqlForm不允许为空");
        return list(sqlMapper, sqlForm.toSql(sqlMapper.getConfiguration()), page, clazz);
    }

    /**
     * 方法说明： 根据sqlkey
     * @param sqlMapper
     * @param sqlKey
     * @param params
     * @param page
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> list(SqlMapper sqlMapper, String sqlKey, Map<String, Object> params, Page page, Class<T> clazz) {
        return list(sqlMapper, getSql(sqlMapper, sqlKey, params), page, clazz);
    }

    /**
     * 方法说明： 单表查询，返回实体
     * @param sqlMapper
     * @param sql
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T get(SqlMapper sqlMapper, String sql, Class<T> clazz) {
        validParam(sqlMapper, sql, clazz);
        return sqlMapper.selectOne(sql, clazz);
    }

    /**
     * 方法说明： 多表查询
     * @param sqlMapper
     * @param sqlForm
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T get(SqlMapper sqlMapper, ISqlForm sqlForm, Class<T> clazz) {
        ExceptionUtil.checkEmpty(sqlForm, "sqlForm不允许为空");
        return get(sqlMapper, sqlForm.toSql(sqlMapper.getConfiguration()), clazz);
    }

    /**
     * 方法说明： 单表查询，返回map
     * @param sqlMapper
     * @param sql
     * @return
     */
    public static Map<String, Object> get(SqlMapper sqlMapper, String sql) {
        validParam(sqlMapper, sql);
        return sqlMapper.selectOne(sql);
    }

    /**
     * 方法说明： 多表查询
     * @param sqlMapper
     * @param sqlForm
     * @return
     */
    public static Map<String, Object> get(SqlMapper sqlMapper, ISqlForm sqlForm) {
        ExceptionUtil.checkEmpty(sqlForm, "sqlForm不允许为空");
        return get(sqlMapper, sqlForm.toSql(sqlMapper.getConfiguration()));
    }

    /**
     * 根据sqlKey查询单条记录，返回实体
     *
     * @param sqlKey
     * @param params
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T get(SqlMapper sqlMapper, String sqlKey, Map<String, Object> params, Class<T> clazz) {
        return get(sqlMapper, getSql(sqlMapper, sqlKey, params), clazz);
    }

    /**
     * 方法说明： 查询int字段
     *
     * @param sqlMapper
     * @param sql
     * @return
     */
    public static int getInt(SqlMapper sqlMapper, String sql) {
        return ConvertUtil.obj2int(getLong(sqlMapper, sql));
    }

    /**
     * 方法说明： 根据sqlKey
     *
     * @param sqlMapper
     * @param sqlKey
     * @param params
     * @return
     */
    public static int getInt(SqlMapper sqlMapper, String sqlKey, Map<String, Object> params) {
        return getInt(sqlMapper, getSql(sqlMapper, sqlKey, params));
    }

    /**
     * 方法说明： 查询long字段
     *
     * @param sqlMapper
     * @param sql
     * @return
     */
    public static long getLong(SqlMapper sqlMapper, String sql) {
        validParam(sqlMapper, sql);
        Object result = getFirst(sqlMapper, sql);
        if (Util.isEmpty(result)) {
            return -1;
        }
        return ConvertUtil.obj2long(result);
    }

    /**
     * 方法说明： 根据sqlKey查询long字段
     *
     * @param sqlMapper
     * @param sqlKey
     * @param params
     * @return
     */
    public static long getLong(SqlMapper sqlMapper, String sqlKey, Map<String, Object> params) {
        return getLong(sqlMapper, getSql(sqlMapper, sqlKey, params));
    }

    /**
     * 方法说明： 查询String字段
     *
     * @param sqlMapper
     * @param sql
     * @return
     */
    public static String getString(SqlMapper sqlMapper, String sql) {
        validParam(sqlMapper, sql);
        Object result = getFirst(sqlMapper, sql);
        if (Util.isEmpty(result)) {
            return "";
        }
        return ConvertUtil.obj2str(result);
    }

    /**
     * 方法说明： 根据sqlKey查询String字段
     *
     * @param sqlMapper
     * @param sqlKey
     * @param params
     * @return
     */
    public static String getString(SqlMapper sqlMapper, String sqlKey, Map<String, Object> params) {
        return getString(sqlMapper, getSql(sqlMapper, sqlKey, params));
    }

    /**
     * 方法说明： 获取sql语句
     *
     * @param sqlMapper
     * @param sqlKey
     * @param params
     * @return
     */
    public static String getSql(SqlMapper sqlMapper, String sqlKey, Map<String, Object> params) {
        ExceptionUtil.checkEmpty(sqlMapper, "sqlMapper不允许为空");
        ExceptionUtil.checkEmpty(sqlKey, "sqlkey不允许为空");
        return getSql(sqlMapper.getConfiguration(), sqlKey, params);
    }

    private static String getSql(Configuration configuration, String sqlKey, Map<String, Object> params) {
        return SqlOutputInterceptor.showSql(configuration, configuration.getMappedStatement(sqlKey).getBoundSql(params));
    }

    private static Object getFirst(SqlMapper sqlMapper, String sql) {
        Map<String, Object> map = get(sqlMapper, sql);
        if (Util.isEmpty(map)) {
            return null;
        }
        Optional<Object> first = map.entrySet().stream().map(e -> e.getValue()).findFirst();
        return first.orElse(null);
    }

    private static <T> void validParam(SqlMapper sqlMapper, String sql, Class<T> clazz) {
        validParam(sqlMapper, sql);
        ExceptionUtil.checkEmpty(clazz, "clazz不允许为空");
    }

    private static <T> void validParam(SqlMapper sqlMapper, String sql) {
        ExceptionUtil.checkEmpty(sqlMapper, "sqlMapper不允许为空");
        ExceptionUtil.checkEmpty(sql, "sql不允许为空");
    }
}
