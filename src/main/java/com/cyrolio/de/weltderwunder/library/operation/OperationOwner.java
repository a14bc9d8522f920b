package com.cyrolio.de.weltderwunder.library.operation;

/**
 * An object whose operations register with it when they start and report back when they end.
 */
public interface OperationOwner {
	/**
	 * Hands a state-changing operation the owner's current key; throws IllegalArgumentException
	 * when another state-changing operation is running.
	 */
	void registerOperation(Operation<?> operation);

	/**
	 * Called for every registered operation, state-changing or not, after its work ends.
	 */
	void operationComplete(Operation<?> operation);
}
