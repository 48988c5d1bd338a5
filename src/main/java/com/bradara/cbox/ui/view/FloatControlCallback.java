/*
 * Marker interface handed to the floating control bar; it declares no methods.
 */
package com.bradara.cbox.ui.view;

public interface FloatControlCallback {
}
