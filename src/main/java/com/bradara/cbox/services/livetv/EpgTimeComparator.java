/*
 * Orders TimeInfo objects by start time, earliest first, for sorting EPG entries; both must have a
 * time set. The constructor argument is not kept.
 */
package com.bradara.cbox.services.livetv;

import android.text.format.Time;

import com.bradara.cbox.model.media.TimeInfo;

import java.util.Comparator;

final class EpgTimeComparator
	implements Comparator
{

	EpgTimeComparator(ChannelServiceImpl channelservice)
	{
		super();
	}

	@Override
	public final int compare(Object o, Object obj)
	{
		TimeInfo t = (TimeInfo)o;
		TimeInfo timeinfo1 = (TimeInfo)obj;
		return Time.compare(t.getTime(), timeinfo1.getTime());
	}
}
