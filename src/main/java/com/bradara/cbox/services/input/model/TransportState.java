/*
 * These states carry no values, and their ordinals 0–3 follow declaration order.
 */
package com.bradara.cbox.services.input.model;

public enum TransportState {

    DMP_TRANSPORT_UNKNOW,
    DMP_TRANSPORT_STOPPED,
    DMP_TRANSPORT_PLAYING,
    DMP_TRANSPORT_PAUSED_PLAYBACK

}
