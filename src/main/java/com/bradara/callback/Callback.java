/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.bradara.callback;

/**
 * 通用回调接口
 */

public interface Callback {

	public abstract void execute();
}
