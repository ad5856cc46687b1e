/*
 * Lets the user drag a grid cell to a new place. startEditMode records the dragged position, and
 * touch interception then keeps the gesture on the grid. Each move over another cell asks the
 * adapter to reorder, and the drag follows the item to its new position. Lifting or cancelling
 * ends the drag but leaves edit mode on until stopEditMode.
 */
package com.alrara.scene.move.widget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView with an edit mode: startEditMode(position) picks up that item, and while the finger
 * stays down the item is moved to the cell under the finger through the adapter's reorderItems.
 */
public class DynamicGridView extends GridView {
	private OnDragListener mDragListener;
	private boolean mEditMode;
	private int mDragPosition = INVALID_POSITION;

	public interface OnDragListener {
		void onDragStarted(int position);

		void onDragPositionsChanged(int oldPosition, int newPosition);
	}

	public DynamicGridView(Context context) {
		super(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnDragListener(OnDragListener dragListener) {
		mDragListener = dragListener;
	}

	/**
	 * Given INVALID_POSITION, edit mode turns on without a drag, and touches keep their normal
	 * grid handling.
	 */
	public void startEditMode(int position) {
		mEditMode = true;
		if (position != INVALID_POSITION) {
			mDragPosition = position;
			// Keep a pull-to-refresh parent from taking the drag.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragListener != null) {
				mDragListener.onDragStarted(position);
			}
		}
	}

	public void stopEditMode() {
		mEditMode = false;
		mDragPosition = INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mEditMode && mDragPosition != INVALID_POSITION) {
			// Taking the events from the child cells sends the whole gesture to onTouchEvent
			// below.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mEditMode && mDragPosition != INVALID_POSITION) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				ListAdapter adapter = getAdapter();
				if (position != INVALID_POSITION && position != mDragPosition
						&& adapter instanceof DynamicGridAdapterInterface
						&& ((DynamicGridAdapterInterface) adapter).canReorder(position)) {
					((DynamicGridAdapterInterface) adapter).reorderItems(mDragPosition, position);
					if (mDragListener != null) {
						mDragListener.onDragPositionsChanged(mDragPosition, position);
					}
					// The dragged item now sits at position, so later moves compare against it;
					// dragging from 2 over cell 5 calls reorderItems(2, 5) and leaves
					// mDragPosition at 5.
					mDragPosition = position;
				}
				// Moves are consumed here and never reach GridView, so the grid does not scroll
				// during a drag.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragPosition = INVALID_POSITION;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
