package com.selnelor.dlna.exception;

/**
 * The DMP library could not take its resources because they are still held (native code 10 on
 * create): a DMP is already running.
 */
public class DmcResourceException extends Exception {

	public DmcResourceException(String message) {
		super(message);
	}
}
