/*
 * Full mapper for an entity: the base operations plus tk.mybatis Example queries and RowBounds
 * paging.
 */
package com.we.core.db.base;

import tk.mybatis.mapper.common.ExampleMapper;
import tk.mybatis.mapper.common.Marker;
import tk.mybatis.mapper.common.RowBoundsMapper;

public interface Mapper<T> 
extends BaseMapper<T>, 
ExampleMapper<T>,
RowBoundsMapper<T>,
Marker{

}
