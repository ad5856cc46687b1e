/*
 * Persists ScenesModel objects in the SQLite table SCENES_MODEL via greenDAO's AbstractDao, keyed
 * by a Long _id with twelve TEXT columns after it. createTable and dropTable build or remove the
 * table. bindValues turns an entity into statement parameters for inserts and updates, and readKey
 * plus the readEntity overloads build keys and entities from cursor rows. updateKeyAfterInsert
 * puts the row id from an insert into the entity, where getKey finds it. The methods agree on a
 * single ordering: ordinal n is SQL column n, cursor column offset + n and bind parameter n + 1.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.ScenesModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SCENES_MODEL".
*/
public class ScenesModelDao extends AbstractDao<ScenesModel, Long> {

    /**
     * createTable and dropTable write this table name inline in their SQL, so both must change
     * along with it.
     */
    public static final String TABLENAME = "SCENES_MODEL";

    /**
     * Properties of entity ScenesModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals, the first Property argument, must equal each column's position in createTable
         * and its cursor index in readEntity; Id alone is flagged as key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sceneid = new Property(1, String.class, "sceneid", false, "SCENEID");
        public final static Property Scenename = new Property(2, String.class, "scenename", false, "SCENENAME");
        public final static Property Sceneimg = new Property(3, String.class, "sceneimg", false, "SCENEIMG");
        public final static Property Scenestatus = new Property(4, String.class, "scenestatus", false, "SCENESTATUS");
        public final static Property Createby = new Property(5, String.class, "createby", false, "CREATEBY");
        public final static Property Createdate = new Property(6, String.class, "createdate", false, "CREATEDATE");
        public final static Property Deleteflag = new Property(7, String.class, "deleteflag", false, "DELETEFLAG");
        public final static Property Updateby = new Property(8, String.class, "updateby", false, "UPDATEBY");
        public final static Property Updatedate = new Property(9, String.class, "updatedate", false, "UPDATEDATE");
        public final static Property Userid = new Property(10, String.class, "userid", false, "USERID");
        public final static Property Deviceid = new Property(11, String.class, "deviceid", false, "DEVICEID");
        /**
         * Panelid has the last ordinal, 12, so it is the thirteenth column, read at offset + 12
         * and bound at parameter 13.
         */
        public final static Property Panelid = new Property(12, String.class, "panelid", false, "PANELID");
    };


    public ScenesModelDao(DaoConfig config) {
        super(config);
    }
    
    public ScenesModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the SQL reads CREATE TABLE IF NOT EXISTS 'SCENES_MODEL' and an
        // existing table is kept; when false, execSQL throws if the table exists. All columns
        // accept NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCENES_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SCENEID' TEXT," + // 1: sceneid
                "'SCENENAME' TEXT," + // 2: scenename
                "'SCENEIMG' TEXT," + // 3: sceneimg
                "'SCENESTATUS' TEXT," + // 4: scenestatus
                "'CREATEBY' TEXT," + // 5: createby
                "'CREATEDATE' TEXT," + // 6: createdate
                "'DELETEFLAG' TEXT," + // 7: deleteflag
                "'UPDATEBY' TEXT," + // 8: updateby
                "'UPDATEDATE' TEXT," + // 9: updatedate
                "'USERID' TEXT," + // 10: userid
                "'DEVICEID' TEXT," + // 11: deviceid
                "'PANELID' TEXT);"); // 12: panelid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCENES_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScenesModel entity) {
        // Removes bindings from any previous use of the statement; fields that are null are
        // skipped below and must end up as NULL, not as old values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index equals ordinal plus one: id 1, sceneid 2, up to deviceid 12 and panelid 13. A
            // null id leaves _id unbound so SQLite chooses it on insert.
            stmt.bindLong(1, id);
        }
 
        String sceneid = entity.getSceneid();
        if (sceneid != null) {
            stmt.bindString(2, sceneid);
        }
 
        String scenename = entity.getScenename();
        if (scenename != null) {
            stmt.bindString(3, scenename);
        }
 
        String sceneimg = entity.getSceneimg();
        if (sceneimg != null) {
            stmt.bindString(4, sceneimg);
        }
 
        String scenestatus = entity.getScenestatus();
        if (scenestatus != null) {
            stmt.bindString(5, scenestatus);
        }
 
        String createby = entity.getCreateby();
        if (createby != null) {
            stmt.bindString(6, createby);
        }
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(7, createdate);
        }
 
        String deleteflag = entity.getDeleteflag();
        if (deleteflag != null) {
            stmt.bindString(8, deleteflag);
        }
 
        String updateby = entity.getUpdateby();
        if (updateby != null) {
            stmt.bindString(9, updateby);
        }
 
        String updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindString(10, updatedate);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(11, userid);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(12, deviceid);
        }
 
        String panelid = entity.getPanelid();
        if (panelid != null) {
            // Last parameter; its index, 13, must match the column count in createTable for the
            // statement to line up.
            stmt.bindString(13, panelid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every column: with offset 4, _id is column 4 and PANELID column 16. A NULL
        // _id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScenesModel readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, and a NULL column becomes a null argument.
        ScenesModel entity = new ScenesModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sceneid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scenename
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sceneimg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // scenestatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createby
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deleteflag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateby
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updatedate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // panelid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScenesModel entity, int offset) {
        // Refreshes an existing instance by setting each field, so a NULL column clears the old
        // value instead of leaving it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSceneid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScenename(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSceneimg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScenestatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateby(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeleteflag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateby(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdatedate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPanelid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScenesModel entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and therefore SQLite's row id, so rowId is the stored key and
        // is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScenesModel entity) {
        // Null for a null entity, and also for one whose id is unset because it has not been
        // inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, consistent with the setters that updateKeyAfterInsert and the in-place
        // readEntity use on the entity.
        return true;
    }
    
}
