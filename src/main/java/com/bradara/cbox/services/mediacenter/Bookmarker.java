/*
 * Saves and restores a playback position per URI in a BlobCache named "bookmark". setBookmark
 * writes the URI string, position and duration under the URI's hash code. getBookmark looks up
 * that hash and compares the stored URI string, so a hash collision with another URI is not
 * mistaken for a match. It returns the position only when it falls in a usable range, and null
 * otherwise or when any step throws.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.gallery3d.common.BlobCache;
import com.android.gallery3d.util.CacheManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

final class Bookmarker {
	private final Context context;

	public Bookmarker(Context context) {
		this.context = context;
	}

	public final Integer getBookmark(Uri uri) {
		Integer position = null;
		try {
			BlobCache cache = CacheManager.getCache(context, "bookmark", 100,
					10 * 1024, 1);

			byte[] data = cache.lookup(uri.hashCode());

			if (data != null) {
				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream(data));
				String uri_str = dis.readUTF();
				int position_ = dis.readInt();
				int duration = dis.readInt();

				if (uri_str.equals(uri.toString())) {
					// Example: position 45000 with duration 200000 passes, since 45000 ≥ 30000,
					// 200000 ≥ 120000 and 45000 ≤ 170000; position 180000 of 200000 fails, so null
					// is returned.
					if (position_ >= 30000 && duration >= 120000
							&& position_ <= duration - 30000) {
						position = position_;
					}
				}
			}
		} catch (Throwable t) {
			Log.w("Bookmarker", "getBookmark failed", t);
		}
		return position;
	}

	public final void setBookmark(Uri uri, int position, int duration) {
		try {
			BlobCache cache = CacheManager.getCache(context, "bookmark", 100,
					10 * 1024, 1);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			dos.writeUTF(uri.toString());
			dos.writeInt(position);
			dos.writeInt(duration);
			dos.flush();

			cache.insert(uri.hashCode(), bos.toByteArray());
		} catch (Throwable t) {
			Log.w("Bookmarker", "setBookmark failed", t);
		}
	}
}
