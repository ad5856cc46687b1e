/*
 * Each onDraw turns the drawable into a bitmap, scales it through a shader so it covers the padded
 * area, and fills a circle that fits that area. When the border width is above zero, it then
 * strokes a ring around that circle. The two setters only store the value and call invalidate, so
 * the new look shows on the next draw.
 */
package com.alrara.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws its image center-cropped into a circle, with an optional ring of the border color.
 */
public class CircleImageView extends ImageView {
	/**
	 * A width of 0 means no ring is drawn, so the color matters only once a width is set.
	 */
	private int mBorderColor = Color.BLACK;
	private int mBorderWidth = 0;
	/**
	 * The paints are reused on every draw, but the bitmap paint gets a new shader each time, so a
	 * changed drawable is picked up.
	 */
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBorderColor(int borderColor) {
		mBorderColor = borderColor;
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn when there is no drawable or the padding leaves no room, for example
		// when the left and right padding add up to more than the width.
		if (bitmap == null || w <= 0 || h <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// The radius comes from the shorter side, so the circle fits. A 200x100 padded area gives
		// a radius of 50.
		float radius = Math.min(w, h) / 2f;

		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// Using the larger of the two ratios crops from the center instead of letting the image
		// fall short of the area. A 100x50 bitmap in a 200x200 area gives ratios 2 and 4, so it is
		// scaled by 4 to 400x200.
		float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// This moves the scaled bitmap's center onto the circle's center. In the example above,
		// with no padding, x moves by 100 - 200 = -100 and y by 100 - 100 = 0.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		shader.setLocalMatrix(matrix);
		mBitmapPaint.setShader(shader);
		// The image circle is shrunk by the full border width, so the ring does not cover the
		// picture.
		canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);

		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centered on its path, so half the width inside puts the ring between
			// radius - width and radius. With a radius of 50 and a width of 4, the path sits at 48
			// and the ring spans 46 to 50, touching the image circle at 46.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		// Drawables with no intrinsic size, such as color drawables that report -1, are drawn at
		// the view's size instead, and never below 1x1 because createBitmap rejects zero sizes.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			w = Math.max(getWidth(), 1);
			h = Math.max(getHeight(), 1);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
