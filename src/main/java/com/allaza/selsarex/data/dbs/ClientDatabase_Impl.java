package com.allaza.selsarex.data.dbs;

import android.content.Context;

import d.c0.g_2;
import d.c0.i_2;

import app.main.core.data.dao.DraftDao;
import app.main.core.data.dao.DraftDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Generated implementation for the drafts table at schema version 4.
 */
public final class ClientDatabase_Impl extends ClientDatabase {
    public volatile DraftDao _draftDao;

    @Override
    public d.e0.a.c_2 f(d.c0.a configuration) {
        // Open callback for schema version 4. The identity hash must equal the one written to the
        // master table; changing the table requires a new hash and version.
        final i_2 _openCallback = new i_2(configuration, new i_2.a(4) {
            @Override
            public void a(d.e0.a.b _db) {
                ((d.e0.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video` TEXT, `screenshot` TEXT, `preview` TEXT, `description` TEXT, `language` TEXT, `is_private` INTEGER NOT NULL, `has_comments` INTEGER NOT NULL, `allow_duet` INTEGER NOT NULL, `cta_label` TEXT, `cta_link` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `song_id` INTEGER)");
                ((d.e0.a.f.a) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((d.e0.a.f.a) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75b0b0e96ccc74144ecfa41910d63df7')");
            }

            @Override
            public void b(d.e0.a.b _db) {
                ((d.e0.a.f.a) _db).a.execSQL("DROP TABLE IF EXISTS `drafts`");
                if (ClientDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ClientDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(ClientDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(d.e0.a.b _db) {
                if (ClientDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ClientDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(ClientDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(d.e0.a.b _db) {
                // The opened database is stored before the callbacks run, so they see a ready
                // instance.
                ClientDatabase_Impl.this.a_4 = _db;
                ClientDatabase_Impl.this.i(_db);
                if (ClientDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ClientDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ClientDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(d.e0.a.b _db) {
            }

            @Override
            public void f(d.e0.a.b _db) {
                d.c0.p.b.a(_db);
            }

            @Override
            public i_2.b g(d.e0.a.b _db) {
                // Expected schema: id is the sole primary key (position 1); the three flag columns
                // are NOT NULL; song id and coordinates may be null.
                final HashMap<String, d.c0.p.d_2.a> _columnsDrafts = new HashMap<String, d.c0.p.d_2.a>(15);
                _columnsDrafts.put("id", new d.c0.p.d_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsDrafts.put("video", new d.c0.p.d_2.a("video", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("screenshot", new d.c0.p.d_2.a("screenshot", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("preview", new d.c0.p.d_2.a("preview", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("description", new d.c0.p.d_2.a("description", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("language", new d.c0.p.d_2.a("language", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("is_private", new d.c0.p.d_2.a("is_private", "INTEGER", true, 0, null, 1));
                _columnsDrafts.put("has_comments", new d.c0.p.d_2.a("has_comments", "INTEGER", true, 0, null, 1));
                _columnsDrafts.put("allow_duet", new d.c0.p.d_2.a("allow_duet", "INTEGER", true, 0, null, 1));
                _columnsDrafts.put("cta_label", new d.c0.p.d_2.a("cta_label", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("cta_link", new d.c0.p.d_2.a("cta_link", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("location", new d.c0.p.d_2.a("location", "TEXT", false, 0, null, 1));
                _columnsDrafts.put("latitude", new d.c0.p.d_2.a("latitude", "REAL", false, 0, null, 1));
                _columnsDrafts.put("longitude", new d.c0.p.d_2.a("longitude", "REAL", false, 0, null, 1));
                _columnsDrafts.put("song_id", new d.c0.p.d_2.a("song_id", "INTEGER", false, 0, null, 1));
                final HashSet<d.c0.p.d_2.b> _foreignKeysDrafts = new HashSet<d.c0.p.d_2.b>(0);
                final HashSet<d.c0.p.d_2.d_3> _indicesDrafts = new HashSet<d.c0.p.d_2.d_3>(0);
                final d.c0.p.d_2 _infoDrafts = new d.c0.p.d_2("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts);
                final d.c0.p.d_2 _existingDrafts = d.c0.p.d_2.a(_db, "drafts");
                // Any difference from the live table is reported with both descriptions rather
                // than thrown here.
                if (! _infoDrafts.equals(_existingDrafts)) {
                    return new i_2.b(false, "drafts(com.allaza.selsarex.data.entities.Draft).\n"
                            + " Expected:\n" + _infoDrafts + "\n"
                            + " Found:\n" + _existingDrafts);
                }
                return new i_2.b(true, null);
            }
        }, "75b0b0e96ccc74144ecfa41910d63df7", "c4b4c30ad23bf1dc5f2dd7842ba3ef38");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final d.e0.a.c_2.b _sqliteConfig = new d.e0.a.c_2.b(_context, _name, _openCallback, false);
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    public g_2 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new g_2(this, _shadowTablesMap, _viewTables, "drafts");
    }

    @Override
    public DraftDao draftDao() {
        // Double-checked creation; the volatile field makes the published DAO visible across
        // threads, and only one is ever built.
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
