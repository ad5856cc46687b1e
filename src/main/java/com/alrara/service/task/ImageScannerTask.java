/*
 * Background task that lists the file paths of JPEG and PNG images from the media store. run
 * queries the external image collection and then the internal one through the query helper and
 * joins the two lists, so external images come first.
 */
package com.alrara.service.task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alrara.BaseApplication;
import com.alrara.bean.ImageBean;
import com.alrara.utils.JLog;
import com.alrara.utils.SafeAsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageScannerTask extends
		SafeAsyncTask<Object, Object, List<ImageBean>> {

	@Override
	protected List<ImageBean> run(Object... params) {

		Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Uri inter = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

		List<ImageBean> resultList = new ArrayList<ImageBean>();

		resultList.addAll(query(external));
		resultList.addAll(query(inter));

		return resultList;
	}

	private List<ImageBean> query(Uri uri) {

		List<ImageBean> resultList = new ArrayList<ImageBean>();
		Cursor mCursor = null;
		ContentResolver mContentResolver = BaseApplication.getInstance()
				.getContentResolver();

		// The selection reads MIME_TYPE=? or MIME_TYPE=?, and its two placeholders are filled with
		// the JPEG and PNG types.
		StringBuilder selection = new StringBuilder();

		selection.append(MediaStore.Images.ImageColumns.MIME_TYPE).append("=?");
		selection.append(" or ");
		selection.append(MediaStore.Images.ImageColumns.MIME_TYPE).append("=?");

		try {
			mCursor = mContentResolver.query(uri, null, selection.toString(),
					new String[] { "image/jpeg", "image/png" },
					MediaStore.Images.Media.DATE_TAKEN);
			// Rows are sorted by date taken in ascending order, so starting at the last row and
			// stepping back puts the newest image first: images taken at times 1, 2 and 3 give the
			// list 3, 2, 1. A null cursor or no rows returns the empty list.
			if (mCursor == null || !mCursor.moveToLast()) {
				return resultList;
			}

			// 读取图片
			do {
				// 获取图片的路径
				 String path =
				 mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				
				 ImageBean bean = new ImageBean();
				 bean.setFilepath(path);
				
				 resultList.add(bean);

			} while (mCursor.moveToPrevious());

		} catch (Exception e) {
			// A failure is logged rather than thrown, and the paths read so far are still
			// returned.
			JLog.e(e);
		} finally {
			if (mCursor != null && !mCursor.isClosed()) {
				mCursor.close();
			}
		}

		return resultList;
	}

}
