/*
 * Maps DataSensorModel objects to the DATA_SENSOR_MODEL SQLite table for greenDAO's AbstractDao,
 * which calls the hooks below. bindValues fills insert and update statements. readKey and the two
 * readEntity methods turn cursor rows back into objects, and updateKeyAfterInsert copies the new
 * row id into the entity. Each column's place is fixed in three spots: its Property ordinal, its
 * position in createTable and its cursor offset. A statement parameter is that ordinal plus one,
 * so adding or moving a column means changing all of them together.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.DataSensorModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DATA_SENSOR_MODEL".
*/
public class DataSensorModelDao extends AbstractDao<DataSensorModel, Long> {

    public static final String TABLENAME = "DATA_SENSOR_MODEL";

    /**
     * Properties of entity DataSensorModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only key property and maps to column _id; a null Id lets SQLite choose the row
         * id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sensorid = new Property(1, String.class, "sensorid", false, "SENSORID");
        public final static Property Sensortype = new Property(2, String.class, "sensortype", false, "SENSORTYPE");
        public final static Property Sensorvalue = new Property(3, String.class, "sensorvalue", false, "SENSORVALUE");
        /**
         * Roomid has ordinal 4: it is statement parameter 5 and cursor column offset+4.
         */
        public final static Property Roomid = new Property(4, String.class, "roomid", false, "ROOMID");
    };


    public DataSensorModelDao(DaoConfig config) {
        super(config);
    }
    
    public DataSensorModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE does nothing when the table already exists, for
        // example on a later app start.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from _id, every column is TEXT with no NOT NULL or UNIQUE, so fields may be null
        // and readings may repeat.
        db.execSQL("CREATE TABLE " + constraint + "'DATA_SENSOR_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SENSORID' TEXT," + // 1: sensorid
                "'SENSORTYPE' TEXT," + // 2: sensortype
                "'SENSORVALUE' TEXT," + // 3: sensorvalue
                "'ROOMID' TEXT);"); // 4: roomid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA_SENSOR_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DataSensorModel entity) {
        // The statement is reused between rows, so old bindings are cleared first. A null field is
        // then simply skipped and is stored as SQL NULL instead of the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sensorid = entity.getSensorid();
        if (sensorid != null) {
            stmt.bindString(2, sensorid);
        }
 
        String sensortype = entity.getSensortype();
        if (sensortype != null) {
            stmt.bindString(3, sensortype);
        }
 
        String sensorvalue = entity.getSensorvalue();
        if (sensorvalue != null) {
            stmt.bindString(4, sensorvalue);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(5, roomid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. Offset is where this entity's columns start in the cursor,
        // which is 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataSensorModel readEntity(Cursor cursor, int offset) {
        // Builds a new object from columns offset+0 to offset+4. The isNull checks keep a NULL id
        // as null, because getLong on NULL would give 0.
        DataSensorModel entity = new DataSensorModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sensorid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sensortype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sensorvalue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // roomid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataSensorModel entity, int offset) {
        // Overwrites every field of an existing object, so a NULL column clears that field rather
        // than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSensorid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSensortype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSensorvalue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DataSensorModel entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the insert's row id is the _id. For example, a row
        // SQLite numbers 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataSensorModel entity) {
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
        // Tells the base class these objects may be changed after loading, which their setters
        // allow.
        return true;
    }
    
}
