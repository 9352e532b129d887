/*
 * Combines the full and selective update-by-primary-key methods into one interface for an entity
 * type.
 */
package com.we.core.db.base;

import com.we.core.db.base.update.UpdateByPrimaryKeyMapper;
import com.we.core.db.base.update.UpdateByPrimaryKeySelectiveMapper;

public interface BaseUpdateMapper<T> 
extends UpdateByPrimaryKeyMapper<T>,UpdateByPrimaryKeySelectiveMapper<T>{

}
