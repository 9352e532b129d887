package com.we.core.db.base.insert;

import com.we.core.db.base.provider.WeBaseInsertProvider;

import java.util.List;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;

/**
 * All three methods build SQL through WeBaseInsertProvider rather than the stock provider. The
 * batch methods bind the rows as "list" and the sample object as "obj".
 */
public interface InsertMapper<T>{
	
	/**
	 * 插入对象  
	 * @param entity
	 * @return
	 */
    @InsertProvider(type = WeBaseInsertProvider.class, method = "dynamicSQL")
    int insert(T entity);
    
    
    /**
     * 批量插入
     * @param list
     * @return
     */
    @InsertProvider(type = WeBaseInsertProvider.class, method = "dynamicSQL")
    int insertBatch(@Param("list")List<T> list);
    
    /**
     * 批量插入 - 支持取某些字段值。
     * @param list example:List<User>
     * @param parameter example:User{name:"xxx",age:1}
     * @return
     */
    @InsertProvider(type = WeBaseInsertProvider.class, method = "dynamicSQL")
    int insertBatchNotNull(@Param("list")List<T> list,@Param("obj")T parameter);
}
