/*
 * Builds the session's only DAO, FirstLoginDao, on the given database. It registers that DAO under
 * the LoginTip entity, so session calls made with LoginTip objects are routed through it.
 */
package com.garrato.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO session over the database that holds the "TIPS" table.
 */
public class DaoSession extends AbstractDaoSession {

    private final FirstLoginDao firstLoginDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);
        firstLoginDao = new FirstLoginDao(new DaoConfig(db, FirstLoginDao.class), this);
        registerDao(LoginTip.class, firstLoginDao);
    }

    public FirstLoginDao getFirstLoginDao() {
        return firstLoginDao;
    }
}
