/*
 * Decodes a settings string into two groups of SSID, password and switch. parse must run before
 * the getters: it splits the decoded text on '&' and passes each pair to parseValue, filling the
 * 24 fields from pairs 0–2 and the 58 fields from pairs 3–5.
 */
package com.bradara.cbox.services.loader;

import android.util.Log;

import com.bradara.cbox.util.ConfigCodec;

public final class WifiConfigParser {

    // returns the part after "=", or null when it is empty
    private static String parseValue(String s) {
        Object value;
        if (s != null) {
            // Keeps everything after the first '='; with no '=', indexOf returns -1, so the whole
            // string is kept. For example "ssid=Home" gives "Home", and "pass=" gives an empty
            // string, which is turned into null below.
            value = s.substring(s.indexOf("=") + 1, s.length());
        } else {
            value = null;
        }
        // A null input also ends as null: the length call throws, and the catch only prints the
        // exception.
        try {
            if (((String) value).length() == 0) {
                log(" result = " + ((String) value));
                log(" result length = " + ((String) value).length());
                value = null;
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (String) value;
	}

    public final void parse(String s) {
        String switch58Raw = null;
        log(" text = " + s);
        // the text is decoded twice into "key=value&key=value..." pairs
        byte decodedBytes[] = ConfigCodec.convert(ConfigCodec.convert(s));
        String decoded = new String(decodedBytes);
        log("2");
        String parts[] = decoded.split("&");
        log("3");

        // Pairs are read by position, not by key, so the first three must exist, in this order.
        mSSid24 = parseValue(parts[0]);
        log(" mSSid24 = " + mSSid24);
        mPass24 = parseValue(parts[1]);
        log(" mPass24 = " + (mPass24 != null ? "***" : null));
        mSwitch24 = parseValue(parts[2]);
        log(" mSwitch24 = " + mSwitch24);
        // A fourth pair makes indexes 3 to 5 all required.
        if (parts.length > 3) {
            mSSid58 = parseValue(parts[3]);
            log(" mSSid58 = " + mSSid58);
            mPass58 = parseValue(parts[4]);
            log(" mPass58 = " + (mPass58 != null ? "***" : null));
            switch58Raw = parts[5];
            mSwitch58 = parseValue(switch58Raw);
            log(" mSwitch58 = " + mSwitch58);
        }
    }

	/**
	 * Gives 0 or 1 for those exact switch strings, and -1 for anything else or when no SSID was
	 * parsed.
	 */
	public final int getSwitch24() {
        if (this.mSSid24 != null) {
		if (this.mSwitch24.equals("0")) {
			return 0;
		}
		if (this.mSwitch24.equals("1")) {
			return 1;
		}
		}
		return -1;
	}

	public final int getSwitch58() {
        if (this.mSSid58 != null) {
		if (this.mSwitch58.equals("0")) {
			return 0;
		}
		if (this.mSwitch58.equals("1")) {
			return 1;
		}
		}
		return -1;
	}

	public final String getSsid24() {
		return this.mSSid24;
	}

	public final String getPassword24() {
		return this.mPass24;
	}

	public final String getSsid58() {
		return this.mSSid58;
	}

	public final String getPassword58() {
		return this.mPass58;
	}

	private static void log(String s) {
		if (s != null) {
			Log.i("ParseScanService", s);
		}
	}

	private String mSSid24;
	private String mPass24;
	private String mSwitch24;
	private String mSSid58;
	private String mPass58;
	private String mSwitch58;
}
