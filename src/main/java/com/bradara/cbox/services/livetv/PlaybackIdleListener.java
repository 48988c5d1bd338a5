/*
 * On a DMS change, resets the service's channel manager once no DMS device remains, so the located
 * directories and cached groups are cleared.
 */
package com.bradara.cbox.services.livetv;

import com.bradara.cbox.util.DmsChangeListener;

final class PlaybackIdleListener
    implements DmsChangeListener
{

    PlaybackIdleListener(LiveTVChannelService livetvchannelservice)
    {
        super();
        service = livetvchannelservice;
    }

    @Override
    public final void onDmsChanged()
    {
        if(!service.monitor.hasDmsDevice())
            service.channelManager.reset();
    }
	final LiveTVChannelService service;
}
