package com.we.core.db.base.select;

import org.apache.ibatis.annotations.SelectProvider;

import tk.mybatis.mapper.provider.base.BaseSelectProvider;

/**
 * 根据实体中的属性查询总数
 *
 * @param <T>
 */
public interface SelectCountMapper<T> {
	/**
	 * 查询记录总数
	 * 根据实体中的属性进行查询，查询条件使用等号 （实体中不为null的属性与等号）
	 * @param entity
	 * @return
	 */
    @SelectProvider(type = BaseSelectProvider.class, method = "dynamicSQL")
    int selectCount(T entity);
}
