package com.cyrolio.de.weltderwunder.library.operation;

import com.cyrolio.de.weltderwunder.signal.collection.SignalingHashMap;
import com.cyrolio.de.weltderwunder.signal.collection.SignalingMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps every running operation of the app by id, and signals as they come and go.
 */
@Singleton
public class OperationManager {
	/**
	 * Keyed by operation id; puts and removes reach the map's listeners.
	 */
	private final SignalingHashMap<String, Operation<?>> _currentOperations = new SignalingHashMap<String, Operation<?>>();

	@Inject
	public OperationManager() {
	}

	public SignalingMap<String, Operation<?>> getCurrentOperations() {
		return _currentOperations;
	}

	/**
	 * Package-private: operations call these from start and after their work.
	 */
	void registerOperation(Operation<?> operation) {
		_currentOperations.put(operation.getId(), operation);
	}

	void operationComplete(Operation<?> operation) {
		_currentOperations.remove(operation.getId());
	}
}
