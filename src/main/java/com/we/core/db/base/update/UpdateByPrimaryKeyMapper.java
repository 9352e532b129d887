package com.we.core.db.base.update;

import com.we.core.db.base.provider.WeBaseUpdateProvider;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * 根据主键更新
 * @param <T>
 */
public interface UpdateByPrimaryKeyMapper<T> {
	/**
	 * 根据主键更新全部字段，null值会被更新
	 * @param entity
	 * @return
	 */
    @UpdateProvider(type = WeBaseUpdateProvider.class, method = "dynamicSQL")
    int updateByPrimaryKey(T entity);

    /**
     * 批量根据主键更新全部字段
     * @param list
     * @return 更新的行数
     */
    @UpdateProvider(type = WeBaseUpdateProvider.class, method = "dynamicSQL")
    int updateBatch(@Param("list") List<T> list);
}
