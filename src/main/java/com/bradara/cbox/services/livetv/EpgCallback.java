package com.bradara.cbox.services.livetv;

import com.bradara.cbox.model.media.MediaGroup;

import java.util.List;

/**
 * onPrograms takes a raw List. The channel lists built in RefreshChannelsTask hold MediaGroup
 * items.
 */
public interface EpgCallback {
    /**
     *
     * @param m MediaGroup
     */
    void onProgram(MediaGroup m);

    /**
     *
     * @param m List
     */
    void onPrograms(List m);

    void onEmpty();
}
