/*
 * Moves a SQLiteOpenHelper's database file onto the SD card by handing the base class a
 * ContextWrapper that overrides path lookup and opening. SQLiteOpenHelper resolves and opens its
 * file through this wrapper, so subclasses only supply onCreate and onUpgrade.
 * PathUtil.isSDCardEnable() is asked again on every call, so a database created on the card is not
 * seen while the card is unmounted, and a separate file in the app directory is used instead.
 */
package com.talberix.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talberix.configinfo.PathUtil;

import java.io.File;

/**
 * SQLiteOpenHelper whose database file lies on the SD card (PathUtil.SDCARD_DATA_PATH/db) while the
 * card is mounted, else in the app's databases directory.
 */
public abstract class SDCardSQLiteOpenHelper extends SQLiteOpenHelper {

    public SDCardSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The wrapper must be passed to super, because SQLiteOpenHelper opens its file only
        // through the context it was given.
        super(new SDCardContext(context), name, factory, version);
    }

    private static class SDCardContext extends ContextWrapper {
        SDCardContext(Context base) {
            super(base);
        }

        @Override
        public File getDatabasePath(String name) {
            // Without a card, the platform's usual databases directory is used unchanged.
            if (!PathUtil.isSDCardEnable()) {
                return super.getDatabasePath(name);
            }
            File dir = new File(PathUtil.SDCARD_DATA_PATH, "db");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Adds ".db" only when it is missing: "cache" becomes "cache.db", and "cache.db" stays
            // as it is.
            return new File(dir, name.endsWith(".db") ? name : name + ".db");
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
            // Delegating with a null handler sends both overloads through the same card check
            // below.
            return openOrCreateDatabase(name, mode, factory, null);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                                   DatabaseErrorHandler errorHandler) {
            if (!PathUtil.isSDCardEnable()) {
                return super.openOrCreateDatabase(name, mode, factory, errorHandler);
            }
            // Opens by absolute path, so the mode flags are not applied by the platform; applyMode
            // applies the one flag that matters here.
            return applyMode(SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory,
                    errorHandler), mode);
        }

        private static SQLiteDatabase applyMode(SQLiteDatabase db, int mode) {
            // Only the write-ahead-logging bit is acted on. Other mode bits have no effect on a
            // database opened on the card.
            if ((mode & Context.MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0) {
                db.enableWriteAheadLogging();
            }
            return db;
        }
    }
}
