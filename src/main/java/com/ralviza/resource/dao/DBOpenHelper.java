/*
 * Passes the name and factory straight to DaoMaster.OpenHelper. DB_NAME is a constant callers can
 * pass, but the helper opens whatever name it receives.
 */
package com.ralviza.resource.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBOpenHelper extends DaoMaster.OpenHelper {
    public static final String DB_NAME = "ralviza.db";

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
