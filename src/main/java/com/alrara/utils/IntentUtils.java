package com.alrara.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class IntentUtils {

	/**
	 * Camera intent that writes the full picture to path.
	 */
	public static Intent photoCapture(String path) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		return intent;
	}

	/**
	 * Crop intent for file; the cropped bitmap comes back inline in the "data" extra.
	 */
	public static Intent cropImage(Activity activity, File file, int outputX, int outputY,
			int aspectX, int aspectY, boolean scale) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", scale);
		intent.putExtra("return-data", true);
		return intent;
	}
}
