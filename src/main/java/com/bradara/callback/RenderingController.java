/*
 * Declares a start, stop and release lifecycle for rendering control, plus a channel setter that
 * takes a string.
 */
package com.bradara.callback;

/**
 * 渲染控制接口
 */

public interface RenderingController {

	public abstract void start();

	public abstract void setChannel(String channel);

	public abstract void stop();
	public void release();

}
