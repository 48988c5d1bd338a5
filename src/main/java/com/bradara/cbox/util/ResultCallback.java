/*
 * No-argument callback that CallbackTask invokes on the main thread after it executes.
 */
package com.bradara.cbox.util;

interface ResultCallback {
    void onResult();
}
