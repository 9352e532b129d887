/*
 * Builds a time-based long id from two random draws.
 */
package com.we.core.db.idgen.impl;

import com.we.core.common.util.RandomUtil;
import com.we.core.db.idgen.IIdGen;

public class TestCaseIdGen implements IIdGen{
	@Override
	public long getId() {
		int randomBase = 100000;
		int randomInt=RandomUtil.nextInt(randomBase);
		long result=System.currentTimeMillis() * randomBase + randomInt;
		//再减去一个与randomInt不同的随机数
		int validRandomBase=1000;
		int validRandomInt=RandomUtil.nextInt(validRandomBase);
		while (randomInt==validRandomInt) {
			validRandomInt=RandomUtil.nextInt(validRandomBase);
		}
		// Example: millis 1000, first draw 5, second draw 3 gives 1000*100000+5-3 = 100000002;
		// requiring the draws to differ keeps the subtraction from cancelling the added draw.
		return result-validRandomInt;
	}
}
