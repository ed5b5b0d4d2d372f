/*
 * Opens the app's own SQLite database, "talberix_sql.db" at version 1, with no schema of its own.
 */
package com.talberix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的SQLite数据库（FriendApplication.getSQLHelper()），由调用方自行建表。
 */
public class SQLHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "talberix_sql.db";
    private static final int VERSION = 1;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Does nothing, so raising VERSION keeps existing tables and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
