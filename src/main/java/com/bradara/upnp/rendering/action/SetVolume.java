/*
 * Wraps a UPnP SetVolume action: callers fill the InstanceID, Channel and DesiredVolume inputs.
 */
package com.bradara.upnp.rendering.action;

import com.bradara.upnp.action.ActionBase;
import com.bradara.error.ActionException;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class SetVolume extends ActionBase {

  private Argument instanceId = action.getArgument("InstanceID");
  private Argument channel = action.getArgument("Channel");
  private Argument desiredVolume = action.getArgument("DesiredVolume");
  
  public SetVolume(Action action) throws ActionException {
    super(action);
  }
  
  public final void setVolume(int volume) {
    // Stores the int unchanged in the DesiredVolume argument; no range check is made here.
    desiredVolume.setValue(volume);
  }
  public final void setChannel(String value) {
    channel.setValue(value);
  }
  
  public final void resetInstance() {
    instanceId.setValue(0); 
  }
}
