/*
 * Shows a post-signup screen with the avatar saved locally and the nickname of the last logged-in
 * user. The OK button closes this screen and opens house creation, while the back navigation item
 * hides the keyboard and closes it.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class SettingInvitedActivity extends BaseActivity {

	private ImageView iv_avatar;
	private TextView tv_nickname;
	private TextView tv_ok;

	

	@Override
	protected int layoutId() {
		return R.layout.activity_signup_invited;
	}

	@Override
	protected void findView() {

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(this.getString(R.string.sigup_invited));
		this.setSubTitle(this.getString(R.string.back));
		GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
		String path = globalSharedPreference.getAvatarPath();
		// The stored path is wrapped with the file scheme, so ImageLoader reads the avatar from
		// local storage.
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv_avatar);
		UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
		// Requires a last logged-in user to exist; its nickname is shown.
		tv_nickname.setText(userModel.getNickname());
	}

	@Override
	protected void setListener() {
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing first keeps this screen out of the back stack behind house creation.
				finish();
				SettingCreateNewHouseActivity.launch(mContext);
			}
		});
		// nav_item comes from BaseActivity; here it hides the soft keyboard before closing.
		nav_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.hiddenKeyBoard(mContext);
				finish();
			}
		});
	}

	public static void launch(Activity activity) {
		// Starts the screen with a custom enter and exit animation pair passed as ActivityOptions.
		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeCustomAnimation(activity, R.anim.popup_half_in,
						R.anim.popup_half_out);
		Intent intent = new Intent(activity, SettingInvitedActivity.class);
		ActivityCompat.startActivity(activity, intent, options.toBundle());

	}
}
