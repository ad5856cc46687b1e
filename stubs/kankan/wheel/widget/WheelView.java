/*
 * Stand-in for kankan.wheel.widget.WheelView (the android-wheel library), which no package registry
 * serves. Only the members the app calls: a vertical list of the visible items with the current one
 * in the middle; a drag moves one item per item height, a fling several, with no animation.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

	private AbstractWheelTextAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem;
	private Drawable foreground;
	private boolean drawShadows = true;
	private float scrolled;
	private final GestureDetector gestureDetector;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scrolled = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				int itemHeight = getItemHeight();
				scrolled += distanceY;
				if (itemHeight > 0 && Math.abs(scrolled) >= itemHeight) {
					int items = (int) (scrolled / itemHeight);
					scrolled -= items * itemHeight;
					moveBy(items);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				int itemHeight = getItemHeight();
				if (itemHeight > 0) {
					// about a quarter of a second of travel at the fling speed
					moveBy(Math.round(-velocityY / 4 / itemHeight));
				}
				return true;
			}
		});
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	/**
	 * An index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		currentItem = index;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		foreground = getResources().getDrawable(resource);
		invalidate();
	}

	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private void moveBy(int items) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + items)));
	}

	private int getItemHeight() {
		return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
	}

	/**
	 * Shows visibleItems rows centred on the current item; rows before the first or after the last
	 * item keep their place but stay invisible.
	 */
	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int first = currentItem - visibleItems / 2;
		for (int i = first; i < first + visibleItems; i++) {
			boolean valid = i >= 0 && i < viewAdapter.getItemsCount();
			View item = viewAdapter.getItem(valid ? i : 0, null, this);
			if (!valid) {
				item.setVisibility(INVISIBLE);
			}
			addView(item);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int itemHeight = getItemHeight();
		if (itemHeight == 0) {
			return;
		}
		View center = getChildAt(getChildCount() / 2);
		if (foreground != null) {
			foreground.setBounds(0, center.getTop(), getWidth(), center.getBottom());
			foreground.draw(canvas);
		}
		if (drawShadows) {
			int[] colors = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
			GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			top.setBounds(0, 0, getWidth(), itemHeight * 3 / 2);
			top.draw(canvas);
			GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
			bottom.setBounds(0, getHeight() - itemHeight * 3 / 2, getWidth(), getHeight());
			bottom.draw(canvas);
		}
	}
}
