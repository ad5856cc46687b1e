package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.ui.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner: takes a picture with the device's camera app and decodes the QR code in it. Returns
 * RESULT_OK with the text in the String extra "result"; with no code found it shows qrcode_error
 * and returns RESULT_CANCELED.
 */
public class QRCodeShowActivity extends BaseActivity {

	private static final int REQUEST_CAPTURE = 1;

	/**
	 * mode says what the caller scans (0 panel, 1 device); the scan itself is the same for both.
	 */
	public static Intent createIntent(Context context, int mode) {
		return new Intent(context, QRCodeShowActivity.class);
	}

	@Override
	protected int layoutId() {
		return 0;
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// After recreation the camera request is already out.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE) {
			return;
		}
		if (resultCode == RESULT_OK) {
			String text = decode((Bitmap) data.getParcelableExtra("data"));
			if (text != null) {
				Intent intent = new Intent();
				intent.putExtra("result", text);
				setResult(RESULT_OK, intent);
				finish();
				return;
			}
			Toast.makeText(getApplicationContext(), R.string.qrcode_error, Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_CANCELED);
		finish();
	}

	private String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (Exception e) {
			// NotFoundException, ChecksumException or FormatException: no readable code.
			return null;
		}
	}
}
