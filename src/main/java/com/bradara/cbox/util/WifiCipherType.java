/*
 * Security types that WifiConnector.connect uses to choose the key settings for a new network.
 */
package com.bradara.cbox.util;

public enum WifiCipherType
{
  WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID;
}
