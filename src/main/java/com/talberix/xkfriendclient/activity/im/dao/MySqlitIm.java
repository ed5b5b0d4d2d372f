/*
 * Opens the SQLite database "Im.db" at schema version 1 through SQLiteOpenHelper and, when the
 * file is first created, builds the conversation_list table, which holds a user id, picture path,
 * nick and login account per row. Callers usually get one shared helper from getInstance, which
 * builds it once from the application context.
 */
package com.talberix.xkfriendclient.activity.im.dao;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqlitIm extends SQLiteOpenHelper {

    /**
     * Shared helper handed out by getInstance; created on the first call and kept for the life of
     * the process.
     */
    private static MySqlitIm mySqlitIm;
    /**
     * SQLite assigns autoid itself, so rows need only the four text columns.
     */
    private final String CONVERSATION_LIST = "CREATE TABLE conversation_list ("
            + "autoid INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "userid TEXT, "
            + "path TEXT, "
            + "nick TEXT, "
            + "login_account TEXT) ";

    public MySqlitIm(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static MySqlitIm getInstance(Context context) {
        if (mySqlitIm == null) {
            // Using the application context keeps the shared helper from holding whichever
            // Activity called first.
            mySqlitIm = new MySqlitIm(context.getApplicationContext());
        }

        return mySqlitIm;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when Im.db does not exist yet, so edits to this statement never reach a
        // database already created at version 1.
        db.execSQL(CONVERSATION_LIST);
    }

    public MySqlitIm(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + "new_friends_msgs ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "username TEXT, "
            + "groupid TEXT, "
            + "groupname TEXT, "
            + "reason TEXT, "
            + "status INTEGER, "
            + "isInviteFromMe INTEGER, "
            + "unreadMsgCount INTEGER, "
            + "time TEXT, "
            + "groupinviter TEXT); ";

    private MySqlitIm(Context context) {
        // Fixes the file name and version used by getInstance.
        super(context, "Im.db", null, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
