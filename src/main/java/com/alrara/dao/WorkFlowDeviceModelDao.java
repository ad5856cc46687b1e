/*
 * Persists WorkFlowDeviceModel objects in the SQLite table WORK_FLOW_DEVICE_MODEL through
 * greenDAO's AbstractDao, keyed by a Long _id and followed by eighteen TEXT columns. createTable
 * and dropTable handle the schema. bindValues copies the nineteen fields into statement parameters
 * for inserts and updates, and readKey plus the readEntity overloads rebuild keys and entities
 * from a cursor. updateKeyAfterInsert writes the insert's row id back into the entity, which
 * getKey then reports. Correctness rests on one shared column order: ordinal n is SQL column n,
 * cursor column offset + n and bind parameter n + 1, from id at 0 to delaytime at 18.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.WorkFlowDeviceModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "WORK_FLOW_DEVICE_MODEL".
*/
public class WorkFlowDeviceModelDao extends AbstractDao<WorkFlowDeviceModel, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name rather than use the constant,
     * so they must change with it.
     */
    public static final String TABLENAME = "WORK_FLOW_DEVICE_MODEL";

    /**
     * Properties of entity WorkFlowDeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which must equal the column's position in
         * createTable and the cursor index used by readEntity; Id is the only key property and
         * maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Createby = new Property(1, String.class, "createby", false, "CREATEBY");
        public final static Property Createdate = new Property(2, String.class, "createdate", false, "CREATEDATE");
        public final static Property Deleteflag = new Property(3, String.class, "deleteflag", false, "DELETEFLAG");
        public final static Property Deviceid = new Property(4, String.class, "deviceid", false, "DEVICEID");
        public final static Property Devicename = new Property(5, String.class, "devicename", false, "DEVICENAME");
        public final static Property Deviceserial = new Property(6, String.class, "deviceserial", false, "DEVICESERIAL");
        public final static Property Devicetype = new Property(7, String.class, "devicetype", false, "DEVICETYPE");
        public final static Property Macaddress = new Property(8, String.class, "macaddress", false, "MACADDRESS");
        public final static Property Oper = new Property(9, String.class, "oper", false, "OPER");
        public final static Property Parentdeviceid = new Property(10, String.class, "parentdeviceid", false, "PARENTDEVICEID");
        public final static Property Roomid = new Property(11, String.class, "roomid", false, "ROOMID");
        public final static Property Sceneid = new Property(12, String.class, "sceneid", false, "SCENEID");
        public final static Property Ssid = new Property(13, String.class, "ssid", false, "SSID");
        public final static Property Updateby = new Property(14, String.class, "updateby", false, "UPDATEBY");
        public final static Property Updatedate = new Property(15, String.class, "updatedate", false, "UPDATEDATE");
        public final static Property Wifipassword = new Property(16, String.class, "wifipassword", false, "WIFIPASSWORD");
        public final static Property Panelname = new Property(17, String.class, "panelname", false, "PANELNAME");
        /**
         * Delaytime has the highest ordinal, 18, so the table has 19 columns, bindValues ends at
         * parameter 19 and readEntity ends at offset + 18.
         */
        public final static Property Delaytime = new Property(18, String.class, "delaytime", false, "DELAYTIME");
    };


    public WorkFlowDeviceModelDao(DaoConfig config) {
        super(config);
    }
    
    public WorkFlowDeviceModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true produces CREATE TABLE IF NOT EXISTS 'WORK_FLOW_DEVICE_MODEL', which
        // leaves an existing table untouched; false lets execSQL throw when the table exists. No
        // column is NOT NULL, so any field may be stored as NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'WORK_FLOW_DEVICE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CREATEBY' TEXT," + // 1: createby
                "'CREATEDATE' TEXT," + // 2: createdate
                "'DELETEFLAG' TEXT," + // 3: deleteflag
                "'DEVICEID' TEXT," + // 4: deviceid
                "'DEVICENAME' TEXT," + // 5: devicename
                "'DEVICESERIAL' TEXT," + // 6: deviceserial
                "'DEVICETYPE' TEXT," + // 7: devicetype
                "'MACADDRESS' TEXT," + // 8: macaddress
                "'OPER' TEXT," + // 9: oper
                "'PARENTDEVICEID' TEXT," + // 10: parentdeviceid
                "'ROOMID' TEXT," + // 11: roomid
                "'SCENEID' TEXT," + // 12: sceneid
                "'SSID' TEXT," + // 13: ssid
                "'UPDATEBY' TEXT," + // 14: updateby
                "'UPDATEDATE' TEXT," + // 15: updatedate
                "'WIFIPASSWORD' TEXT," + // 16: wifipassword
                "'PANELNAME' TEXT," + // 17: panelname
                "'DELAYTIME' TEXT);"); // 18: delaytime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true adds IF EXISTS so that dropping an absent table does not fail; false makes
        // execSQL throw in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORK_FLOW_DEVICE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WorkFlowDeviceModel entity) {
        // Resets every parameter first; since null fields are skipped below, an unbound slot must
        // mean NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Ordinal plus one gives the index: id 1, createby 2, deleteflag 4, ssid 14, delaytime
            // 19. A null id keeps _id unbound, so SQLite assigns a fresh key on insert.
            stmt.bindLong(1, id);
        }
 
        String createby = entity.getCreateby();
        if (createby != null) {
            stmt.bindString(2, createby);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(3, createdate);
        }
 
        String deleteflag = entity.getDeleteflag();
        if (deleteflag != null) {
            stmt.bindString(4, deleteflag);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(5, deviceid);
        }
 
        String devicename = entity.getDevicename();
        if (devicename != null) {
            stmt.bindString(6, devicename);
        }
 
        String deviceserial = entity.getDeviceserial();
        if (deviceserial != null) {
            stmt.bindString(7, deviceserial);
        }
 
        String devicetype = entity.getDevicetype();
        if (devicetype != null) {
            stmt.bindString(8, devicetype);
        }
 
        String macaddress = entity.getMacaddress();
        if (macaddress != null) {
            stmt.bindString(9, macaddress);
        }
 
        String oper = entity.getOper();
        if (oper != null) {
            stmt.bindString(10, oper);
        }
 
        String parentdeviceid = entity.getParentdeviceid();
        if (parentdeviceid != null) {
            stmt.bindString(11, parentdeviceid);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(12, roomid);
        }
 
        String sceneid = entity.getSceneid();
        if (sceneid != null) {
            stmt.bindString(13, sceneid);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(14, ssid);
        }
 
        String updateby = entity.getUpdateby();
        if (updateby != null) {
            stmt.bindString(15, updateby);
        }
 
        String updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindString(16, updatedate);
        }
 
        String wifipassword = entity.getWifipassword();
        if (wifipassword != null) {
            stmt.bindString(17, wifipassword);
        }
 
        String panelname = entity.getPanelname();
        if (panelname != null) {
            stmt.bindString(18, panelname);
        }
 
        String delaytime = entity.getDelaytime();
        if (delaytime != null) {
            // Last parameter; if a column is added or reordered, these indexes and the createTable
            // order must move together or values land in the wrong columns.
            stmt.bindString(19, delaytime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start: with offset 6, _id is column 6 and
        // DELAYTIME column 24. A NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkFlowDeviceModel readEntity(Cursor cursor, int offset) {
        // The nineteen constructor arguments follow column order; each NULL column passes null
        // instead of an empty string or 0.
        WorkFlowDeviceModel entity = new WorkFlowDeviceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createby
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createdate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deleteflag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // devicename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceserial
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // devicetype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // macaddress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oper
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // parentdeviceid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // roomid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sceneid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ssid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateby
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // updatedate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // wifipassword
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // panelname
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // delaytime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkFlowDeviceModel entity, int offset) {
        // Refreshes an existing instance by setting each of the nineteen fields, NULL columns
        // included, so no stale field remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateby(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeleteflag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevicename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceserial(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDevicetype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMacaddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOper(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParentdeviceid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRoomid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSceneid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSsid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateby(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdatedate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWifipassword(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPanelname(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDelaytime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WorkFlowDeviceModel entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, making it SQLite's row id, so rowId from the insert
        // is the stored key and is saved on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WorkFlowDeviceModel entity) {
        // Returns null for a null entity and for one whose id has not been assigned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Declares the entity writable, in line with the setters that updateKeyAfterInsert and the
        // in-place readEntity call on it.
        return true;
    }
    
}
