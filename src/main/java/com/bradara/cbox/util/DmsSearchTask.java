/*
 * Runs the DMS device search off the UI thread, with a 20-second timer that cancels the task if
 * the search hasn't returned by then. On normal completion the caller's list is replaced with the
 * found devices; on cancellation the list is left as it was. In both cases the listener, if one is
 * set, is told the search finished.
 */
package com.bradara.cbox.util;

import android.os.AsyncTask;

import com.selnelor.dlna.control.DlnaEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class DmsSearchTask extends AsyncTask
{
  static final String TAG = DmsSearchTask.class.getSimpleName();
  private List devices;
  /**
   * Caller-owned list that is written only in onPostExecute, so it must be non-null and
   * modifiable.
   */
  private List resultList;
  private OnSearchListener listener;
  /**
   * The timer is cancelled after one search, so each instance supports one run, matching
   * AsyncTask's single execution.
   */
  private Timer timer;

  public DmsSearchTask(List dmsList)
  {
    this.devices = new ArrayList();

    this.resultList = null;
    this.listener = null;
    this.timer = new Timer();

    this.resultList = dmsList;
  }

  private void notifySearchFinished() {
    Logger.debug(TAG, "notifySearchFinished......begin...");
    if (this.listener != null)
      this.listener.onSearchFinished();
    Logger.debug(TAG, "notifySearchFinished......end...");
  }

  public final void setListener(OnSearchListener listener) {
    Logger.debug(TAG, "setOnSearchDmsDeviceListener......begin......");
    this.listener = listener;
    Logger.debug(TAG, "setOnSearchDmsDeviceListener......end......");
  }

  @Override
  protected final Object doInBackground(Object[] arg) {
    Logger.debug(TAG, "doInBackground......begin......");

    if (this.timer != null) {
      Logger.debug(TAG, "doInBackground......mTimer != null");
      // After 20000 ms SearchTimeoutTask calls cancel(true), which requests an interrupt of this
      // thread and sends completion to onCancelled instead of onPostExecute.
      this.timer.schedule(new SearchTimeoutTask(this), 20000L);
    }

    this.devices = DlnaEvent.searchDmsDevices();

    if (this.timer != null) {
      // Cancelling once the search returns keeps the timeout from firing after a finished search.
      this.timer.cancel();
    }

    Logger.debug(TAG, "doInBackground......end......");

    return null;
  }

  @Override
  protected final void onCancelled() {
    Logger.debug(TAG, "onCancelled......");
    notifySearchFinished();
    super.onCancelled();
  }

  @Override
  protected final void onPostExecute(Object arg) {
    Logger.debug(TAG, "onPostExecute......begin......");

    // Clearing first leaves only this search's devices in the caller's list; this runs on the UI
    // thread.
    this.resultList.clear();
    this.resultList.addAll(this.devices);

    notifySearchFinished();

    Logger.debug(TAG, "onPostExecute......end......");
  }
}
