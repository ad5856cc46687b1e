package com.alrara.device.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical container for pull-to-refresh: dragging down while its content is scrolled to the top
 * moves the content down; letting go past the threshold keeps a gap and calls onRefresh, and
 * finishRefresh closes the gap again.
 */
public class RefreshableView extends LinearLayout {
	private RefreshListener mRefreshListener;
	private boolean mRefreshing;
	private boolean mDragging;
	private float mDownY;
	private int mOffset;
	private final int mTouchSlop;
	private final int mThreshold;

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	public RefreshableView(Context context) {
		this(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}

	/** Ends a refresh so that the next pull can start another one. */
	public void finishRefresh() {
		mRefreshing = false;
		mOffset = 0;
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - mDownY > mTouchSlop && !canScrollUp(this)) {
				mDownY = ev.getY();
				mDragging = true;
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && ev.getY() - mDownY > mTouchSlop && !canScrollUp(this)) {
				mDownY = ev.getY();
				mDragging = true;
			}
			if (mDragging) {
				mOffset = (int) Math.max(0, (ev.getY() - mDownY) / 2);
				scrollTo(0, -mOffset);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				if (mOffset >= mThreshold && ev.getAction() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					scrollTo(0, -mThreshold);
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh(this);
					}
				} else {
					finishRefresh();
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private static boolean canScrollUp(View view) {
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
