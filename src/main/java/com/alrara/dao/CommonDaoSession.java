/*
 * Builds a session's DAOs from a config map rather than from named fields. For each DAO class it
 * clones the shared config and gives the clone an identity scope of the requested type. It then
 * constructs the DAO reflectively and registers it with greenDAO under its model class. Both the
 * DAO and its cloned config are kept, for lookup and for clearing, and cloning keeps this
 * session's identity scopes apart from other sessions'.
 */
package com.alrara.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 不要修改此类
 * */
public class CommonDaoSession extends AbstractDaoSession
{
	private ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, AbstractDao<?, ?>> modelDaoMap = new ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, AbstractDao<?, ?>>();

	/** Cloned DAO configs of this session, keyed by DAO class */
	private ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new ConcurrentHashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();

	@SuppressWarnings("unchecked")
	public CommonDaoSession(SQLiteDatabase db, IdentityScopeType type,Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
	{
		super(db);
		try
		{
			for(Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry:daoConfigMap.entrySet())
			{
				Class<? extends AbstractDao<?, ?>> abstractDaoClz=entry.getKey();
				DaoConfig daoConfig=entry.getValue(); 
				// Each DAO class needs a public constructor taking exactly DaoConfig and
				// AbstractDaoSession.
				Constructor<? extends AbstractDao<?, ?>> abstractDaoConstructor = abstractDaoClz.getConstructor(DaoConfig.class, AbstractDaoSession.class);
				DaoConfig clonedDaoConfig=daoConfig.clone();
				clonedDaoConfig.initIdentityScope(type);
				AbstractDao<?, ?> abstractDao = abstractDaoConstructor.newInstance(clonedDaoConfig, this);
				Class<?> clz = DatabaseHelper.getDaoModelClz(abstractDaoClz);
				// The lookup is made on AbstractDaoSession itself, because getDeclaredMethod does
				// not search superclasses.
				Method method = AbstractDaoSession.class.getDeclaredMethod("registerDao", Class.class, AbstractDao.class);
				method.invoke(this, clz, abstractDao);
				modelDaoMap.put(abstractDaoClz, abstractDao);
				this.daoConfigMap.put(abstractDaoClz, clonedDaoConfig);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空IdentityScope
	 */
	public void clear()
	{
		// Clears only this session's scopes, since these configs are this session's own clones.
		for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet())
		{
			entry.getValue().getIdentityScope().clear();
		}
	}

	@SuppressWarnings("unchecked")
	protected <T> AbstractDao<T, ?> getModelDao(Class<? extends AbstractDao<T, ?>> clz)
	{
		// Returns null for a DAO class that was never registered.
		return (AbstractDao<T, ?>) modelDaoMap.get(clz);
	}

}
