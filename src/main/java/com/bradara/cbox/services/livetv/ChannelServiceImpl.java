/*
 * Reads live TV data from the current DLNA media server. On first need it finds the root
 * directories titled "live-program" and "epg", then pages through their children to build channel
 * groups, channels and a map of EPG files. Groups are cached in a shared list until reset() clears
 * it along with the located directories, so reset() should be called before the server changes.
 * Program guides come separately: a JSON document is downloaded over HTTP, entries that are
 * running or upcoming are kept, and they are sorted by start time with EpgTimeComparator.
 */
package com.bradara.cbox.services.livetv;

import android.text.format.Time;

import com.bradara.cbox.model.media.MediaGroup;
import com.bradara.cbox.model.media.MediaItem;
import com.bradara.cbox.model.media.TimeInfo;
import com.bradara.cbox.util.DmsManager;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelServiceImpl implements ChannelService {

	/**
	 * Created eagerly; getInstance() always returns this one object, so every caller shares the
	 * cached groups and directories.
	 */
	private static ChannelServiceImpl instance = new ChannelServiceImpl();

	/**
	 * Backing store for getCategories(); it is filled only when empty, so it caches groups until
	 * reset() clears it.
	 */
	private List channels = new Vector();
	/**
	 * Set by locateDirectories(); null means not yet found or cleared by reset().
	 */
	private com.selnelor.dlna.model.DlnaItem liveProgramDir;
	private com.selnelor.dlna.model.DlnaItem epgDir;
	private Comparator epgComparator = new EpgTimeComparator(this);

	private ChannelServiceImpl() {
	}

	public static ChannelServiceImpl getInstance() {
		return instance;
	}

	/**
	 * Returns the trimmed UTF-8 body of a 200 response, or an empty string on any other status or
	 * on any exception, including one thrown partway through reading. Connect and read timeouts
	 * are both 2000 ms.
	 */
	private static String downloadText(String url) {
		String result = "";
		HttpClient httpclient = null;
		InputStream is = null;
		ByteArrayOutputStream buffer = null;
		try {
			HttpGet httpget = new HttpGet(url);
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
			httpclient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 2000);
			HttpResponse response = httpclient.execute(httpget);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				buffer = new ByteArrayOutputStream();
				byte[] bytes = new byte[2048];
				int read;
				while ((read = is.read(bytes)) != -1) {
					buffer.write(bytes, 0, read);
				}

				// only a completely read body is returned
				result = new String(buffer.toByteArray(), "UTF-8").trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each resource is closed on its own, so a failure closing one still lets the others
			// close and the client's connections shut down.
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (buffer != null)
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		Logger.debug("ChannelServiceImpl", "............HttpDownloaddatabase........"
				+ result);
		return result;
	}

	/**
	 * Scans the root of the current DMS device for directories titled exactly "live-program" and
	 * "epg"; if several match, the last one wins. With no device or no root listing, both fields
	 * keep their old values.
	 */
	private void locateDirectories() {

		com.selnelor.dlna.model.DlnaEvent tDmsDevice = DmsManager.getInstance().getDmsDevice();
		if (tDmsDevice != null) {
			com.selnelor.dlna.model.DlnaItem[] dlnaItems = com.selnelor.dlna.model.DlnaItem.browseRoot(tDmsDevice);
			Logger.debug("ChannelServiceImpl", "tDmsDevice != null");
			if (dlnaItems != null) {
				Logger.debug("ChannelServiceImpl",
						"tTopFiles;length = " + dlnaItems.length);
				for (com.selnelor.dlna.model.DlnaItem tFile : dlnaItems) {
					Logger.debug("ChannelServiceImpl", "tFile.getName() = "
							+ tFile.getTitle());
					if (tFile.getContentType() == com.selnelor.dlna.model.ContentType.DIRECTORY
							&& tFile.getTitle().equals("live-program")) {
						liveProgramDir = tFile;
					} else if (tFile.getContentType() == com.selnelor.dlna.model.ContentType.DIRECTORY
							&& tFile.getTitle().equals("epg")) {

						epgDir = tFile;
					}

				}
			}
		}
	}

	/**
	 * Expects a JSON object with an "epgs" array whose entries carry start_time, duration,
	 * language and event_name. A JSONException keeps whatever entries were collected before it.
	 */
	@Override
	public final ArrayList getEpgList(String epgUrl) {
		ArrayList<TimeInfo> tResult = new ArrayList<TimeInfo>();
		// An empty url, like a failed download, yields an empty list.
		if (StringUtils.isEmpty(epgUrl)) {
			return tResult;
		}
		String epgJson = downloadText(epgUrl);

		Logger.debug("ChannelServiceImpl", ".....................epgPFepgPFepgPF..........0000");
		try {
			Logger.debug("ChannelServiceImpl", ".....................epgPFepgPFepgPF..........1111");
			if (StringUtils.isNotEmpty(epgJson)) {
				JSONObject jsonObject = new JSONObject(epgJson);

				JSONArray arrayData = jsonObject.getJSONArray("epgs");

				int localLength = arrayData.length();
				Logger.debug("ChannelServiceImpl", ".....................epgPFepgPFepgPF..........222:"
						+ localLength);
				final Time time = new Time(Time.getCurrentTimezone());
				time.setToNow();
				// Current time in milliseconds, used below to test whether a program is still
				// running.
				long currentTimeMillis = time.toMillis(true);
				for (int i = 0; i < localLength; i++) {
					JSONObject data = arrayData.getJSONObject(i);
						TimeInfo timeInfo = new TimeInfo();
						String startTime = data.getString("start_time");

						String duration = data.getString("duration");
						// A duration of the form "hh:mm:ss" becomes seconds, e.g. "01:30:00" gives
						// 3600 + 1800 + 0 = 5400; any other shape leaves 0.
						String[] split = duration.split(":");
						int position = 0;
						if (split != null && split.length == 3) {
							position = Integer.parseInt(split[0]) * 60 * 60
									+ Integer.parseInt(split[1]) * 60
									+ Integer.parseInt(split[2]);
						}
						String language = data.getString("language");
						String event_name = data.getString("event_name");
						timeInfo.setPosition(position);
						timeInfo.setText(language);
						timeInfo.setLabel(event_name);
						// Entries without a start time are dropped, and so are those whose time
						// fails to parse, because only entries with a time set get added.
						if (StringUtils.isNotEmpty(startTime)) {

							try {
								Time t = new Time();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
								// The start time is reformatted into the compact form that
								// Time.parse reads, then moved to the current time zone.
								String ret = new SimpleDateFormat(
										"yyyyMMdd'T'HHmmss", Locale.getDefault())
										.format(sdf.parse(startTime));
								t.parse(ret);
								t.switchTimezone(Time.getCurrentTimezone());

								// keep programs that have not started yet or are still running
								if (!t.before(time)
										|| t.toMillis(true)
												+ (timeInfo.getPosition() * 1000) > currentTimeMillis) {
									// E.g. a program that started 10 minutes ago with duration
									// 00:30:00 ends 20 minutes from now and is kept; with 00:05:00
									// it has ended and is dropped.
									timeInfo.setTime(t);
									tResult.add(timeInfo);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					
				}
				for (TimeInfo timeInfo : tResult) {
					Logger.debug("ChannelServiceImpl",
							timeInfo.formatClock() + " " + timeInfo.getLabel());
				}
			}

		} catch (JSONException e) {
			Logger.debug("ChannelServiceImpl", ".....................epgPFepgPFepgPF..........444");
			e.printStackTrace();
		}
		// Sorting comes after parsing, so the five kept are the earliest by start time, not the
		// first five in the document.
		Collections.sort(tResult, epgComparator);
		List<TimeInfo> subList = tResult.subList(0,
				Math.min(tResult.size(), 5));

		// Copies out of the subList view so the returned list does not depend on the sorted list.
		tResult = new ArrayList<TimeInfo>();
		tResult.addAll(subList);
		for (TimeInfo timeInfo : tResult) {
			Logger.debug("ChannelServiceImpl",
					timeInfo.formatClock() + " --- " + timeInfo.getLabel());
		}
		Logger.debug("ChannelServiceImpl", ".....................epgPFepgPFepgPF..........");
		return tResult;
	}

	/**
	 * Lists the non-directory children of the group's DLNA item as channels, paging with
	 * nextChildren() after resetting the offset so each call starts from the first child.
	 */
	@Override
	public final List browseChannels(MediaGroup group) {

		Logger.info("ChannelServiceImpl", "browseChannels....begin...");
		List<MediaItem> result = new Vector();
		com.selnelor.dlna.model.DlnaItem tize = group.getDlnaItem();
		int tCount = group.getCount();
		int tHasGotCount = 0;
		tize.resetOffset();
		// Stops once as many children as group.getCount() have been seen, nulls and directories
		// included, or when a page comes back empty.
		while (tHasGotCount < tCount) {
			com.selnelor.dlna.model.DlnaItem[] tChannelObjecs = tize.nextChildren();
			if (tChannelObjecs == null || tChannelObjecs.length <= 0) {
				break;
			}

			for (com.selnelor.dlna.model.DlnaItem tChannelObject : tChannelObjecs) {
				tHasGotCount++;
				if (tChannelObject != null
						&& tChannelObject.getContentType() != com.selnelor.dlna.model.ContentType.DIRECTORY) {
					MediaItem channel = new MediaItem();
					String name = tChannelObject.getTitle();
					// Strips the last ".ts", e.g. "News.ts" becomes "News"; a title that starts
					// with ".ts" is kept whole because the index must be above 0.
					int findedIndex = name.lastIndexOf(".ts");
					if (findedIndex > 0) {
						name = name.substring(0, findedIndex);
					}
					channel.setGroup(group);
					channel.setTitle(name);
					// The item url serves as the channel id.
					channel.setId(tChannelObject.getUrl());
					result.add(channel);
				}
			}
		}
		Logger.info("ChannelServiceImpl", "browseChannels....end...");
		return result;
	}

	/**
	 * Returns the cached group list itself. Only when it is empty are groups browsed, and each
	 * group found is appended straight into the cache.
	 */
	@Override
	public final List getCategories() {
		List<MediaGroup> result = channels;
		if (result.size() <= 0) {
			// If the directory still cannot be found, the empty cache is returned and the next
			// call tries again.
			if (liveProgramDir == null) {
				locateDirectories();
				Logger.debug("ChannelServiceImpl",
						"mLiveProgramDir " + (liveProgramDir == null));
				if (liveProgramDir == null) {
					return result;
				}

			}
			liveProgramDir.resetOffset();
			int tCount = liveProgramDir.getChildCount();
			Logger.debug("ChannelServiceImpl", "mLiveProgramDir.getNumOfChildren() = "
					+ tCount);
			int tHasGotCount = 0;
			while (tHasGotCount < tCount) {
				com.selnelor.dlna.model.DlnaItem[] tGroupObjects = liveProgramDir.nextChildren();
				if (tGroupObjects == null || tGroupObjects.length <= 0) {
					break;
				}

				for (com.selnelor.dlna.model.DlnaItem tGroupObject : tGroupObjects) {
					tHasGotCount++;
					// Only directories become groups, and some are skipped: two fixed titles by
					// exact match and any title containing "4K" or "4k".
					if (tGroupObject != null
							&& tGroupObject.getContentType() == com.selnelor.dlna.model.ContentType.DIRECTORY
							&& !tGroupObject.getTitle().equals("\u97f3\u9891\u5e7f\u64ad")) {

						Logger.info("ChannelServiceImpl",
								" name = " + tGroupObject.getTitle());
						if (!tGroupObject.getTitle().equals("\u81ea\u9009")
								&&
								!tGroupObject.getTitle().contains("4K") &&
								!tGroupObject.getTitle().contains("4k")) {
							result.add(new MediaGroup(tGroupObject));
						}

					}
				}
			}
		}
		return result;
	}

	/**
	 * Unlike getCategories(), this caches nothing: each call browses the epg directory again and
	 * builds a new map from each title, minus its last ".epg", to its DLNA item. A later file with
	 * the same name replaces an earlier one, and a missing directory yields an empty map.
	 */
	@Override
	public final HashMap getEpgFiles() {
		Logger.info("ChannelServiceImpl", "browseEpgs...");
		HashMap epgFiles = new HashMap();
		if (epgDir == null) {
			locateDirectories();
			if (epgDir == null) {
				return epgFiles;
			}
		}
		epgDir.resetOffset();
		Logger.info("ChannelServiceImpl",
				"mEPGDir.getNumOfChildren()...." + epgDir.getChildCount());
		int tHasGotCount = 0;
		// getChildCount() is read again on each pass.
		while (tHasGotCount < epgDir.getChildCount()) {
			com.selnelor.dlna.model.DlnaItem[] tEpgFiles = epgDir.nextChildren();
			if (tEpgFiles == null || tEpgFiles.length <= 0) {
				break;
			}
			Logger.debug("ChannelServiceImpl",
					"tEpgFiles.length" + tEpgFiles.length);
			for (com.selnelor.dlna.model.DlnaItem tEpgFile : tEpgFiles) {
				tHasGotCount++;
				if (tEpgFile != null
						&& tEpgFile.getContentType() != com.selnelor.dlna.model.ContentType.DIRECTORY) {
					String name = tEpgFile.getTitle();
					int findedIndex = name.lastIndexOf(".epg");
					if (findedIndex > 0) {
						name = name.substring(0, findedIndex);
					}
					epgFiles.put(name, tEpgFile);
					Logger.info("ChannelServiceImpl", "url:" + name);

					Logger.info("ChannelServiceImpl",
							"url:" + tEpgFile.getUrl());
				}
			}
		}

		return epgFiles;
	}

	/**
	 * Clears both directories and the group cache, so the next getCategories() or getEpgFiles()
	 * locates directories on whatever server is current then.
	 */
	@Override
	public final void reset() {
		Logger.info("ChannelServiceImpl", "reset...");

		liveProgramDir = null;
		epgDir = null;
		channels.clear();

	}

}
