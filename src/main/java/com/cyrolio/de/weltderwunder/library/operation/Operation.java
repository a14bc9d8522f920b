package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.ModificationKey;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;

import java.util.UUID;

import javax.inject.Inject;

/**
 * A unit of background work. Starting registers it with its owner (a state-changing one receives
 * the owner's key there) and with the OperationManager; doWork then runs on the executor, a thrown
 * error is recorded, and work-done, completion and removal follow in that order.
 */
public abstract class Operation<T> {
	/**
	 * Set by the graph; start needs it, so inject the operation before starting it.
	 */
	@Inject
	OperationManager _operationManager;

	/** The owner's key, handed over by the owner when a state-changing operation registers. */
	protected ModificationKey _key = null;

	private final boolean _isStateChanging;
	private final String _id = UUID.randomUUID().toString();
	private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
	private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();
	private OperationOwner _owner = null;
	private boolean _started = false;
	/**
	 * Volatile: the flag and the throwable pass between the caller's thread and the executor's.
	 */
	private volatile boolean _cancelled = false;
	private volatile Throwable _throwable = null;

	public static class DoubleStartException extends Exception {
		private static final long serialVersionUID = 1L;

		public DoubleStartException(String message) {
			super(message);
		}
	}

	protected Operation(boolean isStateChanging) {
		_isStateChanging = isStateChanging;
	}

	public void setOwner(OperationOwner owner) {
		_owner = owner;
	}

	/**
	 * Runs once the graph has injected the operation.
	 */
	public void postConstruct() {
	}

	protected abstract void doWork() throws Throwable;

	public void start(BackgroundExecutor executor) throws DoubleStartException {
		synchronized (this) {
			if (_started) {
				throw new DoubleStartException("Operation " + _id + " was already started");
			}
			_started = true;
		}
		// Owner registration comes before execution, so a state-changing doWork already holds its
		// key; if the owner throws, the operation is never run.
		if (_owner != null) {
			_owner.registerOperation(this);
		}
		_operationManager.registerOperation(this);

		executor.execute(new Runnable() {
			@Override
			public void run() {
				runWork();
			}
		});
	}

	private void runWork() {
		try {
			// A cancelled operation skips doWork but still completes, so its owner frees the key.
			if (!_cancelled) {
				doWork();
			}
		} catch (Throwable throwable) {
			// Errors too are caught and kept, not rethrown, so the steps below always run.
			DpsLog.w(DpsLogCategory.OPERATION, throwable, "%s failed", getClass().getSimpleName());
			_throwable = throwable;
		}
		// Work-done listeners run while the owner still counts the operation; then the owner
		// resets its key, the manager drops it, and removed listeners come last.
		_workDoneSignal.dispatch(this);
		if (_owner != null) {
			_owner.operationComplete(this);
		}
		_operationManager.operationComplete(this);
		_removedSignal.dispatch(this);
	}

	/**
	 * Only sets the flag; a running doWork goes on unless it checks isCancelled.
	 */
	public void cancel() {
		_cancelled = true;
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	public Signal<Operation<T>> getWorkDoneSignal() {
		return _workDoneSignal;
	}

	public Signal<Operation<T>> getRemovedSignal() {
		return _removedSignal;
	}

	public Throwable getThrowable() {
		return _throwable;
	}

	public boolean isStateChanging() {
		return _isStateChanging;
	}

	public void provideKey(ModificationKey key) {
		_key = key;
	}

	public String getId() {
		return _id;
	}
}
