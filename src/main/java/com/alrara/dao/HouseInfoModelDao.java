/*
 * Maps HouseInfoModel objects to rows of the SQLite table HOUSE_INFO_MODEL through greenDAO's
 * AbstractDao, keyed by a Long _id. createTable and dropTable manage the schema. bindValues copies
 * an entity into an insert or update statement, while readKey and the two readEntity forms turn a
 * cursor row back into a key or an entity. After an insert, updateKeyAfterInsert stores the new
 * row id in the entity, which getKey then returns. Each method relies on one column order:
 * Property ordinal n is SQL column n, cursor column offset + n and statement parameter n + 1.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.HouseInfoModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HOUSE_INFO_MODEL".
*/
public class HouseInfoModelDao extends AbstractDao<HouseInfoModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so a rename has to
     * change those strings as well.
     */
    public static final String TABLENAME = "HOUSE_INFO_MODEL";

    /**
     * Properties of entity HouseInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal and must match the column's position in
         * createTable and the cursor index in readEntity; only Id is flagged as primary key, and
         * it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Houseid = new Property(1, String.class, "houseid", false, "HOUSEID");
        public final static Property Housename = new Property(2, String.class, "housename", false, "HOUSENAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property Userid = new Property(5, String.class, "userid", false, "USERID");
        public final static Property Createdate = new Property(6, String.class, "createdate", false, "CREATEDATE");
        public final static Property LastLoginTimeStamp = new Property(7, String.class, "lastLoginTimeStamp", false, "LAST_LOGIN_TIME_STAMP");
    };


    public HouseInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public HouseInfoModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS 'HOUSE_INFO_MODEL',
        // which leaves an existing table alone; with false, an existing table makes execSQL throw.
        // No column is NOT NULL, so any field may be stored as NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'HOUSE_INFO_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HOUSEID' TEXT," + // 1: houseid
                "'HOUSENAME' TEXT," + // 2: housename
                "'ADDRESS' TEXT," + // 3: address
                "'REMARK' TEXT," + // 4: remark
                "'USERID' TEXT," + // 5: userid
                "'CREATEDATE' TEXT," + // 6: createdate
                "'LAST_LOGIN_TIME_STAMP' TEXT);"); // 7: lastLoginTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOUSE_INFO_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HouseInfoModel entity) {
        // Clears parameters left from an earlier entity, so a null field that is skipped below
        // goes to the database as NULL rather than as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters count from 1 and ordinals from 0, so id binds at 1, houseid at 2, and so
            // on up to lastLoginTimeStamp at 8; a null id leaves _id unbound and SQLite picks one
            // on insert.
            stmt.bindLong(1, id);
        }
 
        String houseid = entity.getHouseid();
        if (houseid != null) {
            stmt.bindString(2, houseid);
        }
 
        String housename = entity.getHousename();
        if (housename != null) {
            stmt.bindString(3, housename);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(7, createdate);
        }
 
        String lastLoginTimeStamp = entity.getLastLoginTimeStamp();
        if (lastLoginTimeStamp != null) {
            stmt.bindString(8, lastLoginTimeStamp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: with offset 5, _id is column
        // 5 and lastLoginTimeStamp column 12. A NULL _id yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseInfoModel readEntity(Cursor cursor, int offset) {
        HouseInfoModel entity = new HouseInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // housename
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // lastLoginTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseInfoModel entity, int offset) {
        // Sets every field, NULL columns included, so nothing from the instance's earlier state
        // survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHousename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastLoginTimeStamp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HouseInfoModel entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so is SQLite's row id, which means the rowId from the
        // insert equals the stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HouseInfoModel entity) {
        // Gives null both for a null entity and for one whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Marks the entity as writable, which fits the setters that updateKeyAfterInsert and the
        // in-place readEntity call.
        return true;
    }
    
}
