package com.selnelor.dlna.model;

/**
 * A media server (type DMS in the device list). Its UDN is also the address the box is controlled
 * by.
 */
public class DlnaEvent extends DlnaDevice {
}
