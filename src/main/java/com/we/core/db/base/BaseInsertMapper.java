/*
 * Combines the plain and batch insert methods with the selective insert method.
 */
package com.we.core.db.base;

import com.we.core.db.base.insert.InsertMapper;
import com.we.core.db.base.insert.InsertSelectiveMapper;

public interface BaseInsertMapper<T> 
extends InsertMapper<T>,InsertSelectiveMapper<T>{

}
