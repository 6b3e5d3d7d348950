/*
 * Wraps a Kotlin no-argument function as a Runnable, so that a Handler can post it and run it
 * later.
 */
package net.telvanor.news.splash;

import kotlin.jvm.functions.Function0;

final class CountdownRunnable implements Runnable {
	private final Function0<?> callback;

	CountdownRunnable(Function0<?> callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.invoke();
	}
}
