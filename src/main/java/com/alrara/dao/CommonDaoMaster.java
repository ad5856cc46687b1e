/*
 * Builds and maintains the app's SQLite schema from the DAO class list supplied by DatabaseHelper.
 * The static create, drop and update helpers look up a static method by name on every listed DAO
 * class through reflection and call it. If a class lacks the method or the call fails, only a
 * stack trace is printed and the loop moves on to the next class. The constructor registers the
 * same classes with greenDAO, and each new session receives the resulting config map.
 */
package com.alrara.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 公用DaoMaster
 * 不要修改此类
 * */
public class CommonDaoMaster extends AbstractDaoMaster
{

	/**
	 * Database file name that DevOpenHelper opens.
	 */
	private static final String DB_NAME = "alrara.db";

	/** 数据库版本号，如数据库model更新，此版本号也需更新 */
	public static final int SCHEMA_VERSION = 1;


	/** 创建所有表 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists)
	{
		List<Class<? extends AbstractDao<?, ?>>> abstractDaoList = DatabaseHelper.getAbstractDaoList();
		for (int i = 0, size = abstractDaoList.size(); i < size; i++)
		{
			Class<? extends AbstractDao<?, ?>> abstractDao = abstractDaoList.get(i);
			try
			{
				// getDeclaredMethod finds only methods declared on the DAO class itself, not
				// inherited ones, and invoking with a null target requires the method to be
				// static.
				Method method = abstractDao.getDeclaredMethod("createTable", SQLiteDatabase.class, boolean.class);
				method.invoke(null, db, ifNotExists);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/** 删除所有表 */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists)
	{
		List<Class<? extends AbstractDao<?, ?>>> abstractDaoList = DatabaseHelper.getAbstractDaoList();
		for (int i = 0, size = abstractDaoList.size(); i < size; i++)
		{
			Class<? extends AbstractDao<?, ?>> abstractDao = abstractDaoList.get(i);
			try
			{
				Method method = abstractDao.getDeclaredMethod("dropTable", SQLiteDatabase.class, boolean.class);
				method.invoke(null, db, ifExists);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/** 更新所有表 */
	public static void updateAllTables(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		List<Class<? extends AbstractDao<?, ?>>> abstractDaoList = DatabaseHelper.getAbstractDaoList();
		for (int i = 0, size = abstractDaoList.size(); i < size; i++)
		{
			Class<? extends AbstractDao<?, ?>> abstractDao = abstractDaoList.get(i);
			try
			{
				Method method = abstractDao.getDeclaredMethod("updateTable", SQLiteDatabase.class, int.class, int.class);
				method.invoke(null, db, oldVersion, newVersion);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper
	{
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
		{
			// SQLiteOpenHelper compares SCHEMA_VERSION with the stored version to decide whether
			// onUpgrade runs.
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// Passing false emits CREATE TABLE without IF NOT EXISTS; onCreate runs only for a
			// database that does not exist yet.
			createAllTables(db, false);
		}
	}

	/** Updates all tables through each DAO's updateTable on upgrade. */
	public static class DevOpenHelper extends OpenHelper
	{
		public DevOpenHelper(Context context, SQLiteDatabase.CursorFactory factory)
		{
			super(context, DB_NAME, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Both versions are passed so that each DAO's updateTable decides its own migration.
			updateAllTables(db, oldVersion, newVersion);
		}
	}

	public CommonDaoMaster(SQLiteDatabase db)
	{
		super(db, SCHEMA_VERSION);
		List<Class<? extends AbstractDao<?, ?>>> abstractDaoList = DatabaseHelper.getAbstractDaoList();
		for (int i = 0, size = abstractDaoList.size(); i < size; i++)
		{
			Class<? extends AbstractDao<?, ?>> abstractDao = abstractDaoList.get(i);
			// Registration follows the list order and fills daoConfigMap, which newSession then
			// passes to CommonDaoSession.
			registerDaoClass(abstractDao);
		}
	}


	@Override
	public CommonDaoSession newSession()
	{
		// Default sessions get a session-wide identity scope, so entities loaded through them are
		// cached per session.
		return new CommonDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}
	
	@Override
	public CommonDaoSession newSession(IdentityScopeType type)
	{
		return new CommonDaoSession(db, type, daoConfigMap);
	}

}
