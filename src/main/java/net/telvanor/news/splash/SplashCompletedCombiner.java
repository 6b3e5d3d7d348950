/*
 * Combines three Boolean readiness flags into one result. It logs each value and yields true only
 * when all three are exactly Boolean.TRUE.
 */
package net.telvanor.news.splash;

import logging.Logger;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class SplashCompletedCombiner extends Lambda implements Function3 {
	public static final SplashCompletedCombiner INSTANCE = new SplashCompletedCombiner();

	SplashCompletedCombiner() {
		super(3);
	}

	@Override
	public Object invoke(Object a, Object b, Object c) {
		return allConditionsTrue((Boolean)a, (Boolean)b, (Boolean)c);
	}

	public final boolean allConditionsTrue(Boolean a, Boolean b, Boolean c) {
		Logger.debug("SplashViewModel", "Splash Completed Changed - A:" + a + ", B:" + b + ", C:" + c);
		// A null flag, such as one that has not been set yet, counts as false, so (true, null,
		// true) gives false.
		return Boolean.TRUE.equals(a)
				&& Boolean.TRUE.equals(b)
				&& Boolean.TRUE.equals(c);
	}
}
