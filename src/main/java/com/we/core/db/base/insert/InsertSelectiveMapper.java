/*
 * Declares a single-entity insert whose SQL comes from the tk.mybatis base insert provider, unlike
 * the inserts in InsertMapper.
 */
package com.we.core.db.base.insert;

import org.apache.ibatis.annotations.InsertProvider;

import tk.mybatis.mapper.provider.base.BaseInsertProvider;

public interface InsertSelectiveMapper<T>{
	
	/**
	 * 插入对象  
	 * ！！！对象属性为空不会添加进sql
	 * @param entity
	 * @return
	 */
    @InsertProvider(type = BaseInsertProvider.class, method = "dynamicSQL")
    int insertSelective(T entity);

}
