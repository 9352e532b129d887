package com.we.core.db.base.select;

import org.apache.ibatis.annotations.SelectProvider;

import tk.mybatis.mapper.provider.base.BaseSelectProvider;

/**
 * 根据主键查询
 *
 * @param <T>
 */
public interface SelectByPrimaryKeyMapper<T> {
	/**
	 * 根据主键查询对象
	 * @param key
	 * @return
	 */
    @SelectProvider(type = BaseSelectProvider.class, method = "dynamicSQL")
    T selectByPrimaryKey(Object key);
}
