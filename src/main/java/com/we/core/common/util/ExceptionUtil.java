package com.we.core.common.util;

public class ExceptionUtil {

	/**
	 * Throws an IllegalArgumentException with the given message when obj is empty (see Util.isEmpty).
	 */
	public static void checkEmpty(Object obj, String message) {
		if (Util.isEmpty(obj)) {
			throw new IllegalArgumentException(message);
		}
	}
}
