/*
 * A two-thumb range slider view. Each thumb's position is a fraction from 0 to 1 of the span, held
 * in normalizedMin and normalizedMax. Fractions are mapped to pixels for drawing and touch, and to
 * values of the bounds' Number type for labels and the listener. A touch-down picks the nearer
 * thumb, and each touch step goes through moveThumb, which clamps, redraws and notifies. onDraw
 * and drawThumb share one Paint, restyling it before each shape.
 */
package com.alrara.gjh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line between two numbers with two thumbs that pick a sub-range; the listener gets the
 * selected minimum and maximum (in the type of the given bounds) whenever a thumb moves.
 */
public class RangeSeekBar<T extends Number> extends View {
	private final T absoluteMinValue, absoluteMaxValue;
	/**
	 * Double copies of the bounds, computed once so toValue can interpolate in plain double
	 * arithmetic.
	 */
	private final double absoluteMin, absoluteMax;
	/**
	 * moveThumb keeps normalizedMin <= normalizedMax.
	 */
	private double normalizedMin = 0d, normalizedMax = 1d;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pixel sizes, scaled from dp by the screen density in the constructor.
	 */
	private final float thumbRadius, lineHeight, textSize;
	/** 0 = none, 1 = min thumb, 2 = max thumb. */
	private int pressedThumb = 0;
	private OnRangeSeekBarChangeListener<T> listener;

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		absoluteMin = absoluteMinValue.doubleValue();
		absoluteMax = absoluteMaxValue.doubleValue();
		float density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		lineHeight = 4 * density;
		textSize = 14 * density;
		setFocusable(true);
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	private T getSelectedMinValue() {
		return toValue(normalizedMin);
	}

	private T getSelectedMaxValue() {
		return toValue(normalizedMax);
	}

	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		// Example: Integer bounds 10 and 20 with normalized 0.25 give v = 12.5, which Math.round
		// turns into 13.
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		// The returned type follows the class of absoluteMinValue.
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		} else if (absoluteMinValue instanceof Long) {
			return (T) Long.valueOf(Math.round(v));
		} else if (absoluteMinValue instanceof Float) {
			return (T) Float.valueOf((float) v);
		}
		return (T) Double.valueOf(v);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The 200 dp default width applies only when the width spec is UNSPECIFIED; the height is
		// built from the label and thumb sizes unless the spec is EXACTLY.
		int width = (int) (200 * getResources().getDisplayMetrics().density);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = (int) (textSize * 1.5f + thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	private float normalizedToScreen(double normalized) {
		// Thumb centres stay one radius inside the padding so the circles are not clipped.
		// Example: width 300, no padding, radius 24 gives left 24 and right 276, so 0.5 maps to
		// 150.
		float left = getPaddingLeft() + thumbRadius;
		float right = getWidth() - getPaddingRight() - thumbRadius;
		return (float) (left + normalized * (right - left));
	}

	private double screenToNormalized(float x) {
		float left = getPaddingLeft() + thumbRadius;
		float right = getWidth() - getPaddingRight() - thumbRadius;
		// Before layout the width can be 0, which would make the division below meaningless.
		if (right <= left) {
			return 0d;
		}
		// The fraction is clamped, so dragging past either end pins the thumb to that bound.
		return Math.min(1d, Math.max(0d, (x - left) / (right - left)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The track sits one thumb radius above the bottom padding, leaving room for the labels
		// above the thumbs.
		float lineY = getHeight() - getPaddingBottom() - thumbRadius;
		float minX = normalizedToScreen(normalizedMin);
		float maxX = normalizedToScreen(normalizedMax);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(normalizedToScreen(0), lineY - lineHeight / 2, normalizedToScreen(1),
				lineY + lineHeight / 2, paint);
		paint.setColor(Color.rgb(51, 181, 229));
		canvas.drawRect(minX, lineY - lineHeight / 2, maxX, lineY + lineHeight / 2, paint);

		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);
		float textY = lineY - thumbRadius - textSize / 3;
		canvas.drawText(String.valueOf(getSelectedMinValue()), minX, textY, paint);
		canvas.drawText(String.valueOf(getSelectedMaxValue()), maxX, textY, paint);

		// Thumbs are drawn last so they cover the track and the selected span.
		drawThumb(canvas, minX, lineY, pressedThumb == 1);
		drawThumb(canvas, maxX, lineY, pressedThumb == 2);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.rgb(51, 181, 229) : Color.WHITE);
		canvas.drawCircle(x, y, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineHeight / 2);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(x, y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float minX = normalizedToScreen(normalizedMin);
			float maxX = normalizedToScreen(normalizedMax);
			// Example: minX 100, maxX 200 and a touch at 160 give toMin 60 and toMax 40, so the
			// max thumb is chosen.
			float toMin = Math.abs(x - minX), toMax = Math.abs(x - maxX);
			// With both thumbs on one spot the side of the touch decides which one moves.
			pressedThumb = toMin < toMax || (toMin == toMax && x < minX) ? 1 : 2;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// The chosen thumb jumps straight to the touch point.
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			return true;
		case MotionEvent.ACTION_UP:
			// A final move for the release point, then the cancel branch clears the pressed
			// highlight.
			moveThumb(x);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			pressedThumb = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		double n = screenToNormalized(x);
		if (pressedThumb == 1) {
			// The min thumb cannot pass the max thumb; at equality the thumbs overlap.
			normalizedMin = Math.min(n, normalizedMax);
		} else if (pressedThumb == 2) {
			normalizedMax = Math.max(n, normalizedMin);
		} else {
			// With no thumb pressed, nothing changes and the listener is not called.
			return;
		}
		invalidate();
		if (listener != null) {
			// Called on every move, including the release, even when the values did not change.
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
		}
	}
}
