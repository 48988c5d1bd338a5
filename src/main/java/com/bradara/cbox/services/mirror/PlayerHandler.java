/*
 * Handler on the constructing thread's looper that, for message code 4097, calls
 * MirrorPlayHelper.changeSurfaceSize on its player; every other code is ignored.
 */
package com.bradara.cbox.services.mirror;

import android.os.Message;

final class PlayerHandler extends HandlerBase {

  final MirrorPlayHelper _player;

  PlayerHandler(MirrorPlayHelper player) {
    super((byte) 0);
    this._player = player;
  }

  public final void handleMessage(Message message) {
    switch (message.what) {
      default:
        break;
      case 4097:
        MirrorPlayHelper.changeSurfaceSize(_player);
        break;
    }
  }

}
