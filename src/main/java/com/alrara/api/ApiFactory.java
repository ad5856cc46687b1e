/*
 * Maps each API interface to an implementation class and, on every request, creates a fresh
 * instance of the registered implementation by reflection.
 */
package com.alrara.api;

import com.alrara.api.impl.DeviceApiImpl;
import com.alrara.api.impl.GjhApiImpl;
import com.alrara.api.impl.HouseApiImpl;
import com.alrara.api.impl.RoomApiImpl;
import com.alrara.api.impl.UserApiImpl;
import com.alrara.utils.JLog;

import java.util.HashMap;

public class ApiFactory {
	/**
	 * Filled once in the static block and only read afterwards; a new API interface must be
	 * registered here before build can return it.
	 */
	private static final HashMap<Class<? extends IApi>, Class<? extends IApi>> classMap = new HashMap<Class<? extends IApi>, Class<? extends IApi>>();
	static {
		classMap.put(IUserApi.class, UserApiImpl.class);
		classMap.put(IHouseApi.class, HouseApiImpl.class);
		classMap.put(IRoomApi.class, RoomApiImpl.class);
		classMap.put(IDeviceApi.class, DeviceApiImpl.class);
		classMap.put(IGjhApi.class, GjhApiImpl.class);
	}

	/**
	 * Uses newInstance, so each implementation needs an accessible no-argument constructor;
	 * instantiation errors are logged and yield null, while an unregistered interface leaves
	 * newClass null and throws NullPointerException.
	 */
	public static <T extends IApi> T build(Class<T> clz) {
		Class<?> newClass = classMap.get(clz);
		try {
			return (T) newClass.newInstance();
		} catch (InstantiationException e) {
			JLog.e(e);
		} catch (IllegalAccessException e) {
			JLog.e(e);
		}
		return null;
	}
}
