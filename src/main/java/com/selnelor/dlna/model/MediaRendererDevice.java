package com.selnelor.dlna.model;

/**
 * A media renderer (type DMR in the device list).
 */
public class MediaRendererDevice extends DlnaDevice {
}
