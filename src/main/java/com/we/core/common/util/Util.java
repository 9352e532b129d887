package com.we.core.common.util;

import org.nutz.lang.Lang;

public class Util {

	/**
	 * True for null, empty text, and an empty collection, map or array.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		return Lang.isEmpty(obj);
	}
}
