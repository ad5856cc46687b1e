/*
 * Appends timestamped log entries to files that AppFileManager creates under the app_log
 * directory. Each entry starts with a separator line, the time, the device brand, model, OS
 * release and the app version name. Crash and error text go to separate files.
 */
package com.alrara.utils;

import android.os.Build;

import com.alrara.BaseApplication;
import com.alrara.manager.AppFileManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Log2FileUtil {
	/**
	 * 日志存放路径
	 */
	public static final String LOG_DIR_NAME = "app_log";

	public static final String CRASH_LOG_NAME = "Crash_log";
	public static final String ERROR_LOG_NAME = "Error_log";

	/**
	 * 新建已及捕获的程序异常日志
	 * 
	 * @param crashLog
	 */
	public static void saveCrashLog2Sdcard(String crashLog) {
		saveLog2Sdcard(LOG_DIR_NAME, "crash_log", crashLog);
	}

	public static void saveErrorLog2Sdcard(String errorLog) {
		saveLog2Sdcard(LOG_DIR_NAME, "error_log", errorLog);
	}

	/**
	 * 将内容写到SD卡的指定文件里
	 * 
	 * @param dirName
	 *            文件夹名称
	 * @param fileName
	 *            文件名
	 * @param flieContent
	 *            待写入的内容
	 */
	public static void saveLog2Sdcard(String dirName, String fileName,
			String flieContent) {
		StringBuffer sb = new StringBuffer();
		// A new formatter is created on each call, so no formatter instance is shared between
		// calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		sb.append("***************************************************\n");
		sb.append(sdf.format(new Date()) + " :\n");
		String phoneInfo = "手机品牌:" + Build.BRAND + "\n手机型号:"
				+ Build.DEVICE + "\n系统版本:"
				+ Build.VERSION.RELEASE + "\n软件版本:"
				+ CommonUtils.getVersionName(BaseApplication.getInstance()) + "\n";
		sb.append(phoneInfo);

		sb.append(flieContent);

		try {
			// The stream is opened in append mode, so each call adds an entry after earlier ones
			// instead of overwriting the file.
			File file = AppFileManager.getInstance().createFile(dirName,
					fileName);

			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(file, true)));
				writer.write(new String(sb.toString().getBytes(), "UTF-8")
						+ "\n");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// writer stays null if the stream could not be opened, so close is only attempted
				// when opening succeeded.
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}

		} catch (Exception e1) {
			// Failures while creating or writing the file are printed and swallowed, so callers
			// never see an exception from logging.
			e1.printStackTrace();
		}

	}
}
