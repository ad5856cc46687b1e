/*
 * Maps RoomModel entities to the ROOM_MODEL table for greenDAO: a Long primary key in column _id
 * plus nine nullable TEXT columns. createTable and dropTable manage the schema, bindValues writes
 * an entity into an insert or update statement, and readKey and the two readEntity overloads turn
 * cursor rows back into objects. The Properties ordinals, the CREATE TABLE column order, the bind
 * indices and the cursor offsets must stay in step, because each assumes the same position for
 * every field; reordering one alone would put values into the wrong fields.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.RoomModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ROOM_MODEL".
*/
public class RoomModelDao extends AbstractDao<RoomModel, Long> {

    /**
     * Shared by createTable and dropTable and exposed for code that needs the raw table name.
     */
    public static final String TABLENAME = "ROOM_MODEL";

    /**
     * Properties of entity RoomModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal equals the column's position, which readEntity adds to its offset. Only Id is
         * flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Houseid = new Property(1, String.class, "houseid", false, "HOUSEID");
        public final static Property Roomid = new Property(2, String.class, "roomid", false, "ROOMID");
        public final static Property Createby = new Property(3, String.class, "createby", false, "CREATEBY");
        public final static Property Createdate = new Property(4, String.class, "createdate", false, "CREATEDATE");
        public final static Property Roomname = new Property(5, String.class, "roomname", false, "ROOMNAME");
        public final static Property Roomtype = new Property(6, String.class, "roomtype", false, "ROOMTYPE");
        public final static Property Userid = new Property(7, String.class, "userid", false, "USERID");
        public final static Property Updateby = new Property(8, String.class, "updateby", false, "UPDATEBY");
        public final static Property Updatedate = new Property(9, String.class, "updatedate", false, "UPDATEDATE");
    };


    /**
     * Builds the DAO without a session.
     */
    public RoomModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a session, which is how the session hands out this DAO.
     */
    public RoomModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again over an existing schema is a no-op
        // instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with no id gets a new
        // value from SQLite, and SQLite never reuses the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'ROOM_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HOUSEID' TEXT," + // 1: houseid
                "'ROOMID' TEXT," + // 2: roomid
                "'CREATEBY' TEXT," + // 3: createby
                "'CREATEDATE' TEXT," + // 4: createdate
                "'ROOMNAME' TEXT," + // 5: roomname
                "'ROOMTYPE' TEXT," + // 6: roomtype
                "'USERID' TEXT," + // 7: userid
                "'UPDATEBY' TEXT," + // 8: updateby
                "'UPDATEDATE' TEXT);"); // 9: updatedate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ROOM_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RoomModel entity) {
        // Clears values left from the statement's previous use, so a null field is written as NULL
        // rather than as the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are ordinal plus one because SQLite parameters start at 1. A null id
            // stays unbound, so AUTOINCREMENT supplies the key.
            stmt.bindLong(1, id);
        }
 
        String houseid = entity.getHouseid();
        if (houseid != null) {
            stmt.bindString(2, houseid);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(3, roomid);
        }
 
        String createby = entity.getCreateby();
        if (createby != null) {
            stmt.bindString(4, createby);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(5, createdate);
        }
 
        String roomname = entity.getRoomname();
        if (roomname != null) {
            stmt.bindString(6, roomname);
        }
 
        String roomtype = entity.getRoomtype();
        if (roomtype != null) {
            stmt.bindString(7, roomtype);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(8, userid);
        }
 
        String updateby = entity.getUpdateby();
        if (updateby != null) {
            stmt.bindString(9, updateby);
        }
 
        String updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindString(10, updatedate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which lets the row be
        // read from a result with columns in front of it. A NULL key becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RoomModel readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so NULL stays null in the object instead of
        // becoming 0 for the id. Offsets 0 to 9 follow the Properties ordinals.
        RoomModel entity = new RoomModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createby
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roomname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // roomtype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateby
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // updatedate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RoomModel entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // overload, so its identity is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateby(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoomname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRoomtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateby(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdatedate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RoomModel entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert. For example, an entity
        // inserted with a null id that lands as row 12 leaves the call with id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RoomModel entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true marks rows of this table as updatable through the DAO.
        return true;
    }
    
}
