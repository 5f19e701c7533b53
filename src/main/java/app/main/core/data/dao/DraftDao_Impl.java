/*
 * Implements DraftDao on Room's runtime. The constructor prepares one insertion adapter and one
 * deletion adapter that bind a Draft's fields to statement parameters. insert and delete run those
 * adapters inside a transaction, and getAll maps each result row back into a Draft. The column
 * order in the INSERT text, the bind indexes 1 to 15 and the column names read in getAll must stay
 * in step: a shifted column would store values in the wrong fields without any error.
 */
package app.main.core.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allaza.selsarex.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written in the form Room 2.2.5 generates for DraftDao; the columns follow the drafts table
 * in ClientDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDao_Impl implements DraftDao {
    // The database every statement runs on; its transaction calls wrap each write.
    private final RoomDatabase __db;

    // Holds the INSERT text and how each Draft field binds to its numbered parameter.
    private final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

    // Binds only the id, so the delete matches the row by primary key alone and the Draft's other
    // fields do not matter.
    private final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

    public DraftDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an unset id (0) into NULL, so SQLite assigns the next one.
                return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`allow_duet`,`cta_label`,`cta_link`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // The id is always bound, even when it is 0. nullif turns 0 into NULL so a new
                // draft gets a fresh id. A nonzero id, as storeDraft reinserts after deleting,
                // keeps its value.
                stmt.bindLong(1, value.id);
                // Nullable strings need bindNull. The text columns 2 to 6 and 10 to 12 all follow
                // this pattern.
                if (value.video == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.video);
                }
                if (value.screenshot == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.screenshot);
                }
                if (value.preview == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.preview);
                }
                if (value.description == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.description);
                }
                if (value.language == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.language);
                }
                // Booleans are stored as 1 or 0 in columns 7 to 9. getAll reads any nonzero value
                // back as true.
                final int _tmp;
                _tmp = value.isPrivate ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.hasComments ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.allowDuet ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                if (value.ctaLabel == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.ctaLabel);
                }
                if (value.ctaLink == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.ctaLink);
                }
                if (value.location == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.location);
                }
                // Latitude and longitude are boxed, so an unset location is stored as NULL.
                // Storing 0.0 instead would read back as a real coordinate.
                if (value.latitude == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindDouble(13, value.latitude);
                }
                if (value.longitude == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, value.longitude);
                }
                // A null songId means no song was chosen, and the column stays NULL.
                if (value.songId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.songId);
                }
            }
        };
        this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `drafts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // Inserts never store id 0, because nullif maps it to NULL. So deleting a draft
                // that was never saved matches no row.
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public long insert(final Draft draft) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The write commits only if setTransactionSuccessful runs. If the insert throws, that call
        // is skipped and endTransaction in finally rolls back.
        __db.beginTransaction();
        try {
            // Returns the new row id. INSERT OR ABORT makes a clash with an existing id throw
            // rather than replace the row, which is why storeDraft deletes the old row first.
            long _result = __insertionAdapterOfDraft.insertAndReturnId(draft);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Draft draft) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds the id and runs the DELETE; the count of affected rows is discarded.
            __deletionAdapterOfDraft.handle(draft);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Draft> getAll() {
        // Must stay identical to the query declared on DraftDao.
        final String _sql = "SELECT * FROM drafts ORDER BY id DESC";
        // The query takes no arguments, hence 0 bind slots. The statement comes from a shared pool
        // and is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false reads the cursor directly rather than copying it first; null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws, so a schema out of step with this code fails at once.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
            final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
            final int _cursorIndexOfAllowDuet = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_duet");
            final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
            final int _cursorIndexOfCtaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_link");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            // Sized by the row count. Rows arrive newest first, by descending id.
            final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Draft _item;
                _item = new Draft();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // getString returns null for a NULL column, so the nullable text fields need no
                // isNull check.
                _item.video = _cursor.getString(_cursorIndexOfVideo);
                _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
                _item.preview = _cursor.getString(_cursorIndexOfPreview);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.language = _cursor.getString(_cursorIndexOfLanguage);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
                // Nonzero means true, matching the 1 or 0 that insert stores.
                _item.isPrivate = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasComments);
                _item.hasComments = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfAllowDuet);
                _item.allowDuet = _tmp_2 != 0;
                _item.ctaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
                _item.ctaLink = _cursor.getString(_cursorIndexOfCtaLink);
                _item.location = _cursor.getString(_cursorIndexOfLocation);
                // getDouble would turn NULL into 0.0, so isNull is checked first to keep an unset
                // coordinate null.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _item.latitude = null;
                } else {
                    _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _item.longitude = null;
                } else {
                    _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                // Same check for the song: without it, NULL would come back as song 0 instead of
                // no song.
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    _item.songId = null;
                } else {
                    _item.songId = _cursor.getInt(_cursorIndexOfSongId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
