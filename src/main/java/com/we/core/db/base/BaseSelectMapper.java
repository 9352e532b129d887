package com.we.core.db.base;

import com.we.core.db.base.select.ExistsWithPrimaryKeyMapper;
import com.we.core.db.base.select.SelectByPrimaryKeyMapper;
import com.we.core.db.base.select.SelectCountMapper;
import com.we.core.db.base.select.SelectMapper;
import com.we.core.db.base.select.SelectOneMapper;

/**
 * Groups the select-one, select, select-by-primary-key, count and exists mappers into one mapper type.
 */
public interface BaseSelectMapper<T> 
extends SelectOneMapper<T>,
SelectMapper<T>,
SelectByPrimaryKeyMapper<T>,
SelectCountMapper<T>,
ExistsWithPrimaryKeyMapper<T>{

}
