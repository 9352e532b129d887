/*
 * Exposes the implementing object's properties as a name-to-value map.
 */
package com.we.core.db.form;

import com.we.core.common.util.BeanUtil;

import java.util.Map;

public interface ITransferMap {
	default Map<String,Object> toMap(){
		return BeanUtil.obj2Map(this);
	}
}
