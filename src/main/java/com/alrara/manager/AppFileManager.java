/*
 * Resolves the app's storage root and builds File handles under it. The private constructor, run
 * through getInstance, derives both candidate roots from the package that owns the app_name
 * resource: one under external storage's Android/data, one under the data directory. Every
 * createFile call checks again whether external storage is mounted, picks that root or falls back
 * to the internal one, and creates any missing directories, but never the file itself.
 */
package com.alrara.manager;

import android.os.Environment;
import android.text.TextUtils;

import com.alrara.BaseApplication;
import com.alrara.R;

import java.io.File;

/**
 * 主要控制文件的路径的管理;
 *
 * 项目主根目录文件的保存 static 变量 ： CACHE_APP_ROOT_DIR or SDCARD_APP_ROOT_DIR;
 * 方法 ：createFileDir();
 */
public class AppFileManager {
	private static AppFileManager instance;
	private static String SDCARD_APP_ROOT_DIR;
	private static String CACHE_APP_ROOT_DIR;
	public static final String IMAGE = "image";

	public static AppFileManager getInstance() {
		if (instance == null) {
			synchronized (AppFileManager.class) {
				if (instance == null) {
					instance = new AppFileManager();
				}
			}
		}
		return instance;
	}

	private AppFileManager() {
		String appPkg = BaseApplication.getInstance().getResources()
				.getResourcePackageName(R.string.app_name);
		// Both roots end with a separator; for package p the external one reads
		// <external>/Android/data/p/.
		SDCARD_APP_ROOT_DIR = Environment.getExternalStorageDirectory()
				+ File.separator + "Android" + File.separator + "data"
				+ File.separator + appPkg + File.separator;
		CACHE_APP_ROOT_DIR = Environment.getDataDirectory() + File.separator
				+ "data" + File.separator + appPkg + File.separator;

	}

	private boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/***************************************************************
	 * 功能描述:主要控制操作项目的根目录文件的保存
	 ****************************************************************/

	private File createFileDir() {
		File goalFile = null;
		if (hasSDCard()) {
			goalFile = new File(SDCARD_APP_ROOT_DIR);
		} else {
			goalFile = new File(CACHE_APP_ROOT_DIR);
		}

		if (!goalFile.exists()) {
			goalFile.mkdirs();
		}
		return goalFile;
	}

	public File createFile(String fileDir, String fileName) {
		File goalFile = null;

		// TextUtils.isEmpty also covers null, so null and "" both place the file directly in the
		// root.
		if (fileDir == null || TextUtils.isEmpty(fileDir)) {
			goalFile = new File(createFileDir(), fileName);
		} else {
			File fatherDir = new File(createFileDir(), fileDir);
			if (!fatherDir.exists()) {
				fatherDir.mkdirs();
			}
			goalFile = new File(fatherDir, fileName);
		}
		return goalFile;
	}

	public File createFile(String fileName) {
		return createFile(null, fileName);
	}

}
