package com.obvivex.emmsdk.util.exception;

/**
 * Wraps a throwable in an unchecked exception.
 */
public final class WrappedRuntimeException extends RuntimeException {

	/**
	 * 
	 * Instantiates a new wrapped runtime exception.
	 * 
	 * @param cause
	 *            the cause
	 */
	public WrappedRuntimeException(Throwable cause) {
		// The cause is returned by getCause(), and its toString() becomes this exception's
		// message.
		super(cause);
	}

}
