/*
 * Shows the logged-on user's account: the locally stored avatar, a QR code built from the user id,
 * and the email. There is no interaction, so setListener is empty.
 */
package com.alrara.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class UserQrcodeActivity extends BaseActivity {
	private ImageView iv_qrcode;
	private TextView tv_email;
	private ImageView iv_avatar;

	@Override
	protected int layoutId() {
		return R.layout.activity_userqrcode;
	}

	@Override
	protected void findView() {
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		tv_email = (TextView) findViewById(R.id.tv_email);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.myaccount));
		setSubTitle(getString(R.string.back));

		GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
		String path  = globalSharedPreference.getAvatarPath();
		// The avatar path comes from shared preferences, and the file-scheme wrap makes
		// ImageLoader load it from local storage.
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv_avatar);
		UserModel userModel=GlobalManager.getinstance().getLastLogonUser();
		
		// The payload is the fixed prefix "05," followed by the user id, so user id 123 gives
		// "05,123".
		String qrcontext= "05,"+userModel.getUserid();
		// CommonUtils renders the string as a bitmap that is set directly on the image view.
		iv_qrcode.setImageBitmap(CommonUtils.generateQRCode(qrcontext));
		tv_email.setText(userModel.getEmail());
	}

	@Override
	protected void setListener() {

	}

}
