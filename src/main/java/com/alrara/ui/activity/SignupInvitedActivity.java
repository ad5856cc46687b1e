/*
 * Screen shown after an invited signup, showing the stored avatar and the nickname of the user
 * GlobalManager last recorded as logged on. Tapping OK logs in with the username and password
 * passed through launch. On login success it asks DevicePresenter for the room and device list of
 * that user's last house, and opens DeviceMainActivity when that request finishes. Login must
 * report success before the ids are read, so the device request always follows the login. The
 * title-bar item hides the keyboard and opens SignupWarningActivity.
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
import android.widget.Toast;

import com.alrara.R;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.DeviceViewModel;
import com.alrara.ui.define_interface.LoginViewModel;
import com.alrara.ui.presenter.DevicePresenter;
import com.alrara.ui.presenter.LoginPresenter;
import com.alrara.utils.CommonUtils;
import com.alrara.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class SignupInvitedActivity extends BaseActivity {
	private TextView tv_nickname, tv_ok;
	private ImageView iv_avatar;
	/**
	 * Holds the "username" extra; getStringExtra yields null when the extra is absent, and that
	 * null goes on to the login call.
	 */
	private String username;
	private String password1;
	/**
	 * A new presenter replaces this on every OK tap, so each tap starts a separate login.
	 */
	private LoginPresenter loginPresenter;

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
		setTitle(getString(R.string.sigup_invited));
		setSubTitle(getString(R.string.signup));
		// Credentials are read once from the "username" and "password" extras, which launch below
		// puts too, and the OK handler uses these fields.
		username = getIntent().getStringExtra("username");
		password1 = getIntent().getStringExtra("password");

		GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
		String path  = globalSharedPreference.getAvatarPath();
		// Wrapping with the file scheme makes ImageLoader read the avatar from local storage
		// instead of the network.
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv_avatar);
		// This needs GlobalManager to hold a user before the screen opens, because the nickname is
		// read from it without a check.
		UserModel userModel=GlobalManager.getinstance().getLastLogonUser();
		tv_nickname.setText(userModel.getNickname());
	}

	@Override
	protected void setListener() {

		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String version=String.valueOf(CommonUtils.getVersionName(getApplicationContext()));
				// Only onLoginSuccessed does anything, so a failed login leaves this screen open
				// with no message.
				loginPresenter = new LoginPresenter(new LoginViewModel() {

					@Override
					public void onLoginStarted() {

					}

					@Override
					public void onLoginSuccessed() {
						Toast.makeText(getApplicationContext(), R.string.login_successed, Toast.LENGTH_SHORT).show();
						// The login dialog is closed before the device request starts, since that
						// request shows no dialog of its own.
						dismissDialog();
						DevicePresenter mDevicePresenter = new DevicePresenter(new DeviceViewModel(){

							@Override
							public void onSelectRoomAndDeviceListStarted() {
								System.out.println("onSelectRoomAndDeviceListStarted");
							}

							@Override
							public void onSelectRoomAndDeviceListSuccessed() {
								System.out.println("onSelectRoomAndDeviceListSuccessed");
							}

							@Override
							public void onSelectRoomAndDeviceListFailed(
									String msg, Exception e) {
								System.out.println("onSelectRoomAndDeviceListFailed");
							}

							// Moving on is tied to the finished callback, not the success one, so
							// DeviceMainActivity opens whenever the presenter reports the request
							// as finished.
							@Override
							public void onSelectRoomAndDeviceListFinished() {
								System.out.println("onSelectRoomAndDeviceListFinished");
								Intent intent = new Intent(SignupInvitedActivity.this, DeviceMainActivity.class);
								startActivity(intent);
								// Finishing keeps Back from returning to this signup screen after
								// the user reaches the device screen.
								finish();
							}
						});

						// The user and house ids are read here, after login has reported success,
						// and are passed as house first, then user.
						String userid=GlobalManager.getinstance().getLastLogonUser().getUserid();
						String houseid=GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
						mDevicePresenter.selectRoomAndDeviceList(houseid, userid);
					}

					@Override
					public void onLoginFinished() {

					}


					@Override
					public void onLoginFailed(String msg, Exception e) {

					}
				});
				// Arguments go as username, password, the literal "3", then the app's version
				// name.
				loginPresenter.login(username, password1, "3", String.valueOf(version));

			}
		});
		
		// nav_item is inherited from BaseActivity and serves here as the route back to the signup
		// warning.
		nav_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.hiddenKeyBoard(mContext);
				SignupWarningActivity.launch(mContext);
				
			}
		});
	}

	/**
	 * This puts extras under the same "username" and "password" keys that initView reads, and
	 * opens the screen with the half-popup enter and exit animations.
	 */
	public static void launch(Activity activity, String username, String password) {
		ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.popup_half_in, R.anim.popup_half_out);
		Intent intent = new Intent(activity, SignupInvitedActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		ActivityCompat.startActivity(activity, intent, options.toBundle());
	}

}
