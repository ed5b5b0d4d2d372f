/*
 * Stores pushed system messages in one SQLite table, in the database named by NAME, and reads them
 * back by type. Rows are written either as raw SQL or as ContentValues through the two insert
 * methods. queryForListByType turns the rows of one type into PushSystemMessageItem objects,
 * oldest first, and marks each as text or news by whether it has a detail URL. Each operation gets
 * its database from the helper's getWritableDatabase.
 */
package com.talberix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talberix.datastructure.eunm.PushSystemMessageType;
import com.talberix.datastructure.eunm.SquareContentType;
import com.talberix.util.StringUtil;
import com.talberix.xkfriendclient.pushsystemmessage.model.PushSystemMessageItem;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDBHelper extends SDCardSQLiteOpenHelper {

    private static final String NAME = "pushmessage";
    private static final String TAB = "base_news";

    /**
     * Takes one bound argument, the type as a string. Rows come newest first by createDate, and
     * queryForListByType reverses that order.
     */
    private static final String QUERY_SQL = "select news_id,title,qpicUrl,type,createDate,"
            + "summary,happenDate, detailedUrl from "
            + TAB
            + " where type= ? ORDER BY createDate desc";

    public PushMessageDBHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, NAME, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns news_id when an insert leaves it out. These column names must stay in
        // step with QUERY_SQL and with the names read in queryForListByType.
        String sql = "CREATE TABLE [" + TAB
                + "] ([news_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT" +
                ",[title] TEXT" +
                ",[qpicUrl] NVARCHAR"
                + ",[type] int(11) "
                + ",[createDate] bigint(20) "
                + ",[summary] NVARCHAR"
                + ",[happenDate] varchar(32)"
                + ",[detailedUrl] varchar(64))";
        db.execSQL(sql);
    }

    /**
     * Version changes leave the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }

    public void insert(String sql) {
        try {
            // Runs the statement text exactly as given, with no bound arguments. Exceptions are
            // printed and not rethrown.
            getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(null);
        }
    }

    public long insert(ContentValues value) {
        // Stays 0 if an exception is thrown. Otherwise it holds what SQLiteDatabase.insert
        // returns: the new row id, or -1 when the row could not be inserted.
        long newId = 0;
        try {
            newId = getWritableDatabase().insert(TAB, null, value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(null);
        }
        return newId;
    }

    /**
     * 查询出该种类型下所有的消息
     * 
     * @param type
     */
    public List<PushSystemMessageItem> queryForListByType(int type) {
        List<PushSystemMessageItem> list = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase dbIns = getWritableDatabase();
            cursor = dbIns.rawQuery(QUERY_SQL, new String[] {
                String.valueOf(type)
            });
            // Walks the descending result from the last row backwards, so the list ends in
            // ascending createDate order: rows created at 300, 200 and 100 come back as 100, 200,
            // 300.
            cursor.moveToLast();
            // With no matching rows, the list is returned empty rather than null.
            list = new ArrayList<PushSystemMessageItem>();
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    PushSystemMessageItem item = new PushSystemMessageItem();
                    // Every item gets the role mapped from the queried type: 5 gives
                    // SQUARE_SYSTEMNEWS, 6 gives SQUARE_SYSTEMMGR, and a type with no mapping
                    // gives UNKNOW.
                    item.mRoleType = SquareContentType.getChannelType(type);
                    item.mNewsInfo.mMsgTitle = cursor.getString(cursor
                            .getColumnIndex("title"));
                    item.mNewsInfo.mMsgSummary = cursor
                            .getString(cursor.getColumnIndex("summary"));
                    item.mNewsInfo.mMsgTime = cursor.getString(cursor
                            .getColumnIndex("happenDate"));
                    item.mNewsInfo.mMsgIcon = cursor.getString(cursor
                            .getColumnIndex("qpicUrl"));
                    item.mNewsInfo.mTime = cursor.getLong(cursor
                            .getColumnIndex("createDate"));
                    item.mNewsInfo.mWebUrl = cursor.getString(cursor
                            .getColumnIndex("detailedUrl"));

                    
                    // A null or empty detailedUrl marks a text-only message; any other value marks
                    // it as news.
                    if (StringUtil.isNullOrEmpty(item.mNewsInfo.mWebUrl)) {
                        item.mType = PushSystemMessageType.SINGLETEXT;
                    } else {
                        item.mType = PushSystemMessageType.SINGLENEWS;
                    }
                    list.add(item);
                } while (cursor.moveToPrevious());
            }
        } finally {
            // There is no catch block, so a query error reaches the caller, but the cursor is
            // still closed here first.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase(null);
        }
        return list;
    }
}
