/*
 * Concrete Room database for the single drafts table. createOpenHelper gives RoomOpenHelper a
 * version-4 delegate that creates, drops and checks the schema and forwards lifecycle events to
 * registered callbacks, then builds the SQLite helper through the configured factory. The
 * invalidation tracker watches only drafts, clearAllTables empties it, and draftDao creates one
 * shared DraftDao_Impl on first use.
 */
package com.allaza.selsarex.data.dbs;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.main.core.data.dao.DraftDao;
import app.main.core.data.dao.DraftDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ClientDatabase_Impl extends ClientDatabase {
    /**
     * Volatile, so a DAO stored under the lock in draftDao is seen by threads that read it without
     * locking.
     */
    public volatile DraftDao _draftDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 4 is the schema version; of the two strings after the delegate, the first is the
        // identity hash, which must equal the one inserted into room_master_table, and both are
        // checked when an existing database opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Boolean flags are stored as INTEGER NOT NULL, while song_id and the coordinates
                // may be null; any change here must be mirrored in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video` TEXT, `screenshot` TEXT, `preview` TEXT, `description` TEXT, `language` TEXT, `is_private` INTEGER NOT NULL, `has_comments` INTEGER NOT NULL, `allow_duet` INTEGER NOT NULL, `cta_label` TEXT, `cta_link` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `song_id` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row, id 42, holding the identity hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75b0b0e96ccc74144ecfa41910d63df7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when a destructive migration wipes the schema; callbacks are told only
                // after the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `drafts`");
                if (ClientDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ClientDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ClientDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (ClientDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ClientDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ClientDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database reference and invalidation tracker are set before callbacks run, so
                // callbacks can already work through Room.
                ClientDatabase_Impl.this.mDatabase = _db;
                ClientDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ClientDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ClientDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ClientDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers after a migration; drafts has no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected schema, one entry per column of the CREATE statement; in each Column
                // the boolean is NOT NULL and the following number the primary-key position, 1
                // only for id.
                final HashMap<String, TableInfo.Column> _columnsDrafts = new HashMap<String, TableInfo.Column>(15);
                _columnsDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDrafts.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("screenshot", new TableInfo.Column("screenshot", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, 1));
                _columnsDrafts.put("has_comments", new TableInfo.Column("has_comments", "INTEGER", true, 0, null, 1));
                _columnsDrafts.put("allow_duet", new TableInfo.Column("allow_duet", "INTEGER", true, 0, null, 1));
                _columnsDrafts.put("cta_label", new TableInfo.Column("cta_label", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("cta_link", new TableInfo.Column("cta_link", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                _columnsDrafts.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                _columnsDrafts.put("song_id", new TableInfo.Column("song_id", "INTEGER", false, 0, null, 1));
                // Both sets stay empty because drafts declares no foreign keys or indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDrafts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDrafts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDrafts = new TableInfo("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts);
                // Reads the live table and compares the whole description; any difference in
                // columns, types, nullability, keys or indices fails, with the expected and found
                // forms in the message.
                final TableInfo _existingDrafts = TableInfo.read(_db, "drafts");
                if (! _infoDrafts.equals(_existingDrafts)) {
                    return new RoomOpenHelper.ValidationResult(false, "drafts(com.allaza.selsarex.data.entities.Draft).\n"
                            + " Expected:\n" + _infoDrafts + "\n"
                            + " Found:\n" + _existingDrafts);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "75b0b0e96ccc74144ecfa41910d63df7", "c4b4c30ad23bf1dc5f2dd7842ba3ef38");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The context is checked before the SQLite configuration is built, failing with
        // IllegalArgumentException.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables or views, writes are tracked on drafts alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "drafts");
    }

    @Override
    public void clearAllTables() {
        // Room refuses this call on the main thread unless main-thread queries were allowed, since
        // it deletes rows and vacuums the file.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `drafts`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so the transaction closes even if the DELETE throws;
            // the full WAL checkpoint then writes the log back before any VACUUM.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while a caller still
            // holds one open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DraftDao draftDao() {
        // The fast path skips the lock once the DAO exists, and the second check under the lock
        // makes racing callers build only one DraftDao_Impl.
        if (_draftDao != null) {
            return _draftDao;
        } else {
            synchronized(this) {
                if(_draftDao == null) {
                    _draftDao = new DraftDao_Impl(this);
                }
                return _draftDao;
            }
        }
    }
}
