package com.bellebex.core;

/**
 * Failure of a library call: the content server could not be reached, answered with an error
 * status, or sent an answer that could not be read.
 */
public class LibException extends Exception {
	private static final long serialVersionUID = 4360716525013866412L;

	public LibException(String message) {
		super(message);
	}

	public LibException(String message, Throwable cause) {
		super(message, cause);
	}
}
