/*
 * Gathers the select, custom-SQL list, insert, update and delete mapper interfaces for one entity
 * type.
 */
package com.we.core.db.base;

import com.we.core.db.base.select.SelectListMapper;

public interface BaseMapper<T> 
extends BaseSelectMapper<T>,
SelectListMapper<T>,
BaseInsertMapper<T>,
BaseUpdateMapper<T>,
BaseDeleteMapper<T>{

}
