/*
 * Reports the progress of unfinished downloads to UpgradeService. When the download provider
 * signals a change, onChange queries DownloadManager and walks every row. For each download whose
 * size is known and which has started but not finished, it posts message 1 to
 * upgradeService.messageHandler with the total and current byte counts in a Bundle.
 */
package com.bradara.cbox.services.setting;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DownloadProgressObserver extends ContentObserver {
    final UpgradeService upgradeService;

    public DownloadProgressObserver(UpgradeService service) {
        // new Handler() binds onChange delivery to the looper of the thread that constructs this
        // observer, so that thread must have a looper.
        super(new Handler());
        upgradeService = service;
    }

    @Override
    public final void onChange(boolean changed) {
        DownloadManager.Query query = new DownloadManager.Query();
        // The Query has no filter set, so every download row visible to the caller is read, not
        // only the upgrade download.
        Cursor cursor = upgradeService.downloadManager.query(query);
        int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        int index = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        while (cursor.moveToNext()) {
            long total = cursor.getLong(columnIndex);
            long current = cursor.getLong(index);
            // A total of -1 means the size is not yet known. For example, total 1000 and current
            // 400 is posted, current 0 has not started, and current 1000 has finished, so both of
            // those are skipped.
            if ((total != -1) && (current != 0) && (total != current)) {
                Log.i("UpgradeService", " totalBytes = " + total + " currentBytes = " + current);
                try {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("download_total_size", (int) total);
                    bundle.putInt("download_current_size", (int) current);
                    message.setData(bundle);
                    message.what = 1;
                    upgradeService.messageHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The cursor is closed only after the loop, once every row has been read.
        cursor.close();
    }
}
