package com.we.core.db.base.select;

import com.we.core.db.base.provider.WeBaseSelectProvider;
import com.we.core.db.page.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;

/**
 * 根据自定义sql进行查询
 *
 * @param <T>
 */
public interface SelectListMapper<T> {
	
	/**
	 * 自定义查询
	 */
	@SelectProvider(type = WeBaseSelectProvider.class, method = "dynamicSQL")
    List<T> selectList(@Param("sql") String sql,Page page);
}
