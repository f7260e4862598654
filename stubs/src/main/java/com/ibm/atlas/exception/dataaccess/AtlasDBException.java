package com.ibm.atlas.exception.dataaccess;

/**
 * Stand-in for the exception of the outside data-access library, which can't be had here: a
 * checked exception that carries a message and the failure that caused it.
 */
public class AtlasDBException extends Exception {

	public AtlasDBException(String message, Throwable cause) {
		super(message, cause);
	}
}
