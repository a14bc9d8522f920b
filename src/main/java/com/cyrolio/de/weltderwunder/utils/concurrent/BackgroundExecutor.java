package com.cyrolio.de.weltderwunder.utils.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work off the main thread on the application's shared scheduled executor.
 */
@Singleton
public class BackgroundExecutor {
	private final ScheduledExecutorService _executor;

	@Inject
	public BackgroundExecutor(ScheduledExecutorService executor) {
		_executor = executor;
	}

	public void execute(Runnable runnable) {
		// No future is returned, so the caller can neither wait for nor cancel the work.
		_executor.execute(runnable);
	}
}
