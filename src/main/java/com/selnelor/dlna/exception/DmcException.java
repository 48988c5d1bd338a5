package com.selnelor.dlna.exception;

/**
 * The DMP library reported a general failure (native code 7).
 */
public class DmcException extends Exception {

	public DmcException(String message) {
		super(message);
	}
}
