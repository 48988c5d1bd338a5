/*
 * Stand-in for the old VLC Android API (libvlcjni), a renderer that cannot be had here: the checked
 * exception that getting a LibVLC instance may throw. The stand-in never throws it.
 */
package org.videolan.libvlc;

public class LibVlcException extends Exception {
}
