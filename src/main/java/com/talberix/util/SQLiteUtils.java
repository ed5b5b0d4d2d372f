/*
 * Keeps one process-wide greenDAO session over a single database file and exposes it through small
 * static reads and writes. These cover key-value settings, download records and saved contact
 * numbers. The session is created by init or lazily through getSession; after that the Context
 * argument is ignored, but before it a null Context fails. Settings and downloads use
 * insert-or-replace, and the contact list is replaced wholesale in one transaction.
 */
package com.talberix.util;

import android.content.Context;

import com.talberix.bean.HttpDownload;
import com.talberix.bean.KeyValue;
import com.talberix.greendao.DaoMaster;
import com.talberix.greendao.DaoSession;
import com.talberix.greendao.HttpDownloadDao;
import com.talberix.greendao.KeyValueDao;
import com.talberix.xkfriendclient.haoma.model.HaomaContactsPhoneData;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.io.File;
import java.util.List;

/**
 * 本地数据库（greenDAO）：加密的键值设置、下载记录、通讯录号码。
 * Callers may pass a null Context once init has run (FriendApplication.onCreate).
 */
public class SQLiteUtils {
    private static final String DB_NAME = "talberix.db";

    /**
     * Created once, never closed, and shared by every method below.
     */
    private static DaoSession daoSession;

    /**
     * Synchronized together with the null check, so concurrent first calls open the database only
     * once. The application context avoids holding an Activity.
     */
    public static synchronized void init(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            // No identity scope: every query reads the row as stored now.
            daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        }
    }

    private static DaoSession getSession(Context context) {
        // This unlocked check only skips the lock once the session exists; init repeats the check
        // under the lock.
        if (daoSession == null) {
            init(context);
        }
        return daoSession;
    }

    /** 保存一组设置，同名的键被替换 */
    public static void saveKey(Context context, List<KeyValue> keyValues) {
        getSession(context).getKeyValueDao().insertOrReplaceInTx(keyValues);
    }

    public static void saveKey(Context context, String key, String value) {
        getSession(context).getKeyValueDao().insertOrReplace(new KeyValue(key, value));
    }

    /** 读取设置的明文，没有时为null */
    public static String getKey(Context context, String key) {
        KeyValue keyValue = getSession(context).getKeyValueDao().queryBuilder()
                .where(KeyValueDao.Properties.Key.eq(StringUtil.md5(key))).unique();
        return keyValue == null ? null : keyValue.getDenctryValue();
    }

    public static HttpDownload getHttpDownload(Context context, String url) {
        return getSession(context).getHttpDownloadDao().queryBuilder()
                .where(HttpDownloadDao.Properties.Url.eq(url)).unique();
    }

    /** 保存下载记录，同一地址的旧记录被替换 */
    public static void saveHttpDownload(Context context, HttpDownload httpDownload) {
        getSession(context).getHttpDownloadDao().insertOrReplace(httpDownload);
    }

    /** 记录某地址已下载到file */
    public static void saveHttpDownload(Context context, String url, File file) {
        String path = file.getAbsolutePath();
        // The absolute path goes into both path fields, and the type is fixed to image/jpg
        // whatever the file is.
        saveHttpDownload(context, new HttpDownload(0L, url, path, path, "image/jpg"));
    }

    public static List<HaomaContactsPhoneData> getHaomaData(Context context) {
        return getSession(context).getHaomaContactsPhoneDataDao().loadAll();
    }

    /** 用新读取的通讯录替换保存的号码 */
    public static void saveHaomaData(Context context, final List<HaomaContactsPhoneData> list) {
        final DaoSession session = getSession(context);
        // Delete and insert run in one transaction, so if inserting fails the old numbers are
        // kept. An empty list leaves the table empty.
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                session.getHaomaContactsPhoneDataDao().deleteAll();
                session.getHaomaContactsPhoneDataDao().insertInTx(list);
            }
        });
    }
}
