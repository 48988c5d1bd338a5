/*
 * Wraps a UPnP SetMute action: callers set InstanceID, Channel and the desired mute flag on its
 * input arguments.
 */
package com.bradara.upnp.rendering.action;

import com.bradara.upnp.action.ActionBase;
import com.bradara.error.ActionException;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;

public final class SetMute extends ActionBase {

  private Argument instanceId = action.getArgument("InstanceID");
  private Argument channel = action.getArgument("Channel");
  private Argument desiredMute = action.getArgument("DesiredMute");
  
  public SetMute(Action action) throws ActionException {
    super(action);
  }
  
  public final void setChannel(String value) {
    channel.setValue(value);
  }
  
  public final void setMute(boolean mute) {
    // Writes through the inherited helper, so the boolean's text form is whatever the base class
    // produces.
    setBooleanArgument(desiredMute, mute);
  }
  
  public final void resetInstance() {
    instanceId.setValue(0); 
  }
}
