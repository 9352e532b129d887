package com.we.core.common.util;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtil {

	/**
	 * A random int from 0 (inclusive) to bound (exclusive).
	 */
	public static int nextInt(int bound) {
		return ThreadLocalRandom.current().nextInt(bound);
	}
}
