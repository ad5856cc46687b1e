/*
 * Maps DeviceModel objects to the DEVICE_MODEL SQLite table for greenDAO's AbstractDao, which
 * drives the hooks below. bindValues copies an object's nine fields into a prepared insert or
 * update statement. readKey and the two readEntity methods read them back from a cursor, and
 * updateKeyAfterInsert stores the new row id in the object. Columns are tied together by position:
 * Property ordinal N is createTable's column N, statement parameter N+1 and cursor column
 * offset+N. A change to the column list must be made in every one of these methods at once, or
 * values land in the wrong fields.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.DeviceModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_MODEL".
*/
public class DeviceModelDao extends AbstractDao<DeviceModel, Long> {

    public static final String TABLENAME = "DEVICE_MODEL";

    /**
     * Properties of entity DeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the sole key property and uses column _id; every other property uses its
         * upper-cased name as the column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Deviceid = new Property(1, String.class, "deviceid", false, "DEVICEID");
        public final static Property Devicename = new Property(2, String.class, "devicename", false, "DEVICENAME");
        public final static Property Deviceserial = new Property(3, String.class, "deviceserial", false, "DEVICESERIAL");
        public final static Property Devicestatus = new Property(4, String.class, "devicestatus", false, "DEVICESTATUS");
        public final static Property Devicetype = new Property(5, String.class, "devicetype", false, "DEVICETYPE");
        public final static Property Macaddress = new Property(6, String.class, "macaddress", false, "MACADDRESS");
        public final static Property Roomid = new Property(7, String.class, "roomid", false, "ROOMID");
        /**
         * Userid is the last column: ordinal 8, statement parameter 9, cursor column offset+8.
         */
        public final static Property Userid = new Property(8, String.class, "userid", false, "USERID");
    };


    public DeviceModelDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the CREATE then fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, all columns are TEXT with no NOT NULL or UNIQUE constraint, so two rows
        // may share a deviceid or macaddress and any field may be null.
        db.execSQL("CREATE TABLE " + constraint + "'DEVICE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DEVICEID' TEXT," + // 1: deviceid
                "'DEVICENAME' TEXT," + // 2: devicename
                "'DEVICESERIAL' TEXT," + // 3: deviceserial
                "'DEVICESTATUS' TEXT," + // 4: devicestatus
                "'DEVICETYPE' TEXT," + // 5: devicetype
                "'MACADDRESS' TEXT," + // 6: macaddress
                "'ROOMID' TEXT," + // 7: roomid
                "'USERID' TEXT);"); // 8: userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEVICE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceModel entity) {
        // Clearing first matters because the same statement serves many rows. A skipped null field
        // must become NULL, not keep the last row's value.
        stmt.clearBindings();
 
        // A null id stays unbound, so on insert SQLite assigns the next _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(2, deviceid);
        }
 
        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(3, devicename);
        }
 
        String deviceserial = entity.getDeviceserial();
        if (deviceserial != null) {
            stmt.bindString(4, deviceserial);
        }
 
        String devicestatus = entity.getDevicestatus();
        if (devicestatus != null) {
            stmt.bindString(5, devicestatus);
        }
 
        // Parameter index is ordinal plus one: Devicetype has ordinal 5 and binds to 6.
        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(6, devicetype);
        }
 
        String macaddress = entity.getMacaddress();
        if (macaddress != null) {
            stmt.bindString(7, macaddress);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(8, roomid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(9, userid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's part of the cursor, which begins at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceModel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, so a NULL id comes back as null
        // rather than the 0 that getLong would give. NULL text columns come back as null fields.
        DeviceModel entity = new DeviceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // devicename
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceserial
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // devicestatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // devicetype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // macaddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // roomid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // userid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceModel entity, int offset) {
        // Refills an existing object with the same column mapping; every field is overwritten,
        // including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevicename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceserial(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevicestatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevicetype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMacaddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoomid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DeviceModel entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's row id equals _id. For example, an insert
        // numbered 7 sets the id to 7 and returns 7. AUTOINCREMENT keeps ids of deleted rows from
        // being reused.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // True tells the base class these objects may be changed after loading, which their
        // setters permit.
        return true;
    }
    
}
