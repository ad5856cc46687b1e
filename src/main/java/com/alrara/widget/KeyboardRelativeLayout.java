package com.alrara.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Reports height changes (the soft keyboard showing or hiding) to a listener. A shrink counts as
 * the keyboard showing.
 */
public class KeyboardRelativeLayout extends RelativeLayout {
	private onSizeChangedListener mListener;

	public interface onSizeChangedListener {
		void onChanged(boolean show, int h, int oldh);
	}

	public KeyboardRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListener(onSizeChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (old size 0) is not a keyboard change.
		if (mListener != null && oldh != 0 && h != oldh) {
			mListener.onChanged(h < oldh, h, oldh);
		}
	}
}
