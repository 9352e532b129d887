package com.we.core.db.base.delete;

import org.apache.ibatis.annotations.DeleteProvider;

import tk.mybatis.mapper.provider.base.BaseDeleteProvider;

/**
 * 删除
 * @param <T>
 */
public interface DeleteByPrimaryKeyMapper<T>  {
	/**
	 * 根据主键删除
	 * @param key
	 * @return
	 */
   @DeleteProvider(type = BaseDeleteProvider.class, method = "dynamicSQL")
    int deleteByPrimaryKey(Object key);
}
