/*
 * Room database type whose only exposed access is the draft DAO.
 */
package com.allaza.selsarex.data.dbs;

import androidx.room.RoomDatabase;

import app.main.core.data.dao.DraftDao;

public abstract class ClientDatabase extends RoomDatabase {
    public abstract DraftDao draftDao();
}
