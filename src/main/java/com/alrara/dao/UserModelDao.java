/*
 * Maps UserModel objects to the SQLite table USER_MODEL through greenDAO's AbstractDao, keyed by a
 * Long _id followed by six TEXT columns. Writing goes through bindValues into a statement, and
 * reading goes through readKey and the readEntity overloads from a cursor. After an insert,
 * updateKeyAfterInsert copies the row id into the entity so getKey can return it. Properties,
 * createTable, bindValues and readEntity share one column order: ordinal n is column n, cursor
 * column offset + n and parameter n + 1.
 */
package com.alrara.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alrara.dao.model.UserModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER_MODEL".
*/
public class UserModelDao extends AbstractDao<UserModel, Long> {

    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal, first argument of each Property, must match the column position in
         * createTable and the cursor index in readEntity; only Id is the key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
        public final static Property Housetypeid = new Property(5, String.class, "housetypeid", false, "HOUSETYPEID");
        public final static Property LastLoginTimeStamp = new Property(6, String.class, "lastLoginTimeStamp", false, "LAST_LOGIN_TIME_STAMP");
    };


    public UserModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserModelDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS 'USER_MODEL', a no-op on an existing table; false
        // makes execSQL throw in that case. No column is NOT NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USERID' TEXT," + // 1: userid
                "'NICKNAME' TEXT," + // 2: nickname
                "'EMAIL' TEXT," + // 3: email
                "'PHOTO' TEXT," + // 4: photo
                "'HOUSETYPEID' TEXT," + // 5: housetypeid
                "'LAST_LOGIN_TIME_STAMP' TEXT);"); // 6: lastLoginTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserModel entity) {
        // Clears parameters from earlier use, since null fields are skipped below and must be
        // stored as NULL rather than as a previous value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters start at 1, ordinals at 0: id binds at 1, userid at 2, through
            // lastLoginTimeStamp at 7. A null id lets SQLite assign _id on insert.
            stmt.bindLong(1, id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
 
        String housetypeid = entity.getHousetypeid();
        if (housetypeid != null) {
            stmt.bindString(6, housetypeid);
        }
 
        String lastLoginTimeStamp = entity.getLastLoginTimeStamp();
        if (lastLoginTimeStamp != null) {
            stmt.bindString(7, lastLoginTimeStamp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, _id comes from column 2 and LAST_LOGIN_TIME_STAMP from column 8; a NULL
        // _id is returned as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        UserModel entity = new UserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // housetypeid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // lastLoginTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        // Sets each field, even from NULL columns, so the refreshed instance keeps nothing from
        // its earlier state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHousetypeid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastLoginTimeStamp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserModel entity, long rowId) {
        // _id, being INTEGER PRIMARY KEY, is the SQLite row id, so rowId is the new key and is
        // written into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserModel entity) {
        // Returns null for a null entity and for an entity with no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
