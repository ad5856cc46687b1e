/*
 * Lazily creates one shared instance that records the display width and height in pixels, and the
 * smaller side in dp, when first requested. It also converts between dp and pixels using the
 * current display density.
 */
package com.alrara.utils;

import android.util.DisplayMetrics;

import com.alrara.BaseApplication;

public class MeasureUtil {

	private static MeasureUtil instance;
	private int screenWidth = 0, screenHeight = 0, smallestWidth = 0;

	private DisplayMetrics metrics;
	
	private MeasureUtil(){
		metrics = BaseApplication.getInstance().getResources()
				.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Example: a 1080x1920 display at density 3.0 gives (int)(1080/3+0.5) = 360.
		smallestWidth = px2dip(Math.min(screenWidth, screenHeight));
		
		
	}
	public static MeasureUtil getInstance(){
		// Only the first call builds the instance, so the stored sizes reflect the display at that
		// moment and are not refreshed afterward.
		if(instance==null){
			synchronized (MeasureUtil.class) {
				if(instance==null){
					instance = new MeasureUtil();
				}
			}
		}
		return instance;
	}

	public int dip2px(float dipValue) {
		DisplayMetrics metrics = BaseApplication.getInstance()
				.getResources().getDisplayMetrics();
		float scale = metrics.density;
		// Adding 0.5 rounds positive values to the nearest pixel: 48 dp at density 2.75 gives
		// (int)132.5 = 132.
		return (int) (dipValue * scale + 0.5f);
	}

	public int px2dip(float pxValue) {
		DisplayMetrics metrics = BaseApplication.getInstance()
				.getResources().getDisplayMetrics();
		float scale = metrics.density;
		return (int) (pxValue / scale + 0.5f);
	}
	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getSmallestWidth() {
		return smallestWidth;
	}

	public DisplayMetrics getMetrics() {
		return metrics;
	}

}
