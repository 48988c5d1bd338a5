package com.bradara.cbox.services.livetv;

import com.bradara.cbox.model.media.MediaGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Source of live TV groups, channels and EPG data for the current server.
 */
public interface ChannelService {

	/**
	 * browse the channels of a group on the current server.
	 * 
	 * @return a list of MediaItem.
	 */
	public abstract List browseChannels(MediaGroup group);

	/**
	 * get all channel groups.
	 * 
	 * @return a list of MediaGroup .
	 */
	public abstract List getCategories();

	/**
	 * get epgs file
	 * 
	 * @return a HashMap of EPG items, keyed by file name without ".epg".
	 */
	public abstract HashMap getEpgFiles();

	/**
	 * clear last server's info. this can be called when the current server is
	 * going to be changed.
	 */
	public abstract void reset();

	/**
	 * Downloads the EPG of the given url and returns at most five current or
	 * upcoming programs, sorted by start time.
	 */
	public abstract ArrayList getEpgList(String epgUrl);

}
