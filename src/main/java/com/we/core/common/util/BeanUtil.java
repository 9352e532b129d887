package com.we.core.common.util;

import java.util.Map;

import org.nutz.lang.Lang;
import org.springframework.beans.BeanUtils;

/**
 * Bean helpers of the common module: the members the db module calls.
 */
public class BeanUtil {

	/**
	 * Copies each readable property of source onto the writable property of the same name and type of target.
	 */
	public static void copyProperties(Object source, Object target) {
		BeanUtils.copyProperties(source, target);
	}

	/**
	 * The object's non-null fields by name.
	 */
	public static Map<String, Object> obj2Map(Object obj) {
		return Lang.obj2map(obj);
	}
}
