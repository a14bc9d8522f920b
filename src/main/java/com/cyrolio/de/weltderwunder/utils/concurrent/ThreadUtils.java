package com.cyrolio.de.weltderwunder.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Main-thread checks and posting, and named threads for the executors.
 */
@Singleton
public class ThreadUtils {
	/**
	 * The handler is bound to the main looper at construction, so posts land on the UI thread
	 * whichever thread builds this.
	 */
	private final Handler _mainHandler = new Handler(Looper.getMainLooper());

	@Inject
	public ThreadUtils() {
	}

	public boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Runs at once on the main thread, else posts to it.
	 */
	public void runOnUiThread(Runnable runnable) {
		if (isMainThread()) {
			// On the main thread the work runs synchronously and has finished before this returns.
			// From other threads it runs later.
			runnable.run();
		} else {
			_mainHandler.post(runnable);
		}
	}

	public static ThreadFactory getNamedThreadFactory(final String name) {
		// The count is kept per factory, so threads are named name-1, name-2 and so on.
		final AtomicInteger count = new AtomicInteger();
		return new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
				// Daemon threads do not keep the JVM alive on their own.
				thread.setDaemon(true);
				return thread;
			}
		};
	}
}
