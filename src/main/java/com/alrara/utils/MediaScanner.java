package com.alrara.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to index one file.
 */
public class MediaScanner {

	private Context mContext;

	public MediaScanner(Context context) {
		mContext = context;
	}

	public void scanFile(String path, String mime) {
		MediaScannerConnection.scanFile(mContext, new String[] { path }, new String[] { mime }, null);
	}
}
