/*
 * Wraps a UPnP GetMute action: callers fill the InstanceID and Channel inputs, then read
 * CurrentMute as a boolean.
 */
package com.bradara.upnp.rendering.action;

import com.bradara.upnp.action.ActionBase;
import com.bradara.error.ActionException;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class GetMute extends ActionBase {

  /**
   * These fields are fetched from the inherited action after the superclass constructor returns.
   */
  private Argument instanceId = action.getArgument("InstanceID");
  private Argument channel = action.getArgument("Channel");
  private Argument currentMute = action.getArgument("CurrentMute");

  public GetMute(Action action) throws ActionException {
    super(action);
  }

  public final void setChannel(String value) {
    channel.setValue(value);
  }

  public final void resetInstance() {
    instanceId.setValue(0);
  }

  public final boolean isMute() {
    return getBooleanArgument(currentMute);
  }
}
