/*
 * Receives a MediaItem from ViewCallbackTask once its EPG lookup has run.
 */
package com.bradara.cbox.services.livetv;

import com.bradara.cbox.model.media.MediaItem;

/**
 * 填充数据，填充节目单信息
 *
 * @see EpgLoadTask
 */
public interface ProgramCallback {
    void onProgram(MediaItem program);
}
