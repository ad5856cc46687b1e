/*
 * Maps DevicePanelModel objects to the DEVICE_PANEL_MODEL SQLite table through greenDAO's
 * AbstractDao, which calls the hooks below. bindValues fills the prepared insert or update
 * statement, readKey and the two readEntity methods rebuild objects from a cursor, and
 * updateKeyAfterInsert writes the new row id back. The fifteen columns are linked by position:
 * Property ordinal N is createTable's column N, statement parameter N+1 and cursor column
 * offset+N. Reordering or adding a column means changing the Properties, createTable, bindValues
 * and both readEntity methods together, or values land in the wrong field.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.DevicePanelModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_PANEL_MODEL".
*/
public class DevicePanelModelDao extends AbstractDao<DevicePanelModel, Long> {

    public static final String TABLENAME = "DEVICE_PANEL_MODEL";

    /**
     * Properties of entity DevicePanelModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only key property (the true flag) and maps to column _id rather than ID; the
         * others use their upper-cased names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Createdate = new Property(1, String.class, "createdate", false, "CREATEDATE");
        public final static Property Deleteflag = new Property(2, String.class, "deleteflag", false, "DELETEFLAG");
        public final static Property Deviceid = new Property(3, String.class, "deviceid", false, "DEVICEID");
        public final static Property Devicetype = new Property(4, String.class, "devicetype", false, "DEVICETYPE");
        public final static Property Panelid = new Property(5, String.class, "panelid", false, "PANELID");
        public final static Property Panelname = new Property(6, String.class, "panelname", false, "PANELNAME");
        public final static Property Panelstatus = new Property(7, String.class, "panelstatus", false, "PANELSTATUS");
        public final static Property Roomid = new Property(8, String.class, "roomid", false, "ROOMID");
        public final static Property Updatedate = new Property(9, String.class, "updatedate", false, "UPDATEDATE");
        public final static Property Oper = new Property(10, String.class, "oper", false, "OPER");
        /**
         * Hour and Min are String properties, so time parts are stored and compared as text; for
         * example "9" sorts after "10".
         */
        public final static Property Hour = new Property(11, String.class, "hour", false, "HOUR");
        public final static Property Min = new Property(12, String.class, "min", false, "MIN");
        public final static Property Userid = new Property(13, String.class, "userid", false, "USERID");
        /**
         * Houseid is the last column: ordinal 14, statement parameter 15, cursor column offset+14.
         */
        public final static Property Houseid = new Property(14, String.class, "houseid", false, "HOUSEID");
    };


    public DevicePanelModelDao(DaoConfig config) {
        super(config);
    }
    
    public DevicePanelModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the CREATE then fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, every column is TEXT with no NOT NULL, UNIQUE or DEFAULT. Any field may
        // therefore be null, and two rows may share a panelid or deviceid.
        db.execSQL("CREATE TABLE " + constraint + "'DEVICE_PANEL_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CREATEDATE' TEXT," + // 1: createdate
                "'DELETEFLAG' TEXT," + // 2: deleteflag
                "'DEVICEID' TEXT," + // 3: deviceid
                "'DEVICETYPE' TEXT," + // 4: devicetype
                "'PANELID' TEXT," + // 5: panelid
                "'PANELNAME' TEXT," + // 6: panelname
                "'PANELSTATUS' TEXT," + // 7: panelstatus
                "'ROOMID' TEXT," + // 8: roomid
                "'UPDATEDATE' TEXT," + // 9: updatedate
                "'OPER' TEXT," + // 10: oper
                "'HOUR' TEXT," + // 11: hour
                "'MIN' TEXT," + // 12: min
                "'USERID' TEXT," + // 13: userid
                "'HOUSEID' TEXT);"); // 14: houseid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEVICE_PANEL_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DevicePanelModel entity) {
        // The statement object is reused for each row, so old bindings are cleared first.
        // Otherwise a null field here would keep the previous row's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert SQLite picks the next _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(2, createdate);
        }
 
        String deleteflag = entity.getDeleteflag();
        if (deleteflag != null) {
            stmt.bindString(3, deleteflag);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(4, deviceid);
        }
 
        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(5, devicetype);
        }
 
        // Parameter index is ordinal plus one: Panelid has ordinal 5 and binds to parameter 6.
        String panelid = entity.getPanelid();
        if (panelid != null) {
            stmt.bindString(6, panelid);
        }
 
        String panelname = entity.getPanelname();
        if (panelname != null) {
            stmt.bindString(7, panelname);
        }
 
        String panelstatus = entity.getPanelstatus();
        if (panelstatus != null) {
            stmt.bindString(8, panelstatus);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(9, roomid);
        }
 
        String updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindString(10, updatedate);
        }
 
        String oper = entity.getOper();
        if (oper != null) {
            stmt.bindString(11, oper);
        }
 
        // Hour is bound as a string, so a value like "08" keeps its leading zero.
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(12, hour);
        }
 
        String min = entity.getMin();
        if (min != null) {
            stmt.bindString(13, min);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(14, userid);
        }
 
        String houseid = entity.getHouseid();
        if (houseid != null) {
            stmt.bindString(15, houseid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. Offset is where this entity's columns begin in the cursor,
        // which is 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevicePanelModel readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, because getLong on a NULL column gives
        // 0. This way a missing id stays null, and NULL text columns become null fields.
        DevicePanelModel entity = new DevicePanelModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deleteflag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // devicetype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // panelid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // panelname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // panelstatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // roomid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updatedate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // oper
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hour
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // min
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // houseid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevicePanelModel entity, int offset) {
        // Fills an existing object in place with the same column mapping. A NULL column clears the
        // field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeleteflag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevicetype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPanelid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPanelname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPanelstatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoomid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdatedate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOper(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHour(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHouseid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DevicePanelModel entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's row id is the _id. For example, a row
        // inserted as 42 gets setId(42) and returns key 42. AUTOINCREMENT keeps ids of deleted
        // rows from being handed out again.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DevicePanelModel entity) {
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
        // True tells the base class these objects can be changed after loading, which the entity's
        // setters allow.
        return true;
    }
    
}
