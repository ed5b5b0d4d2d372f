/*
 * Maps HttpDownload objects to the HTTP_DOWNLOAD SQLite table through greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity into an insert or update statement, and
 * readEntity and readKey rebuild it from a cursor. Column order is shared by the Properties
 * ordinals, the bind indices (one higher) and the cursor offsets, so all three must change
 * together. After an insert, the generated row id is written back to the entity.
 */
package com.talberix.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talberix.bean.HttpDownload;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HTTP_DOWNLOAD".
*/
public class HttpDownloadDao extends AbstractDao<HttpDownload, Long> {

    public static final String TABLENAME = "HTTP_DOWNLOAD";

    /**
     * Properties of entity HttpDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position; Id is the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property TempPath = new Property(2, String.class, "tempPath", false, "TEMP_PATH");
        public final static Property SaveFile = new Property(3, String.class, "saveFile", false, "SAVE_FILE");
        public final static Property ContentType = new Property(4, String.class, "contentType", false, "CONTENT_TYPE");
    };


    public HttpDownloadDao(DaoConfig config) {
        super(config);
    }
    
    public HttpDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // URL is UNIQUE, so inserting a second row with the same url violates the constraint;
        // SAVE_FILE is the only column that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_DOWNLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"URL\" TEXT NOT NULL UNIQUE ," + // 1: url
                "\"TEMP_PATH\" TEXT NOT NULL ," + // 2: tempPath
                "\"SAVE_FILE\" TEXT," + // 3: saveFile
                "\"CONTENT_TYPE\" TEXT NOT NULL );"); // 4: contentType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_DOWNLOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpDownload entity) {
        // Clearing first leaves every unbound slot NULL, which is how an unset id and a missing
        // saveFile get stored.
        stmt.clearBindings();

        // An id of zero or less stays unbound, so SQLite's AUTOINCREMENT assigns a fresh row id; a
        // new entity with id 0 therefore gets a generated key.
        if (entity.getId() > 0L) {
            stmt.bindLong(1, entity.getId());
        }
        // URL, TEMP_PATH and CONTENT_TYPE are NOT NULL, so the entity must supply non-null values
        // for them.
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getTempPath());
 
        String saveFile = entity.getSaveFile();
        if (saveFile != null) {
            stmt.bindString(4, saveFile);
        }
        stmt.bindString(5, entity.getContentType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpDownload entity) {
        stmt.clearBindings();

        if (entity.getId() > 0L) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getTempPath());
 
        String saveFile = entity.getSaveFile();
        if (saveFile != null) {
            stmt.bindString(4, saveFile);
        }
        stmt.bindString(5, entity.getContentType());
    }

    @Override
    protected final Long updateKeyAfterInsert(HttpDownload entity, long rowId) {
        // Copies the generated row id into the entity so it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
    
    @Override
    public HttpDownload readEntity(Cursor cursor, int offset) {
        // The offset lets these columns start anywhere in a wider cursor; a NULL SAVE_FILE becomes
        // null rather than a string.
        HttpDownload entity = new HttpDownload( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // url
            cursor.getString(offset + 2), // tempPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // saveFile
            cursor.getString(offset + 4) // contentType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HttpDownload entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUrl(cursor.getString(offset + 1));
        entity.setTempPath(cursor.getString(offset + 2));
        entity.setSaveFile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentType(cursor.getString(offset + 4));
     }
    
    @Override
    public Long getKey(HttpDownload entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HttpDownload entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
