package com.we.core.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

	/**
	 * A new mutable map holding the one entry.
	 */
	public static <K, V> Map<K, V> map(K key, V value) {
		Map<K, V> map = new HashMap<K, V>();
		map.put(key, value);
		return map;
	}
}
