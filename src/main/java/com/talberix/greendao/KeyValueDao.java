/*
 * Maps KeyValue entities to table KEY_VALUE: a non-null autoincrement _id, a KEY that must be
 * present and unique, an optional VALUE, and a required UPDATE_TIME. bindValues writes an entity
 * into an insert or update statement, and the two readEntity methods build or refill one from a
 * cursor row. After an insert, updateKeyAfterInsert writes the rowid back into the entity. Because
 * id is a primitive long, 0 stands for "no row yet"; this shapes both binding and hasKey.
 */
package com.talberix.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talberix.bean.KeyValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_VALUE".
*/
public class KeyValueDao extends AbstractDao<KeyValue, Long> {

    public static final String TABLENAME = "KEY_VALUE";

    /**
     * Properties of entity KeyValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long type, unlike the boxed Long of the contacts DAO, is why an unset id
         * is 0 and never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    };


    public KeyValueDao(DaoConfig config) {
        super(config);
    }
    
    public KeyValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on KEY makes a second plain insert with the same key fail, and NOT NULL on KEY
        // and UPDATE_TIME rejects rows missing either value.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_VALUE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"KEY\" TEXT NOT NULL UNIQUE ," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValue entity) {
        stmt.clearBindings();

        // As in HttpDownloadDao: an id of 0 stays unbound, so a new row gets its own rowid and a
        // row with the same KEY is replaced through the UNIQUE constraint.
        if (entity.getId() > 0L) {
            stmt.bindLong(1, entity.getId());
        }
        // The key is bound without a null check, and Android's bindString throws
        // IllegalArgumentException on null, so every entity must have a key before it is saved.
        stmt.bindString(2, entity.getKey());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        // A primitive long, so it is always bound; an entity whose time was never set is stored
        // with 0.
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyValue entity) {
        // Must bind exactly as the SQLiteStatement overload above.
        stmt.clearBindings();

        if (entity.getId() > 0L) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindString(2, entity.getKey());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final Long updateKeyAfterInsert(KeyValue entity, long rowId) {
        // Replaces the 0 placeholder with the real rowid, so later updates and deletes address
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        // VALUE is the only nullable column, so it alone is null-checked. KEY and UPDATE_TIME are
        // read directly under their NOT NULL constraints.
        KeyValue entity = new KeyValue( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.getLong(offset + 3) // updateTime
        );
        return entity;
    }
     
    /**
     * Goes through the setters, which hash the key and encrypt the value again; only a refresh
     * would call this.
     */
    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
     }
    
    @Override
    public Long getKey(KeyValue entity) {
        if(entity != null) {
            // Boxes the primitive id, so an entity that was never saved returns 0, not null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(KeyValue entity) {
        // Always throws. Code that needs to know whether a KeyValue is stored must test getId() >
        // 0 instead, the same test bindValues uses.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets refresh() refill an entity through the setter-based readEntity above.
        return true;
    }

}
