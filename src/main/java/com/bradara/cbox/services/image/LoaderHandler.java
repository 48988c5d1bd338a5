/*
 * Runs on the loader thread's looper and executes each message 4097 task there; other message
 * codes are ignored.
 */
package com.bradara.cbox.services.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradara.cbox.util.Logger;

final class LoaderHandler extends Handler
{
  final AsyncImageLoader loader;

  LoaderHandler(AsyncImageLoader paramAsyncImageLoader, Looper paramLooper)
  {
    super(paramLooper);
    this.loader = paramAsyncImageLoader;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Logger.debug("AsyncImageLoader", "handleMessage...msg.what = " + paramMessage.what);
    switch (paramMessage.what)
    {
    case 4097:
    {
      Object localObject = paramMessage.obj;
      if ((localObject != null) && (localObject instanceof ImageLoadTask))
      {
        ImageLoadTask localImageLoadTask = (ImageLoadTask) localObject;
        // Removal takes the loader's lock, the same one addLoadImageTask holds. run() happens
        // outside that lock, so a slow download never blocks new requests.
        synchronized (this.loader)
        {
          this.loader.pendingTasks.remove(localImageLoadTask);
        }
        localImageLoadTask.run();
      }
      break;
    }
    default:
      break;
    }
  }
}
