/*
 * Maps DataModel entities to the DATA_MODEL SQLite table for greenDAO. The Properties ordinals,
 * the column list in createTable, the bind positions and the cursor offsets all follow one column
 * order, with _id first. createTable and dropTable are static so that CommonDaoMaster can call
 * them by reflection. Inserts take their key from the generated row id, and roomtype is stored as
 * INTEGER 1 or 0.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.DataModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DataModelDao extends AbstractDao<DataModel, Long> {

    /**
     * Must match the quoted table name in the SQL below, because greenDAO reads this field into
     * the DAO config.
     */
    public static final String TABLENAME = "DATA_MODEL";

    /**
     * Each Property lists its ordinal, Java type, field name, primary-key flag and column name;
     * greenDAO reads this class for column metadata, so the ordinals must stay gapless and in
     * table order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Houseid = new Property(1, String.class, "houseid", false, "HOUSEID");
        public final static Property Roomid = new Property(2, String.class, "roomid", false, "ROOMID");
        public final static Property Createby = new Property(3, String.class, "createby", false, "CREATEBY");
        public final static Property Createdate = new Property(4, String.class, "createdate", false, "CREATEDATE");
        public final static Property Roomname = new Property(5, String.class, "roomname", false, "ROOMNAME");
        /**
         * Boolean in Java, but stored as an INTEGER column holding 1 or 0.
         */
        public final static Property Roomtype = new Property(6, Boolean.class, "roomtype", false, "ROOMTYPE");
        public final static Property Userid = new Property(7, String.class, "userid", false, "USERID");
        public final static Property Updateby = new Property(8, String.class, "updateby", false, "UPDATEBY");
        public final static Property Updatedate = new Property(9, String.class, "updatedate", false, "UPDATEDATE");
    };


    public DataModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This two-argument form is the one CommonDaoSession invokes by reflection.
     */
    public DataModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw, and
        // the same holds for dropTable with ifExists false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out increasing row ids that are not reused after
        // deletes.
        db.execSQL("CREATE TABLE " + constraint + "'DATA_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HOUSEID' TEXT," + // 1: houseid
                "'ROOMID' TEXT," + // 2: roomid
                "'CREATEBY' TEXT," + // 3: createby
                "'CREATEDATE' TEXT," + // 4: createdate
                "'ROOMNAME' TEXT," + // 5: roomname
                "'ROOMTYPE' INTEGER," + // 6: roomtype
                "'USERID' TEXT," + // 7: userid
                "'UPDATEBY' TEXT," + // 8: updateby
                "'UPDATEDATE' TEXT);"); // 9: updatedate
    }

    /** 删除表 */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA_MODEL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DataModel entity) {
        // The statement is reused across entities, so without clearing, a field skipped for being
        // null would reuse the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, so the insert passes NULL and SQLite assigns the
        // next row id.
        if (id != null) {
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
 
        Boolean roomtype = entity.getRoomtype();
        if (roomtype != null) {
            // For example, TRUE binds 1 and FALSE binds 0, while null leaves the column NULL.
            stmt.bindLong(7, roomtype ? 1L: 0L);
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so the same reader works
        // when other columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataModel readEntity(Cursor cursor, int offset) {
        // Values go to DataModel's constructor by position, so their order must match it; a NULL
        // column stays null instead of becoming 0 or an empty string.
        DataModel entity = new DataModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createby
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roomname
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // roomtype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateby
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // updatedate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataModel entity, int offset) {
        // Same mapping as the other readEntity, but it writes into the given entity instead of
        // creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateby(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoomname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true, so 2 becomes true and 0 becomes false.
        entity.setRoomtype(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setUserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateby(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdatedate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DataModel entity, long rowId) {
        // Copies the generated row id into the entity so that later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}
