package com.allaza.selsarex.data.dbs;

import d.c0.h_2;

import app.main.core.data.dao.DraftDao;

/**
 * Database holding saved upload drafts.
 */
public abstract class ClientDatabase extends h_2 {
    public abstract DraftDao draftDao();
}
