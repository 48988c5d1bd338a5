/*
 * Operations a mirror session offers the UI: start, stop and pause, sizing, forwarding touches,
 * DLNA events and sensor items, status listening, and access to its player helper.
 */
package com.bradara.cbox.services.mirror;

import android.view.MotionEvent;

import com.bradara.cbox.sensor.SensorItem;

/**
 * The mirror module control interface
 */
public interface MirrorControl {
    void start();

    void stop();

    void setSize(int width, int height);

    void dispatchTouch(MotionEvent event);

    void sendDlnaEvent(com.selnelor.dlna.model.DlnaEvent event);

    void sendSensorItem(SensorItem item);

    void setStatusListener(MirrorStatusListener listener);

    void pause();

    MirrorPlayHelper getPlayer();

}
