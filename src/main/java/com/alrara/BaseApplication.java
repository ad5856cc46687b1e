/*
 * Application subclass that, at process start, stores itself in a static field, creates a
 * main-thread Handler, fills the DAO registry and configures the shared image loader with
 * defaults.
 */
package com.alrara;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alrara.dao.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	private Handler handler;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the init calls below so any code they reach can already use getInstance;
		// getInstance returns null until onCreate has run.
		instance = this;
		handler = new Handler(Looper.getMainLooper());
		// The DAO registry must be filled before any DatabaseHelper.getDefault().
		DatabaseHelper.init();
		// The image loader must be configured here before any screen asks it to load an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * A handler on the main thread.
	 */
	public Handler getHandler() {
		return handler;
	}
}
