/*
 * Lays out a cache tree on external storage with image, music, video and livetv folders under
 * DMP/mediaCenter, and writes byte buffers into files there. The constructor checks storage once.
 * If storage was not mounted, writeFile does nothing and both directory getters return null.
 */
package com.bradara.cbox.services.mediacenter;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class MediaCacheStorage {

	private static final String cacheRootPath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/Android/data/com.bradara.cbox/cache";

	private static final String dmpPath = cacheRootPath + "/DMP";

	private static final String mediaCenterPath = dmpPath + "/mediaCenter";

	private static final String IMAGE_PATH = mediaCenterPath + "/image/";

	private static final String MUSIC_PATH = mediaCenterPath + "/music/";

	private static final String VIDEO_PATH = mediaCenterPath + "/video/";

	private static final String LIVETV_PATH = mediaCenterPath + "/livetv/";

	private boolean available = false;

	private  File imageDir = null;

	private  File musicDir = null;

	private  File videoDir = null;

	private  File livetvDir = null;

	/**
	 * Folders are made only when the storage state reads mounted. Otherwise every directory field
	 * stays null and available stays false.
	 */
	public MediaCacheStorage() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			File fileCacheRootPath = new File(dmpPath);
			File filemediaCenterPath = new File(mediaCenterPath);
			imageDir = new File(IMAGE_PATH);
			musicDir = new File(MUSIC_PATH);
			videoDir = new File(VIDEO_PATH);
			livetvDir = new File(LIVETV_PATH);

			// Parents are created before children because mkdir makes only the last element of a
			// path.
			if (!fileCacheRootPath.exists()) {
				fileCacheRootPath.mkdir();
			}
			if (!filemediaCenterPath.exists()) {
				filemediaCenterPath.mkdir();
			}
			if (!imageDir.exists()) {
				imageDir.mkdir();
			}
			if (!musicDir.exists()) {
				musicDir.mkdir();
			}
			if (!videoDir.exists()) {
				videoDir.mkdir();
			}

			if (!livetvDir.exists()) {
				livetvDir.mkdir();
			}

			available = true;
		} else {
			available = false;
		}
	}

	public File getImageDir() {
		return imageDir;
	}

	/**
	 * Creates the file if it is absent and writes the whole buffer from the start in "rwd" mode,
	 * which syncs content to the device on each write. IO failures are printed and swallowed, so
	 * the caller gets no signal.
	 */
	public void writeFile(File file, byte[] buff) {
		
		String log = " file = " + file.getAbsolutePath();
		
		if (available) {
			
			
			try {
				
				file.createNewFile();
				
				RandomAccessFile rfile = null;

				try {
					rfile = new RandomAccessFile(file, "rwd");
					rfile.write(buff);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (rfile != null) {
						try {
							rfile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}

	}

	public File getMusicDir() {
		return musicDir;
	}

}
