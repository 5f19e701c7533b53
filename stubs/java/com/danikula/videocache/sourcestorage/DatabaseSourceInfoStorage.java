// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: source info kept in an SQLite table, one row per URL.
package com.danikula.videocache.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.danikula.videocache.SourceInfo;

public class DatabaseSourceInfoStorage extends SQLiteOpenHelper implements SourceInfoStorage {
    private static final String TABLE = "source_info";

    public DatabaseSourceInfoStorage(Context context) {
        super(context, "video-cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (url TEXT PRIMARY KEY NOT NULL, length INTEGER NOT NULL, mime TEXT)");
    }

    /**
     * An upgrade does nothing in this stub, while the library's storage throws
     * IllegalStateException here because it has no migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public SourceInfo get(String url) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"length", "mime"},
                "url = ?", new String[] {url}, null, null, null)) {
            return cursor.moveToFirst()
                    ? new SourceInfo(url, cursor.getLong(0), cursor.getString(1)) : null;
        }
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("length", sourceInfo.length);
        values.put("mime", sourceInfo.mime);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
