package com.bradara.cbox.services.livetv;

import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.sensor.DeviceEventType;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.util.Logger;

final class DeviceStateListener
    implements ControlListener
{

    DeviceStateListener(LiveTVChannelService livetvchannelservice)
    {
        super();
        service = livetvchannelservice;
    }

    @Override
    public final void onEvent(DeviceEvent tDeviceState)
    {
        Logger.debug("LiveTVChannelService", "state.getValue" + tDeviceState.getData());
        Logger.debug("LiveTVChannelService", "state.getName" + tDeviceState.getName());
        Logger.debug("LiveTVChannelService", "state.getUDN" + tDeviceState.getStyle());
        Logger.debug("LiveTVChannelService", "state.getType" + tDeviceState.getType());
        // Resets only while a DMS device is present, started is false and the event is a
        // STATE_UPDATE. Names that are a suffix of "easyControl_Change", such as the whole string,
        // are ignored.
        if(service.monitor.hasDmsDevice() && tDeviceState != null && (tDeviceState.getName() == null || !"easyControl_Change".endsWith(tDeviceState.getName())) && tDeviceState.getType() == DeviceEventType.STATE_UPDATE && service.channelManager != null && !service.started)
            service.channelManager.reset();
    }
	final LiveTVChannelService service;
}
