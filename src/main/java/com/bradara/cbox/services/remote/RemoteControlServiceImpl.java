/*
 * Sends remote-control key presses to the device supplied by DmsManager. Each sendKey refills one
 * reused KeyMapping and RemoteControlItem with the new key and action, and ControlBridge sends the
 * request addressed by the device's UDN. setDeviceManager must be called before sendKey.
 */
package com.bradara.cbox.services.remote;

import com.bradara.cbox.sensor.KeyMapping;
import com.bradara.cbox.sensor.RemoteControlItem;
import com.bradara.cbox.services.input.ControlBridge;
import com.bradara.cbox.services.input.model.KeyAction;
import com.bradara.cbox.services.input.model.KeyCode;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;

public final class RemoteControlServiceImpl implements KeyEventSink {
  private DmsManager listener = null;

  private ControlBridge easyControlManager;
  private RemoteControlItem requestBuilder;
  private KeyMapping messageBuilder;

  public RemoteControlServiceImpl() {
    this.easyControlManager = new ControlBridge();
    this.requestBuilder = new RemoteControlItem();
    this.messageBuilder = new KeyMapping();
  }

  @Override
  public final void sendKey(KeyCode keyCode, KeyAction keyAction) {
    // Without a device there is nothing to address, so the key is dropped after logging.
    com.selnelor.dlna.model.DlnaEvent dlnaEvent = listener.getDmsDevice();
    if (dlnaEvent == null) {
      Logger.debug("RemoteControlServiceImpl", "sendKey: no device connected");
      return;
    }

    // 设置keyOption
    this.messageBuilder.setKey(keyCode);
    this.messageBuilder.setAction(keyAction);

    // 创建request
    this.requestBuilder.clearMappings();
    this.requestBuilder.addMapping(messageBuilder);
    this.requestBuilder.resetTime();

    Logger.debug("RemoteControlServiceImpl",
        "mEasyControlManager.sendEasyControlMessage....");

    this.easyControlManager.sendMessage(dlnaEvent.getUdn(), requestBuilder);
  }

  @Override
  public final void setDeviceManager(DmsManager deviceManager) {
    this.listener = deviceManager;
  }

  @Override
  public final boolean isConnected() {
    // Returns the large-screen check rather than a connection state: false only when CBoxUtils
    // reports a screen that is not large, and true if the check throws.
    boolean isPad = true;
    try {
      if (!CBoxUtils.isLargeScreen()) {
        isPad = false;
      }
    } catch (Exception e) {
      Logger.debug("RemoteControlServiceImpl", "isPad...." + e);
    }
    return isPad;
  }

}
