package com.we.core.db.base.delete;

import org.apache.ibatis.annotations.DeleteProvider;

import tk.mybatis.mapper.provider.base.BaseDeleteProvider;

/**
 * 删除
 * @param <T>
 */
public interface DeleteMapper<T>  {
	/**
	 * 根据对象属性删除 
	 * @param entity 实体
	 * @return
	 */
   @DeleteProvider(type = BaseDeleteProvider.class, method = "dynamicSQL")
    int delete(T entity);
}
