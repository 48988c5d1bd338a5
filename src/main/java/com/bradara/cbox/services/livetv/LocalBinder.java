/*
 * Binder whose setSuspended() sets the service's started flag; while that flag is true,
 * DeviceStateListener does not reset the channel manager.
 */
package com.bradara.cbox.services.livetv;

import android.os.Binder;

public final class LocalBinder extends Binder
{

    public LocalBinder(LiveTVChannelService livetvchannelservice)
    {
        super();
        service = livetvchannelservice;
    }

    public final void setSuspended(boolean flag)
    {
        service.started = flag;
    }
	final LiveTVChannelService service;
}
