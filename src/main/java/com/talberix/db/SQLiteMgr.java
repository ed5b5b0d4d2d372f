/*
 * Gives access to SQLite databases that ship as "<name>.db" files in the app's assets and are
 * copied into the app's databases directory on first use. A single instance, created by the first
 * getInstance call and keeping that call's context, holds the target directory. Each query method
 * calls copyDataBase so the file exists, opens it through getDb, reads every matching row into a
 * list, then closes the cursor and the database. It returns null when the copy or the open fails.
 * getDb also recovers from a corrupt file by deleting it and copying the asset again.
 */
package com.talberix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.talberix.datastructure.BaseVagInfo;
import com.talberix.datastructure.CityInfo;
import com.talberix.datastructure.SelectChatFriendItem;
import com.talberix.util.MusicLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SQLiteMgr {

    public static final String DB_WEATHER_CITY = "weather_city";

    public static final String DB_NAME = "vaginfo";

    private static SQLiteMgr mInstance;


    private static void init(Context context) {
        // Creates the instance only when none exists, so contexts passed to later calls are
        // ignored.
        if(null == mInstance) {
            mInstance = new SQLiteMgr(context);
        }
    }

    public static SQLiteMgr getInstance(Context context) {
        init(context);
        return mInstance;
    }

    private Context mContext;
    private String LibraryPath = null;

    private SQLiteMgr(Context context) {
        mContext = context;
        // Every database file this class handles lives directly in this directory as "<name>.db".
        LibraryPath = "/data/data/" + context.getPackageName() + "/databases";
    }

    /**
     * Returns true when the file is already absent or was deleted, and false only when the
     * deletion fails.
     */
    private boolean deleteFile(String name) {
        File f = new File(name);
        if(!f.exists())
            return true;
        return f.delete();
    }

    private SQLiteDatabase getDb(String path) {
        SQLiteDatabase db = null;
        try {
            // NO_LOCALIZED_COLLATORS opens the file read-write without setting up localized
            // collators.
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch(SQLiteDatabaseCorruptException e) {
            // 数据库损坏时从assets重新复制后再打开
            deleteFile(path);
            // Strips ".db" to get the asset name, so ".../vaginfo.db" becomes "vaginfo". The
            // path's file name must therefore end in ".db".
            String name = new File(path).getName();
            copyDataBase(name.substring(0, name.length() - ".db".length()));
            try {
                // A second failure, like any other error from the first open, leaves db null, and
                // callers treat null as an unavailable database.
                db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch(Exception e1) {


            }
        } catch(Exception e) {
        }

        return db;
    }


    /**
     * Copies the stream to the file in 8 KB chunks and closes both; errors are only logged and a
     * partial file is deleted.
     */
    public static void inputstreamtofile(InputStream ins, File file) {

        FileOutputStream os = null;
        boolean done = false;
        try {

            os = new FileOutputStream(file);

            int bytesRead = 0;

            byte[] buffer = new byte[8192];

            while((bytesRead = ins.read(buffer, 0, 8192)) != -1) {

                os.write(buffer, 0, bytesRead);

            }

            os.close();

            ins.close();

            // done turns true only after both streams have closed without error. A failing read,
            // write or close leaves it false, so the finally block deletes the file.
            done = true;

        } catch(Exception e) {

            MusicLog.printLog("iHouPkClient", e);

        } finally {
            // Closing again after a successful run is harmless; these closes matter when the copy
            // stopped early.
            try {
                if(os != null) {
                    os.close();
                }
            } catch(IOException e) {
            }
            try {
                ins.close();
            } catch(IOException e) {
            }
            if(!done) {
                file.delete();
            }
        }

    }



    /**
     * Reports an update only when the file is missing, so an existing copy is kept as it is.
     */
    private boolean needDataBaseUpdate(String dbn) {
        String dbname = LibraryPath + "/" + dbn + ".db";
        File f = new File(dbname);
        if(!f.exists()) {
            return true;
        }
        return false;

    }

    public boolean copyDataBase(String dbname) {
        File file = new File(LibraryPath);

        if(!file.exists()) {
            file.mkdirs();
        }
        String dname = LibraryPath + "/" + dbname + ".db";
        File ffile = new File(dname);

        // Copies only when the target file is missing. inputstreamtofile logs its own errors, so a
        // failed write still returns true here but leaves no file. False comes only from an
        // IOException while opening the asset.
        if(!ffile.exists() || needDataBaseUpdate(dbname)) {
            try {
                ffile.delete();
                // The asset name is the database name plus ".db"; for example, DB_WEATHER_CITY
                // reads "weather_city.db".
                InputStream inputstream = mContext.getResources().getAssets().open(dbname + ".db");
                inputstreamtofile(inputstream, ffile);
            } catch(IOException e) {
                e.printStackTrace();
                return false;
            }

        }

        return true;

    }

    public List<CityInfo> getWeatherCity() {
        List<CityInfo> citys = new ArrayList<CityInfo>();
        String path = LibraryPath + "/" + DB_WEATHER_CITY + ".db";
        boolean isv = copyDataBase(DB_WEATHER_CITY);
        if(isv) {
            SQLiteDatabase db = this.getDb(path);

            if(db == null) {
                return null;
            }
            // Columns are read by position (0 id, 1 pinyin, 2 name), so the City table's column
            // order must not change.
            Cursor c = db.rawQuery("select * from City ORDER BY  NAMEEN ASC", null);
            while(c.moveToNext()) {
                CityInfo info = new CityInfo();
                info.setId(c.getLong(0));
                info.setPinyin(c.getString(1));
                info.setName(c.getString(2));
                // The first letter is the first char of the pinyin, upper-cased with the Chinese
                // locale: "beijing" gives "B". An empty or null pinyin throws here.
                info.setFirstLetter(String.valueOf(c.getString(1).charAt(0)).toUpperCase(Locale.CHINA));
                citys.add(info);
            }
            try {
                // The cursor is closed once all rows are read.
                c.close();
            } catch(Exception e) {
                MusicLog.printLog("cursor error:" + e);
            }

            db.close();
            return citys;
        }
        return null;
    }

    public List<BaseVagInfo> queryByKey(String key) {
        // Wraps the key for a contains match, so "lake" binds as "%lake%". As a bound argument,
        // quotes in the key need no escaping, but % and _ still act as wildcards, and a null key
        // binds as "%null%".
        String[] params = new String[] {
            "%" + key + "%"
        };
        List<BaseVagInfo> citys = new ArrayList<BaseVagInfo>();
        String path = LibraryPath + "/" + DB_NAME + ".db";
        boolean isv = copyDataBase(DB_NAME);
        if(isv) {
            SQLiteDatabase db = this.getDb(path);
            if(db == null) {
                return null;
            }
            // Column 0 is read as the village id and column 1 as its name.
            Cursor c = db.rawQuery("select * from base_village where vag_name like ?", params);
            while(c.moveToNext()) {
                BaseVagInfo info = new BaseVagInfo();
                info.mVagId = (c.getLong(0));
                info.mVagName = (c.getString(1));
                citys.add(info);
            }
            try {
                c.close();
            } catch(Exception e) {
                MusicLog.printLog("cursor error:" + e);
            }
            db.close();
            return citys;
        }
        return null;
    }

    public List<SelectChatFriendItem> selectChatFriendInfo(String singerType) {
        String path = LibraryPath + "/" + DB_NAME + ".db";
        boolean isv = copyDataBase(DB_NAME);
        if(isv) {

            List<SelectChatFriendItem> friendItems = new ArrayList<SelectChatFriendItem>();
            SQLiteDatabase db = this.getDb(path);

            if(db == null) {
                return null;
            }
            Cursor c = null;
            // A failing query closes the database and returns null, the same result as a failed
            // open.
            try {
                c = db.rawQuery("select * from select_singer_view as s where s.SingerType = ?",
                        new String[] {
                            singerType
                        });
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
                return null;
            }
            
            while(c.moveToNext()) {
                SelectChatFriendItem item = new SelectChatFriendItem();

                // Columns are looked up by name here, so the view's column order does not matter.
                item.mNickName = (c.getString(c.getColumnIndex("CHName")));
                item.mFirstchar = (c.getString(c.getColumnIndex("SingerNameLetter")));
                // Every item gets the same fixed community name; the view is not read for it.
                item.mComunityName = "小区名称";
                // A first letter of "~" is replaced with "#".
                if ("~".equals(item.mFirstchar)) {
                    item.mFirstchar = "#";
                }
                friendItems.add(item);
            }

            c.close();;
            db.close();
            return friendItems;
        }
        return null;
    }

    /**
     * 复制数据库
     * 
     * @param oldPath
     * @param dbname
     * @return
     */
    public boolean copyDataBase(String oldPath, String dbname) {

        // The outer catch takes IOExceptions thrown by the closes in the finally block, so the
        // method returns false instead of throwing.
        try {

            int byteread = 0;

            FileInputStream inStream = null;
            FileOutputStream fs = null;

            try {
                inStream = new FileInputStream(oldPath); // 读入原文件
                // Unlike copyDataBase(String), this always overwrites the target, whether or not
                // it exists.
                String path = LibraryPath + "/" + dbname + ".db";
                File f = new File(path);
                // The existing target must be removed first. If that fails, nothing is copied and
                // false is returned, and the source stream is still closed in the finally block.
                if(deleteFile(path)) {
                    fs = new FileOutputStream(f);
                } else {
                    return false;
                }
                byte[] buffer = new byte[8192];
                while((byteread = inStream.read(buffer, 0, 8192)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.close();
                inStream.close();
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if(inStream != null) {
                    inStream.close();
                }
                if(fs != null) {
                    fs.close();
                }
            }
            return true;
        } catch(Exception e) {
            return false;
        }
    }
}
