package com.bradara.cbox.services.mirror;

/**
 * The callback interface of mirror module status
 */
public interface MirrorStatusListener {
    /**
     * Callbacks through which a mirror session reports readiness and messages.
     */
    void onReady();

    void onMessage(String message);
}
