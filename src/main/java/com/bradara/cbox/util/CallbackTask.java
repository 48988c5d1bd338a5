/*
 * AsyncTask whose background step does nothing, so its only effect is to run the registered
 * ResultCallback on the main thread after a pass through the task executor.
 */
package com.bradara.cbox.util;

import android.os.AsyncTask;

final class CallbackTask extends AsyncTask<Object, Integer, Object>{

    private ResultCallback listener;

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }

    public void setListener(ResultCallback listener){
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object result) {

        if(listener != null){
            // With no listener set, execution completes silently.
            listener.onResult();
        }
    }

}
