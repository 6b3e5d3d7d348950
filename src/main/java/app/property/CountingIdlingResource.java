package app.property;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An [IdlingResource] that counts how many times it has been incremented.
 *
 * @constructor Creates an idling resource that can be released using `CountingIdlingResource#increment`
 * and `CountingIdlingResource#decrement`
 *
 * @param resourceName the name to report to Espresso.
 */
public final class CountingIdlingResource implements IdlingResource {

	private volatile ResourceCallback callback;
	private final String resourceName;

	private final AtomicInteger counterVal;

	public CountingIdlingResource(String resourceName) {
		this.resourceName = resourceName;
		this.counterVal = new AtomicInteger(0);
	}

	public String getName() {
		return resourceName;
	}

	public boolean isIdleNow() {
		return counterVal.get() == 0;
	}

	/**
	 * Increments the count of in-flight transactions to the resource being monitored.
	 */
	public final void increment() {
		counterVal.getAndIncrement();
	}

	/**
	 * Decrements the count of in-flight transactions to the resource being monitored.
	 *
	 * If this operation results in the counter falling below 0  - an exception is raised.
	 *
	 * @throws IllegalArgumentException if the counter is below 0.
	 */
	public final void decrement() {
		int counterVal = this.counterVal.decrementAndGet();

		// The callback fires only on reaching exactly zero, so a drop to -1 does not notify.
		if (counterVal == 0) {
			// we've gone from non-zero to zero. That means we're idle now! Tell espresso.
			ResourceCallback callback = this.callback;
			// The local copy makes the null check and the call use the same callback even if
			// another thread registers a new one.
			if (callback != null) {
				callback.onTransitionToIdle();
			}
		}
		// The check runs after the decrement, so the counter stays negative after the throw, and
		// isIdleNow stays false until it is incremented back.
		if (!(counterVal >= 0)) {
			throw new IllegalArgumentException("Counter has been corrupted!");
		}
	}

	/**
	 * Decrements the count of in-flight transactions to the resource being monitored.
	 * This is a safer option than `CountingIdlingResource#decrement`
	 * as it won't do a decrement if the value is zero.
	 *
	 * If the value is already zero we assume idle has been called already.
	 */
	public final void decrementIfBusy() {
		if (!this.isIdleNow()) {
			this.decrement();
		}
	}

	public void registerIdleTransitionCallback(ResourceCallback callback) {
		this.callback = callback;
	}
}
