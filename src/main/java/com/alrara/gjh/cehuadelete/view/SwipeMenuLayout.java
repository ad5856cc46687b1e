package com.alrara.gjh.cehuadelete.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the adapter's row view at full width, with the menu buttons
 * laid out just past its right edge. Scrolling the row left by the menu width shows the menu.
 */
class SwipeMenuLayout extends FrameLayout {
	private View mContentView;
	private LinearLayout mMenuView;
	private int mPosition;

	SwipeMenuLayout(Context context) {
		super(context);
	}

	View getContentView() {
		return mContentView;
	}

	void setContentView(View contentView) {
		if (contentView != mContentView) {
			if (mContentView != null) {
				removeView(mContentView);
			}
			mContentView = contentView;
			addView(contentView, 0);
		}
	}

	void setMenu(final SwipeMenu menu, final SwipeMenuListView listView) {
		if (mMenuView != null) {
			removeView(mMenuView);
		}
		mMenuView = new LinearLayout(getContext());
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem item = items.get(i);
			ImageView button = new ImageView(getContext());
			button.setScaleType(ImageView.ScaleType.CENTER);
			button.setBackgroundDrawable(item.getBackground());
			button.setImageDrawable(item.getIcon());
			final int index = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
					listView.onMenuItemClick(mPosition, menu, index);
				}
			});
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		addView(mMenuView);
	}

	int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	private int getMenuWidth() {
		return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
	}

	/** Shows the menu as far as offset pixels, kept between closed and fully open. */
	void swipeTo(int offset) {
		scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
	}

	/** Ends a swipe: opens fully if more than half of the menu shows, else closes. */
	void settle() {
		if (getScrollX() * 2 > getMenuWidth()) {
			scrollTo(getMenuWidth(), 0);
		} else {
			close();
		}
	}

	void close() {
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (mContentView != null) {
			mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, mContentView.getLayoutParams().height));
			height = mContentView.getMeasuredHeight();
		}
		if (mMenuView != null) {
			mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (mContentView != null) {
			mContentView.layout(0, 0, width, height);
		}
		if (mMenuView != null) {
			mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
		}
	}
}
