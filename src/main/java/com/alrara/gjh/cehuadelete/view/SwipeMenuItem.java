package com.alrara.gjh.cehuadelete.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: a background, an icon and a width in pixels.
 */
public class SwipeMenuItem {
	private Context mContext;
	private Drawable mBackground;
	private Drawable mIcon;
	private int mWidth;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setIcon(int resId) {
		mIcon = mContext.getResources().getDrawable(resId);
	}

	public Drawable getIcon() {
		return mIcon;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public int getWidth() {
		return mWidth;
	}
}
