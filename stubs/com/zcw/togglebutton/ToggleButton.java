/*
 * Stand-in for com.zcw.togglebutton.ToggleButton (zcweng's ToggleButton library), which no package
 * registry serves. Only the members the app calls; it draws a plain switch, without animation.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private boolean toggleOn;
	private OnToggleChanged listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	/**
	 * Here attrs only reach View; the library also reads its own styling attributes (colours,
	 * border width) from them, while this stub ignores those and always draws with fixed colours.
	 */
	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(true);
			}
		});
	}

	/**
	 * Flips the state and tells the listener; animate only chooses an animation in the library.
	 */
	public void toggle(boolean animate) {
		toggleOn = !toggleOn;
		invalidate();
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	public void toggleOn() {
		toggleOn = true;
		invalidate();
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	public void toggleOff() {
		toggleOn = false;
		invalidate();
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		listener = onToggleChanged;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.max((int) (50 * density), getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max((int) (30 * density), getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = Math.min(getHeight(), w / 2);
		float top = (getHeight() - h) / 2;
		float r = h / 2;
		float border = Math.max(1, h / 15);
		rect.set(0, top, w, top + h);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(toggleOn ? 0xFF4EBB7F : 0xFFDADBDA);
		canvas.drawRoundRect(rect, r, r, paint);
		if (!toggleOn) {
			rect.inset(border, border);
			paint.setColor(0xFFFFFFFF);
			canvas.drawRoundRect(rect, r - border, r - border, paint);
		}
		float cx = toggleOn ? w - r : r;
		paint.setColor(0xFFDADBDA);
		canvas.drawCircle(cx, top + r, r - border / 2, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(cx, top + r, r - border * 1.5f, paint);
	}
}
