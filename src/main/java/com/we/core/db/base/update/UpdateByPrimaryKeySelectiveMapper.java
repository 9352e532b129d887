package com.we.core.db.base.update;

import org.apache.ibatis.annotations.UpdateProvider;

import tk.mybatis.mapper.provider.base.BaseUpdateProvider;

/**
 * 根据主键更新不为null的字段
 * @param <T>
 */
public interface UpdateByPrimaryKeySelectiveMapper<T> {
	/**
	 * 根据主键更新属性不为null的值
	 * @param entity
	 * @return
	 */
    @UpdateProvider(type = BaseUpdateProvider.class, method = "dynamicSQL")
    int updateByPrimaryKeySelective(T entity);
}
