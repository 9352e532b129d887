package com.we.core.common.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {

	/**
	 * A new empty list the caller can add to.
	 */
	public static <T> List<T> list() {
		return new ArrayList<T>();
	}
}
