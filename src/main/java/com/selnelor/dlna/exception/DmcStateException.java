package com.selnelor.dlna.exception;

/**
 * The DMP library was called in the wrong state (native code 9).
 */
public class DmcStateException extends Exception {

	public DmcStateException(String message) {
		super(message);
	}
}
