/*
 * Enumerates four error categories; holds constants only and has no behavior.
 */
package com.bradara.cbox.util;

public enum ErrorType {
    NO_ACCREDIT, NO_SIGNAL, NETWORK_ERROR, UNKNOW
}
