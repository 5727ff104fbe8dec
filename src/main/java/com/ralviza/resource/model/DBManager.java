/*
 * Keeps one process-wide DaoSession, created on a writable database the first time getInstance
 * runs, so every caller works through the same session.
 */
package com.ralviza.resource.model;

import com.ralviza.resource.App;
import com.ralviza.resource.dao.DBOpenHelper;
import com.ralviza.resource.dao.DaoMaster;
import com.ralviza.resource.dao.DaoSession;

/**
 * 数据库管理：全局共用一个 DaoSession
 */
public class DBManager {
    private static DBManager instance;
    private DaoSession daoSession;

    private DBManager() {
        DBOpenHelper helper = new DBOpenHelper(App.getContext(), DBOpenHelper.DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Synchronized so two threads making the first call cannot each open a helper and a session.
     */
    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
