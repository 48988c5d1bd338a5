/*
 * Positive-button handler of the share dialog. It makes the first listed renderer PlayerHub's
 * player controller and works out a playable URL for the page's current item. It then opens
 * DMCControllActivity with that URL and the whole page, and finishes the calling activity.
 */
package com.bradara.cbox.services.mediacenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selnelor.dlna.model.DlnaItem;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.ui.dmc.DMCControllActivity;
import com.bradara.renderer.MediaRenderer;

import java.util.List;

final class ShareDmrClickListener implements DialogInterface.OnClickListener {
    final PlayServiceControl controller;
    private final Activity activity;
    private final ItemPage dmsList;
    private final List dmrList;

    ShareDmrClickListener(PlayServiceControl playServiceControl, List list, ItemPage page, Activity theactivity) {
        controller = playServiceControl;
        dmrList = list;
        dmsList = page;
        activity = theactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Always the first renderer; shareMedia builds this dialog only when the list is not
        // empty.
        MediaRenderer mediaRenderer = (MediaRenderer)dmrList.get(0);
        controller.dmcManager.setPlayerController(mediaRenderer);
        String path = null;
        DlnaItem itemlocal =(DlnaItem) dmsList.getItems().get(dmsList.getIndex());
        Intent intent = new Intent();
        if (controller.dmcManager.getUriResolver() != null)
        {
            Uri uri = Uri.parse(itemlocal.getUrl());
            path = itemlocal.getUrl().startsWith("http://") ? itemlocal.getUrl() : controller.dmcManager.getUriResolver().toServedUrl(uri);
        }
        intent.putExtra("dmr_play_path", path);
        intent.putExtra("dms_video_list", dmsList);
        intent.setComponent(new ComponentName(controller.context, DMCControllActivity.class));
        controller.context.startActivity(intent);
        activity.finish();
    }
}
