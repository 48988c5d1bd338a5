/*
 * Fills a stream profile from a device tier derived from the CPU core count and maximum frequency.
 * Both apply methods recompute the tier on each call.
 */
package com.bradara.cbox.services.stream;

import com.bradara.cbox.model.stream.AltStreamProfile;
import com.bradara.cbox.model.stream.DefaultStreamProfile;
import com.bradara.cbox.util.DeviceInfo;

public final class PlayerConfigurator {
	private static final String TAG = PlayerConfigurator.class.getSimpleName();

	private PlayerConfigurator() {
	}

	// Picks a tier from the CPU core count and the maximum CPU frequency.
	private static int qualityTier() {
		int tier = 1;

		final int cores = DeviceInfo.getCoreCount();
		final int freqMax = DeviceInfo.getMaxFrequency();

		// Only core counts 1, 2, 4 and 8 are mapped; any other count, such as 3 or 6, gives tier
		// 1.
		switch (cores) {
		case 1:
			tier = 1;
			break;
		case 2:
			// For two cores, freqMax 1800000 is above 1590000 but not above 2390000, giving tier
			// 3; 1590000 itself gives 2 and 2400000 gives 4.
			tier = freqMax <= 1590000 ? 2 : freqMax <= 2390000 ? 3 : 4;
			break;
		case 4:
			tier = 5;
			break;
		case 8:
			tier = 6;
			break;
		default:
			tier = 1;
		}

		return tier;
	}

	/**
	 * Tiers 2 to 6 turn frame-based mode off, while tier 1 keeps it on at 720*576; tiers 5 and 6
	 * get 1280*720 and the larger bitrate.
	 */
	public static void applyPlayerConfig(DefaultStreamProfile profile) {
		switch (qualityTier()) {
		case 2:
		case 3:
		case 4:
			profile.setLowLatency(true);
			profile.setFrameBased(false);
			profile.markReady();
			profile.setResolution("720*576");
			profile.setBitrate(2097152);
			break;
		case 5:
		case 6:
			profile.setLowLatency(true);
			profile.setFrameBased(false);
			profile.markReady();
			profile.setResolution("1280*720");
			profile.setBitrate(3145728);
			break;
		default:
			profile.setLowLatency(true);
			profile.setFrameBased(true);
			profile.markReady();
			profile.setResolution("720*576");
			profile.setBitrate(2097152);
			break;
		}
	}

	/**
	 * Tier 1 only turns low latency off and leaves the other settings as they were; tiers 5 and 6
	 * raise the resolution to 1280*720 but keep the bitrate of tiers 2 to 4.
	 */
	public static void applyVideoConfig(AltStreamProfile profile) {
		switch (qualityTier()) {
		case 1:
			profile.setLowLatency(false);
			break;
		case 2:
		case 3:
		case 4:
			profile.setLowLatency(true);
			profile.setFrameBased(false);
			profile.markReady();
			profile.setResolution("720*576");
			profile.setBitrate(2097152);
			break;
		case 5:
		case 6:
			profile.setLowLatency(true);
			profile.setFrameBased(false);
			profile.markReady();
			profile.setResolution("1280*720");
			profile.setBitrate(2097152);
			break;
		default:
			profile.setLowLatency(false);
			break;
		}
	}
}
