/*
 * SQLite helper for the local database "mutilscreen.db" at schema version 3. onCreate defines
 * three tables: one for media-file entries and their metadata, one for named icons with an update
 * time, and one mapping slot indexes to media paths. Any upgrade drops all three tables and
 * recreates them, so stored rows are lost whenever the version number increases.
 */
package com.bradara.cbox.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MutilScreenDbHelper extends SQLiteOpenHelper {

    public MutilScreenDbHelper(Context context) {
        // Raising this number triggers onUpgrade on existing installs, which discards all stored
        // data.
        super(context, "mutilscreen.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS lets onUpgrade call onCreate again after the drops without
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS dmsFile " +
                "(id INTEGER primary key autoincrement, " +
                "offset INTEGER, numOfChildren INTEGER, " +
                "sumNumOfSubFiles INTEGER, " +
                "fileSize INTEGER, " +
                "fileType INTEGER," +
                "url varchar(256), " +
                "album varchar(256), " +
                "artist varchar(256), " +
                "date varchar(256)," +
                "name varchar(256),"+
                "genre varchar(256)," +
                "parent varchar(256)," +
                "albumArtURI varchar(256)" +
                ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS liveIcon " +
                "(id INTEGER primary key autoincrement, " +
                "name varchar(256), " +
                "updatetime DATE, " +
                "album varchar(256)" +
                ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS showImage " +
                "(id INTEGER primary key autoincrement, " +
                "slotindex INTEGER, " +
                "isDMR INTEGER, " +
                "mediaSetPath varchar(256), " +
                "itemPath varchar(256)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: every old version is handled the same way, by dropping and
        // recreating.
        db.execSQL("DROP TABLE IF EXISTS dmsFile");
        db.execSQL("DROP TABLE IF EXISTS liveIcon");
        db.execSQL("DROP TABLE IF EXISTS showImage");
        onCreate(db);
    }
}
