package com.we.core.db.base.select;

import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;

import tk.mybatis.mapper.provider.base.BaseSelectProvider;

/**
 * 根据实体中的属性进行查询，查询条件使用等号
 *
 * @param <T>
 */
public interface SelectMapper<T> {
	/**
	 * 根据实体中的属性进行查询，查询条件使用等号 （实体中不为null的属性与等号）
	 * 不传page则传非null的page实体类
	 * @param entity
	 * @return
	 */
    @SelectProvider(type = BaseSelectProvider.class, method = "dynamicSQL")
    List<T> select(@Param("record")T entity,Page page);
}
