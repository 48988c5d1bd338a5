/*
 * Timer task that runs on the Timer's own thread when the DMS search times out and cancels the
 * search task, requesting an interrupt.
 */
package com.bradara.cbox.util;

import java.util.TimerTask;

final class SearchTimeoutTask extends TimerTask
{

  final DmsSearchTask task;

  SearchTimeoutTask(DmsSearchTask dmsSearchTask)
  {
    super();
    this.task = dmsSearchTask;
  }

  @Override
  public final void run()
  {
    Logger.debug(DmsSearchTask.TAG, "TimeoutHandler......");
    this.task.cancel(true);
  }
}
