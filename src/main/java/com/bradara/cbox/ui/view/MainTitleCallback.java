/*
 * Marker interface for listeners of the main title tabs; it declares no methods.
 */
package com.bradara.cbox.ui.view;

public interface MainTitleCallback {
}
