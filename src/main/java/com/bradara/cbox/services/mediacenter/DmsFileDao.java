/*
 * Reads and updates rows of the SQLite table dmsFile through MutilScreenDbHelper, mapping each row
 * into a DlnaItem. Each method opens the database itself and closes the cursor and database in
 * finally, so no connection is held between calls. Exceptions are printed and swallowed: listFiles
 * returns whatever items were mapped before the failure, queryFile returns null, and
 * updateAlbumArt simply returns.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradara.cbox.util.MutilScreenDbHelper;

import java.util.ArrayList;
import java.util.List;

public final class DmsFileDao {
	private MutilScreenDbHelper dbHelper;

	public DmsFileDao(Context context) {
		dbHelper = new MutilScreenDbHelper(context);
	}

	/**
	 * 查询所有文件列表
	 */
	public final List listFiles() {
		// Declared outside try so finally can close whatever was opened, even when opening the
		// cursor throws.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List localList = new ArrayList();
		try {
			db = dbHelper.getWritableDatabase();
			// Only rows with fileType 0 are selected, so every item in this list ends up with the
			// IMAGE content type below; rows come back sorted by ascending id.
			cursor = db
					.rawQuery(
							"select * from dmsFile where fileType = ? order by "
									+
									"id ",
							new String[] { String.valueOf(0) });
			while (cursor.moveToNext()) {

				com.selnelor.dlna.model.DlnaItem item = new com.selnelor.dlna.model.DlnaItem();

				// The integer id column becomes the DLNA object id as a decimal string, for
				// example id 42 gives "42".
				item.setObjectId(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("id"))));
				item.setOffset(cursor.getInt(cursor.getColumnIndex("offset")));
				item.setChildCount(cursor.getInt(cursor.getColumnIndex("numOfChildren")));
				item.setTotalCount(cursor.getInt(cursor
						.getColumnIndex("sumNumOfSubFiles")));
				item.setSize((long) cursor
						.getInt(cursor.getColumnIndex("fileSize")));
				
				int fileType = cursor.getInt(cursor
						.getColumnIndex("fileType"));
				// fileType codes map 0 to IMAGE, 1 to AUDIO and 2 to VIDEO; any other value leaves
				// the content type unset by this code.
				if (fileType == 0)
					item.setContentType(com.selnelor.dlna.model.ContentType.IMAGE);
				else if (fileType == 1)
					item.setContentType(com.selnelor.dlna.model.ContentType.AUDIO);
				else if (fileType == 2) {
					item.setContentType(com.selnelor.dlna.model.ContentType.VIDEO);
				}
				item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				item.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
				item.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
				item.setDate(cursor.getString(cursor.getColumnIndex("date")));
				item.setTitle(cursor.getString(cursor.getColumnIndex("name")));
				item.setGenre(cursor.getString(cursor.getColumnIndex("genre")));
				item.setArtPath(cursor
						.getString(cursor.getColumnIndex("albumArtURI")));

				localList.add(item);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				// Closing after every call means the next call reopens the database through
				// getWritableDatabase.
				db.close();
			}
		}
		return localList;
	}
	
	/**
	 * 查询文件
	 */
	public final com.selnelor.dlna.model.DlnaItem queryFile(String filePath) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		com.selnelor.dlna.model.DlnaItem dlnaItem = null;
		try {
			db = dbHelper.getWritableDatabase();
			// url is the lookup key; if several rows share it, only the first row returned is
			// mapped.
			cursor = db.rawQuery("select * from dmsFile where url = ?",
					new String[] { filePath });
			// No match leaves dlnaItem null, which the caller receives as the not-found result.
			if (cursor.moveToFirst()) {
				dlnaItem = new com.selnelor.dlna.model.DlnaItem();

				dlnaItem.setObjectId(String.valueOf(cursor.getInt(cursor
						.getColumnIndex("id"))));
				dlnaItem.setOffset(cursor.getInt(cursor.getColumnIndex("offset")));
				dlnaItem.setChildCount(cursor.getInt(cursor.getColumnIndex("numOfChildren")));
				dlnaItem.setTotalCount(cursor.getInt(cursor
						.getColumnIndex("sumNumOfSubFiles")));
				dlnaItem.setSize((long) cursor
						.getInt(cursor.getColumnIndex("fileSize")));
					
				int fileType = cursor.getInt(cursor.getColumnIndex("fileType"));
				if (fileType == 0)
					dlnaItem.setContentType(com.selnelor.dlna.model.ContentType.IMAGE);
				else if (fileType == 1)
					dlnaItem.setContentType(com.selnelor.dlna.model.ContentType.AUDIO);
				else if (fileType == 2) {
					dlnaItem.setContentType(com.selnelor.dlna.model.ContentType.VIDEO);
				}
				dlnaItem.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				dlnaItem.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
				dlnaItem.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
				dlnaItem.setDate(cursor.getString(cursor.getColumnIndex("date")));
				dlnaItem.setTitle(cursor.getString(cursor.getColumnIndex("name")));
				dlnaItem.setGenre(cursor.getString(cursor.getColumnIndex("genre")));
				dlnaItem.setArtPath(cursor.getString(cursor.getColumnIndex("albumArtURI")));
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
			// Sets albumArtURI on every row whose url equals the given one; both values are bound
			// as parameters rather than spliced into the SQL text.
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
