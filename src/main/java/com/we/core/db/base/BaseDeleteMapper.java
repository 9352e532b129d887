/*
 * Combines the entity-based delete and the primary-key delete mapper methods into one interface.
 */
package com.we.core.db.base;

import com.we.core.db.base.delete.DeleteByPrimaryKeyMapper;
import com.we.core.db.base.delete.DeleteMapper;

public interface BaseDeleteMapper<T> 
extends DeleteMapper<T>,DeleteByPrimaryKeyMapper<T>{

}
