/*
 * Wraps a UPnP GetVolume action: callers set the InstanceID and Channel inputs, read CurrentVolume
 * as an int, and can ask for the range its state variable allows.
 */
package com.bradara.upnp.rendering.action;

import com.bradara.upnp.action.ActionBase;
import com.bradara.error.ActionException;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.AllowedValueRange;
import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.StateVariable;

public final class GetVolume extends ActionBase {
  
  private Argument instanceId = action.getArgument("InstanceID");
  private Argument channel = action.getArgument("Channel");
  private Argument currentVolume = action.getArgument("CurrentVolume");
  
  public GetVolume(Action action) throws ActionException {
    super(action);
  }
  
  public final void setChannel(String value) {
    channel.setValue(value);
  }
  
  public final void resetInstance() {
    instanceId.setValue(0); 
  }
  
  public final int getVolume() {
    return currentVolume.getIntegerValue();
  }
  
  public final AllowedValueRange getVolumeRange() {
    // The range comes from the state variable tied to CurrentVolume; null is returned when the
    // argument has none, so callers must check before using the bounds.
    StateVariable sv = currentVolume.getRelatedStateVariable();
    if (sv != null) {
      return sv.getAllowedValueRange();
    }
    return null;
  }

}
