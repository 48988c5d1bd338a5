package com.bradara.cbox.services.mediacenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradara.cbox.util.MutilScreenDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates the dmsFile table, turning each row into a DLNA item.
 */
public final class DmsFileDao {
	private MutilScreenDbHelper dbHelper;

	public DmsFileDao(Context context) {
		dbHelper = new MutilScreenDbHelper(context);
	}

	/**
	 * 查询所有文件列表
	 */
	public final List listFiles() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List localList = new ArrayList();
		try {
			db = dbHelper.getWritableDatabase();
			// Only rows with fileType 0 are selected, ordered by id, so every listed item ends up
			// as IMAGE.
			cursor = db
					.rawQuery(
							"select * from dmsFile where fileType = ? order by "
									+
									"id ",
							new String[] { String.valueOf(0) });
			while (cursor.moveToNext()) {

				com.selnelor.dlna.b.e item = new com.selnelor.dlna.b.e();

				// The integer id column is stored on the item as a string.
				item.b(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("id"))));
				item.b(cursor.getInt(cursor.getColumnIndex("offset")));
				item.c(cursor.getInt(cursor.getColumnIndex("numOfChildren")));
				item.a(cursor.getInt(cursor
						.getColumnIndex("sumNumOfSubFiles")));
				item.a((long) cursor
						.getInt(cursor.getColumnIndex("fileSize")));
				
				int fileType = cursor.getInt(cursor
						.getColumnIndex("fileType"));
				// A fileType other than 0, 1 or 2 leaves the item's type unset.
				if (fileType == 0)
					item.a(com.selnelor.dlna.b.f.IMAGE);
				else if (fileType == 1)
					item.a(com.selnelor.dlna.b.f.AUDIO);
				else if (fileType == 2) {
					item.a(com.selnelor.dlna.b.f.VIDEO);
				}
				item.c(cursor.getString(cursor.getColumnIndex("url")));
				item.d(cursor.getString(cursor.getColumnIndex("album")));
				item.e(cursor.getString(cursor.getColumnIndex("artist")));
				item.f(cursor.getString(cursor.getColumnIndex("date")));
				item.a(cursor.getString(cursor.getColumnIndex("name")));
				item.g(cursor.getString(cursor.getColumnIndex("genre")));
				item.h(cursor
						.getString(cursor.getColumnIndex("albumArtURI")));

				localList.add(item);
			}
		} catch (Exception localException) {
			// On failure the rows read so far are returned. An empty list may mean no rows or an
			// error.
			localException.printStackTrace();
		} finally {
			// Cursor and database are closed after every call, so each call opens the database
			// again.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return localList;
	}
	
	/**
	 * 查询文件
	 */
	public final com.selnelor.dlna.b.e queryFile(String filePath) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		com.selnelor.dlna.b.e dlnaItem = null;
		try {
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("select * from dmsFile where url = ?",
					new String[] { filePath });
			// Only the first matching row is used. The result is null when nothing matches or the
			// query fails.
			if (cursor.moveToFirst()) {
				dlnaItem = new com.selnelor.dlna.b.e();

				dlnaItem.b(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("id"))));
				dlnaItem.b(cursor.getInt(cursor.getColumnIndex("offset")));
				dlnaItem.c(cursor.getInt(cursor.getColumnIndex("numOfChildren")));
				dlnaItem.a(cursor.getInt(cursor
						.getColumnIndex("sumNumOfSubFiles")));
				dlnaItem.a((long) cursor
						.getInt(cursor.getColumnIndex("fileSize")));
					
				int fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
				if (fileType == 0)
					dlnaItem.a(com.selnelor.dlna.b.f.IMAGE);
				else if (fileType == 1)
					dlnaItem.a(com.selnelor.dlna.b.f.AUDIO);
				else if (fileType == 2) {
					dlnaItem.a(com.selnelor.dlna.b.f.VIDEO);
				}
				dlnaItem.c(cursor.getString(cursor.getColumnIndex("url")));
				dlnaItem.d(cursor.getString(cursor.getColumnIndex("album")));
				dlnaItem.e(cursor.getString(cursor.getColumnIndex("artist")));
				dlnaItem.f(cursor.getString(cursor.getColumnIndex("date")));
				dlnaItem.a(cursor.getString(cursor.getColumnIndex("name")));
				dlnaItem.g(cursor.getString(cursor.getColumnIndex("genre")));
				dlnaItem.h(cursor.getString(cursor.getColumnIndex("albumArtURI")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return dlnaItem;
	}


	/**
	 * 更新封面
	 */
	public final void updateAlbumArt(String albumArtUri, String url) {
		new StringBuilder("******************************************")
				.append("update").toString();
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Arguments bind albumArtUri and then url. Every row with that url is updated, and
			// none if no row matches.
			db.execSQL("update dmsFile set albumArtURI=? where url=? ",
					new Object[] { albumArtUri, url });
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
