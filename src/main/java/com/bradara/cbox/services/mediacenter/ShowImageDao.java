/*
 * Reads and writes rows of the showImage table, mapping each row to an ImageEntry. Every method
 * opens the database, runs its statement and closes the database in finally, so no connection is
 * held between calls. Errors are logged and swallowed: loadAll then returns whatever rows it read
 * before the failure.
 */
package com.bradara.cbox.services.mediacenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import com.bradara.cbox.model.data.ImageEntry;
import com.bradara.cbox.util.MutilScreenDbHelper;

import java.util.ArrayList;
import java.util.List;

public final class ShowImageDao {

	private MutilScreenDbHelper dbHelper;

	public ShowImageDao(Context ctx) {
		dbHelper = new MutilScreenDbHelper(ctx);
	}

	/**
	 * Returns entries with the highest id first. Columns are looked up by name on every row, so if
	 * a column is missing the read throws and the list ends early.
	 */
	public List loadAll() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		Log.i("ShowImageService" , "getDate ... 1");
		
		List list = new ArrayList();
		try {
			
			Log.i("ShowImageService" , "getDate ... 2");
			db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("select * from showImage order by id desc",
					new String[] {});
			
			
			Log.i("ShowImageService" , "getDate ... 3");
			
			while (cursor.moveToNext()) {
				
				Log.i("ShowImageService" , "getDate ... 4");
				
				ImageEntry item = new ImageEntry();
				item.setId(cursor.getInt(cursor.getColumnIndex("id")));
				item.setSlotIndex(cursor.getInt(cursor.getColumnIndex("slotindex")));
				item.setDmrFlag(cursor.getInt(cursor.getColumnIndex("isDMR")));
				item.setMediaSetPath(cursor.getString(cursor.getColumnIndex("mediaSetPath")));
				item.setItemPath(cursor.getString(cursor.getColumnIndex("itemPath")));
				list.add(item);
				
				Log.i("ShowImageService" , "getDate ... " + item.toString() );
			}
		} catch (Exception e) {

			e.printStackTrace();
			
			Log.i("ShowImageService" , e.toString());
			
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return list;
	}

	public void insert(ImageEntry item) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// The insert runs in a transaction. endTransaction rolls it back unless
			// setTransactionSuccessful was reached, and the database assigns the id.
			db.beginTransaction();

			try {
				db.execSQL("insert into showImage (slotindex, isDMR, mediaSetPath, itemPath) values(?,?,?,?)",
						new Object[] { item.getSlotIndex(),
								 item.getDmrFlag() , item.getMediaSetPath() , item.getItemPath() });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (SQLiteDatabaseLockedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Overwrites all four data columns of the row whose id matches the entry. Nothing changes if
	 * no row has that id.
	 */
	public void update(ImageEntry item) {

		Log.i("ShowImageService" , "update ... 1");
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();

			Log.i("ShowImageService" , "update ... 2");
			
			db.execSQL(
					"update showImage set slotindex = ? , isDMR =? , mediaSetPath=?  , itemPath=? where id=? ",
					new Object[] { item.getSlotIndex(), item.getDmrFlag() , item.getMediaSetPath() , item.getItemPath(), item.getId() });
			
			Log.i("ShowImageService" , "update ... 3");
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ShowImageService" , e.toString());
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	

}
