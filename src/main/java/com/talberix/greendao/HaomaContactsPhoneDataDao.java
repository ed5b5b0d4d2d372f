/*
 * Maps HaomaContactsPhoneData entities to rows of table HAOMA_CONTACTS_PHONE_DATA with three
 * columns: a nullable autoincrement _id, NAME and PHONE. The static methods create or drop the
 * table. bindValues writes an entity into a statement, readKey, readEntity and getKey read it
 * back, and updateKeyAfterInsert stores the new rowid in the entity. Each Property ordinal equals
 * the column position, which is why binding uses ordinal plus 1 and reading uses offset plus
 * ordinal.
 */
package com.talberix.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talberix.xkfriendclient.haoma.model.HaomaContactsPhoneData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HAOMA_CONTACTS_PHONE_DATA".
*/
public class HaomaContactsPhoneDataDao extends AbstractDao<HaomaContactsPhoneData, Long> {

    public static final String TABLENAME = "HAOMA_CONTACTS_PHONE_DATA";

    /**
     * Properties of entity HaomaContactsPhoneData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Long, so null means the entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
    };


    public HaomaContactsPhoneDataDao(DaoConfig config) {
        super(config);
    }
    
    public HaomaContactsPhoneDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Optional IF NOT EXISTS lets callers create the table without first checking whether it
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HAOMA_CONTACTS_PHONE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT);"); // 2: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HAOMA_CONTACTS_PHONE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HaomaContactsPhoneData entity) {
        // Statements are reused between entities, so without this a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so AUTOINCREMENT assigns the next rowid, and
        // updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        // An unbound slot is written as SQL NULL, which readEntity turns back into a null String.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HaomaContactsPhoneData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is at offset, and
        // joined queries can place it elsewhere.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HaomaContactsPhoneData readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, so a NULL in the database comes back as null rather than 0
        // or "".
        HaomaContactsPhoneData entity = new HaomaContactsPhoneData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // phone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HaomaContactsPhoneData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HaomaContactsPhoneData entity, long rowId) {
        // Copies SQLite's rowid into the entity, so a later update or delete finds the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HaomaContactsPhoneData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HaomaContactsPhoneData entity) {
        // True only after an insert or a load, since the id is set only by updateKeyAfterInsert or
        // readEntity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets the session refresh an existing entity in place through the setter-based
        // readEntity.
        return true;
    }
    
}
