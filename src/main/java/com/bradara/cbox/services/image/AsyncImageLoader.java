/*
 * Loads bitmaps for image views off the UI thread. addLoadImageTask queues an ImageLoadTask in
 * pendingTasks and posts it as message 4097 to a handler on a dedicated HandlerThread, where
 * LoaderHandler removes the task and runs it. Each task then posts its result back through the
 * static mainHandler. startLoaderThread must run before any task is added, because enqueueTask
 * sends to workerHandler.
 */
package com.bradara.cbox.services.image;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bradara.cbox.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class AsyncImageLoader {
	private HandlerThread loaderThread;

	private Handler workerHandler;

	/**
	 * Tasks still waiting for the worker thread. It is guarded by this object's lock, which
	 * LoaderHandler also takes before it removes a task.
	 */
	List pendingTasks = new Vector();

	static Handler mainHandler;

	static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(AsyncImageLoader.class);

	/**
	 * Binds mainHandler to the looper of the thread that builds the loader, so results are
	 * delivered there; a later instance replaces it for all of them.
	 */
	public AsyncImageLoader() {
		mainHandler = new Handler();
	}

	private synchronized void enqueueTask(ImageLoadTask task) {
		this.pendingTasks.add(task);

		Message msg = this.workerHandler.obtainMessage(4097, task);
		this.workerHandler.sendMessage(msg);
	}

	private synchronized void removeTask(ImageLoadTask task) {
		this.pendingTasks.remove(task);
		this.workerHandler.removeMessages(4097, task);
	}

	public final void startLoaderThread() {
		this.loaderThread = new HandlerThread("async_image_load_thread");
		this.loaderThread.start();

		this.workerHandler = new LoaderHandler(this, this.loaderThread.getLooper());
	}

	public final synchronized void addLoadImageTask(ImageLoadTask task) {
		Logger.verbose("AsyncImageLoader", "addLoadImageTask...begin...");

		if (task == null) {
			throw new NullPointerException("add a null task.");
		}
		if (task.uri == null) {
			Logger.warn("AsyncImageLoader", "Image uri is null");
			return;
		}

		if (task.imageView == null) {
			Logger.warn("AsyncImageLoader", "ImageView is null");
			return;
		}

		// a pending task for the same view is replaced only when its uri differs
		for (Iterator it = this.pendingTasks.iterator(); it.hasNext();) {
			ImageLoadTask temp = (ImageLoadTask) it.next();
			if (temp.imageView == task.imageView) {
				if (!temp.uri.equals(task.uri)) {
					removeTask(temp);
					enqueueTask(task);
				}
				return;
			}
		}

		enqueueTask(task);
		Logger.verbose("AsyncImageLoader", "addLoadImageTask...end...");
	}

	public final void stopLoaderThread() {
		if (this.loaderThread != null)
			this.loaderThread.quit();
	}
}
