package com.we.core.db.base.select;

import org.apache.ibatis.annotations.SelectProvider;

import tk.mybatis.mapper.provider.base.BaseSelectProvider;

/**
 * 根据实体中的属性进行查询，只能有一个返回值，有多个结果时抛出异常
 *
 * @param <T>
 */
public interface SelectOneMapper<T> {
	/**
	 * 查询出一个
	 * 根据实体中的属性进行查询，只能有一个返回值，有多个结果时抛出异常，查询条件使用等号 （实体中不为null的属性与等号）
	 * @param entity
	 * @return
	 */
    @SelectProvider(type = BaseSelectProvider.class, method = "dynamicSQL")
    T selectOne(T entity);
}
