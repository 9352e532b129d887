package com.we.core.db.base.select;

import com.we.core.db.base.provider.WeBaseSelectProvider;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;

/**
 * 根据实体中的属性进行查询，查询条件使用等号
 *
 * @param <T>
 */
public interface SelectMapper<T> {
	/**
	 * 根据实体中的属性进行查询，查询条件使用等号 （实体中不为null的属性与等号）
	 * page为null时返回全部记录
	 * @param entity
	 * @return
	 */
    @SelectProvider(type = WeBaseSelectProvider.class, method = "dynamicSQL")
    List<T> select(@Param("record")T entity,Page page);
}
