/*
 * Lets the user choose a picture from a grid of thumbnails or take a new photo, crops it to a 150
 * by 150 square, compresses it and returns the resulting file path to the caller. Tapping a grid
 * cell starts either the camera or a crop request. The camera result is then fed into a crop
 * request of its own. The cropped Bitmap is passed to compressImagePresenter, whose
 * onCompressComplete callback sets RESULT_OK with the path under AVATAR_URL and finishes. The
 * thumbnail list reaches the adapter through onShowImageGralley.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.widget.GridView;

import com.alrara.R;
import com.alrara.bean.ImageBean;
import com.alrara.manager.AppFileManager;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.ChooseImageAdapter;
import com.alrara.ui.define_interface.CompressImageViewModel;
import com.alrara.ui.define_interface.ScanImageViewModel;
import com.alrara.ui.presenter.CompressImagePresenter;
import com.alrara.ui.presenter.ScanImagePresenter;
import com.alrara.utils.IntentUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class ChooseImageActivity extends BaseActivity implements ScanImageViewModel, CompressImageViewModel {
	private GridView gv_thumbs;

	private ChooseImageAdapter chooseImageAdapter;

	private static final int REQUESTCODE_CROP = 1; // 裁剪

	private static final int REQUESTCODE_TAKEPHOTO = 2; // 拍照

	/**
	 * Written each time the camera cell is tapped and read back in onActivityResult; because it is
	 * static, every instance of this activity shares the same value.
	 */
	public static String TEMP_IMAGEPATH; // 拍照后,原图存储路径

	private ScanImagePresenter scanImagePresenter;

	private CompressImagePresenter compressImagePresenter;

	@Override
	protected int layoutId() {
		return R.layout.activity_chooseimage;
	}

	@Override
	protected void findView() {
		gv_thumbs = (GridView) findViewById(R.id.gv_thumbs);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.gallery));
		setSubTitle(getString(R.string.signup));

		chooseImageAdapter = new ChooseImageAdapter(gv_thumbs);
		gv_thumbs.setAdapter(chooseImageAdapter);
	}

	@Override
	protected void setListener() {
		chooseImageAdapter.setOnImageClickListener(new ChooseImageAdapter.OnImageClickListener() {
			@Override
			public void onImageChoosed(int position) {
				// Position 0 is treated as the take-photo cell, so the adapter's data at index 0
				// is never opened for cropping; any other position indexes straight into
				// getData().
				if (position == 0) {
					// The name joins the current millisecond count, an underscore and a random
					// UUID, so two quick captures still get distinct files under the "image"
					// folder.
					String fileName = new StringBuilder(String.valueOf(System
							.currentTimeMillis())).append("_")
							.append(UUID.randomUUID().toString())
							.append(".jpg").toString();
					TEMP_IMAGEPATH = AppFileManager.getInstance()
							.createFile("image", fileName).getAbsolutePath();
					Intent intent = IntentUtils.photoCapture(TEMP_IMAGEPATH);
					startActivityForResult(intent, REQUESTCODE_TAKEPHOTO);
				} else {
					String path = ((ImageBean) chooseImageAdapter.getData().get(position))
							.getFilepath();
					// Crops to 150x150 output with a 1:1 aspect ratio; the final flag is true
					// here, while the crop that follows a camera capture passes false.
					Intent crop_intent = IntentUtils.cropImage(mContext,
							new File(path), 150, 150, 1, 1, true);
					startActivityForResult(crop_intent, REQUESTCODE_CROP);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored, and the
		// activity stays open on the grid.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_TAKEPHOTO: // 照相
				// The second step of the camera path: the full-size photo saved at TEMP_IMAGEPATH
				// is sent on to a crop, whose result returns under REQUESTCODE_CROP.
				Intent crop_intent = IntentUtils.cropImage(mContext, new File(
						TEMP_IMAGEPATH), 150, 150, 1, 1, false);
				startActivityForResult(crop_intent, REQUESTCODE_CROP);
				break;
			case REQUESTCODE_CROP: // 裁剪后的图片
				// The cropped image comes back inline as a Bitmap in the "data" extra rather than
				// as a file, and that Bitmap is what gets compressed.
				Bitmap thumb = (Bitmap) data.getParcelableExtra("data");
				compressImagePresenter.compressImage(thumb);
				break;
			}
		}
	}

	/**
	 * 启动本 Acticity
	 * 
	 * @param activity
	 */
	public static void launch(Activity activity) {
		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeCustomAnimation(activity, R.anim.bottom_to_top_in, 0);
		Intent intent = new Intent(activity, ChooseImageActivity.class);
		ActivityCompat.startActivity(activity, intent, options.toBundle());
	}

	/**
	 * 启动本 Acticity for Result
	 * 
	 * @param activity
	 */
	public static void launchForResult(Activity activity) {
		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeCustomAnimation(activity, R.anim.bottom_to_top_in, 0);
		Intent intent = new Intent(activity, ChooseImageActivity.class);
		// The caller's request code is REQUESTCODE_CROP, so the launching activity receives this
		// screen's result, the AVATAR_URL path, under code 1.
		ActivityCompat.startActivityForResult(activity, intent, REQUESTCODE_CROP, options.toBundle());
	}

	@Override
	public void onShowImageGralley(List<ImageBean> result) {
		chooseImageAdapter.setData(result);
	}

	public static final String AVATAR_URL = "AVATAR_URL"; // 作为返回值

	@Override
	public void onCompressComplete(String path) {
		Intent intent = new Intent();
		intent.putExtra(AVATAR_URL, path);
		setResult(RESULT_OK, intent);
		finish();
	}
}
