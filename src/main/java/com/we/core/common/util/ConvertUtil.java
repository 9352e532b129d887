/*
 * Converts any object to long, int or String, each method delegating to the shared Nutz Castors
 * instance.
 */
package com.we.core.common.util;

import org.nutz.castor.Castors;

public class ConvertUtil {

	public static long obj2long(Object obj) {
		return Castors.me().castTo(obj, long.class);
	}

	public static int obj2int(Object obj) {
		return Castors.me().castTo(obj, int.class);
	}

	public static String obj2str(Object obj) {
		return Castors.me().castToString(obj);
	}
}
