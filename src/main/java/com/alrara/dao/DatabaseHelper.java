/*
 * Keeps one greenDAO session over a writable SQLite database for the whole process, plus a static
 * registry that maps each DAO class to its entity class. init() fills the registry. getDefault()
 * will not build the singleton until at least one entry exists, so init or register must run
 * before any model Impl is constructed. getModelDao returns the session's DAO for a class. destory
 * empties the registry and closes the database, and getDefault then throws again until classes are
 * registered again.
 */
package com.alrara.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alrara.BaseApplication;
import com.alrara.dao.model.DataModel;
import com.alrara.dao.model.DataSensorModel;
import com.alrara.dao.model.DeviceModel;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.dao.model.ScenesCountModel;
import com.alrara.dao.model.ScenesModel;
import com.alrara.dao.model.UserModel;
import com.alrara.dao.model.WorkFlowDeviceModel;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseHelper {

	/**
	 * volatile so that the double-checked locking in getDefault never hands another thread a
	 * reference to a half-built instance.
	 */
	private static volatile DatabaseHelper helper = null;
	public SQLiteDatabase sqLiteDatabase;
	public CommonDaoMaster commonDaoMaster;
	public CommonDaoSession commonDaoSession;
	/**
	 * Static, so it outlives any single helper instance; getDaoModelClz and getAbstractDaoList
	 * read it.
	 */
	private static ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, Class<?>> abstractDaoMap = new ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, Class<?>>();

	private DatabaseHelper(Context context) {
		CommonDaoMaster.DevOpenHelper helper = new CommonDaoMaster.DevOpenHelper(context, null);
		// The steps run in this order because the master wraps the opened database and the session
		// is created from the master.
		sqLiteDatabase = helper.getWritableDatabase();
		commonDaoMaster = new CommonDaoMaster(sqLiteDatabase);
		commonDaoSession = commonDaoMaster.newSession();

	}

	public static void init(){
		register(UserModelDao.class, UserModel.class);
		register(HouseInfoModelDao.class, HouseInfoModel.class);
		register(RoomModelDao.class, RoomModel.class);
		register(DeviceModelDao.class, DeviceModel.class);
		register(DevicePanelModelDao.class, DevicePanelModel.class);
		register(ScenesModelDao.class, ScenesModel.class);
		register(ScenesCountModelDao.class, ScenesCountModel.class);
		register(WorkFlowDeviceModelDao.class, WorkFlowDeviceModel.class);
		register(DataModelDao.class, DataModel.class);
		register(DataSensorModelDao.class, DataSensorModel.class);
	}

	public static DatabaseHelper getDefault() {
		if (abstractDaoMap.size() == 0) {
			// Thrown whenever the registry is empty, both before init and after destory has
			// cleared it.
			throw new IllegalArgumentException(
					"Must be register AbstractDao First!!!");
		}
		if (helper == null) {
			synchronized (DatabaseHelper.class) {
				if (helper == null) {
					// Built lazily on the first successful call, with the BaseApplication instance
					// as its context.
					helper = new DatabaseHelper(BaseApplication.getInstance());
				}
			}
		}
		return helper;
	}

	public static void register(Class<? extends AbstractDao<?, ?>> abstractDaoClz,
			Class<?> clz) {

		// ConcurrentHashMap.contains tests values, not keys, so a model class already registered
		// under any DAO class is not added again.
		if (!abstractDaoMap.contains(clz)) {
			abstractDaoMap.put(abstractDaoClz, clz);
		}
	}

	protected static Class<?> getDaoModelClz(
			Class<? extends AbstractDao<?, ?>> abstractDaoClz) {
		return abstractDaoMap.get(abstractDaoClz);
	}

	protected static List<Class<? extends AbstractDao<?, ?>>> getAbstractDaoList() {
		ArrayList<Class<? extends AbstractDao<?, ?>>> abstractDaoList = new ArrayList<Class<? extends AbstractDao<?, ?>>>();
		for (Class<? extends AbstractDao<?, ?>> clz : abstractDaoMap.keySet()) {
			abstractDaoList.add(clz);
		}
		// A snapshot of the keys at call time, wrapped read-only; classes registered afterwards do
		// not appear in it.
		return Collections.unmodifiableList(abstractDaoList);
	}

	@SuppressWarnings("unchecked")
	public <T> AbstractDao<T, ?> getModelDao(
			Class<? extends AbstractDao<T, ?>> abstractDaoClz) {
		// The cast only changes the static type; the session decides which DAO object comes back.
		return (AbstractDao<T, Void>) commonDaoSession
				.getModelDao(abstractDaoClz);

	}

	public static void destory(){
		abstractDaoMap.clear();
		// The reference is cleared before the old database is closed. Impl objects built earlier
		// still hold DAOs from the closed session.
		DatabaseHelper old = helper;
		helper = null;
		if (old != null) {
			old.sqLiteDatabase.close();
		}
	}
}
