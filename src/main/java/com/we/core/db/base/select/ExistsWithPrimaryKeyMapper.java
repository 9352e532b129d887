package com.we.core.db.base.select;

import org.apache.ibatis.annotations.SelectProvider;

import tk.mybatis.mapper.provider.base.BaseSelectProvider;

/**
 * 主键是否存在
 *
 * @param <T>
 */
public interface ExistsWithPrimaryKeyMapper<T> {
	/**
	 * 判断主键是否存在
	 * @param key
	 * @return
	 */
    @SelectProvider(type = BaseSelectProvider.class, method = "dynamicSQL")
    boolean existsWithPrimaryKey(Object key);
}
