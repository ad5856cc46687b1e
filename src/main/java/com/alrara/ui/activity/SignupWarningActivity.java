/*
 * Warning step of signup that sizes its back button and content panel to fractions of the screen.
 * Back finishes this screen and returns to whichever activity opened it. The title-bar item closes
 * every activity tracked by ActivityManager and then opens LoginActivity, so the signup flow
 * cannot be reached again with Back.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.manager.ActivityManager;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.MeasureUtil;

public class SignupWarningActivity extends BaseActivity {
	private TextView tv_back;
	private LinearLayout ll_content;

	@Override
	protected int layoutId() {
		return R.layout.activity_signup_warning;
	}

	@Override
	protected void findView() {

		tv_back = (TextView) findViewById(R.id.tv_back);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		setTitle(getString(R.string.sigup_create));
		setSubTitle(getString(R.string.signup));
		// The cast needs tv_back's parent in the layout to be a RelativeLayout, or it throws
		// ClassCastException.
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tv_back
				.getLayoutParams();
		// The int cast truncates, so a 1080 px wide screen gives 1080 * 0.65 = 702 px.
		ll.width = (int) (MeasureUtil.getInstance().getScreenWidth() * 0.65);
		// Changed params take effect only once they are set back on the view.
		tv_back.setLayoutParams(ll);
		
		RelativeLayout.LayoutParams ll2 = (RelativeLayout.LayoutParams) ll_content
				.getLayoutParams();
		ll2.width = (int) (MeasureUtil.getInstance().getScreenWidth() * 0.65);
		// The panel height is 48% of screen height, so 1920 px gives 921.6, truncated to 921 px.
		ll2.height = (int) (MeasureUtil.getInstance().getScreenHeight() * 0.48);
		ll_content.setLayoutParams(ll2);
	}

	@Override
	protected void setListener() {

		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		nav_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stack is cleared before login is launched, so only the login screen remains.
				ActivityManager.getInstance().finishAllActivity();
				LoginActivity.launch(mContext, tv_back);
			}
		});
	}

	public static void launch(Activity activity) {
		// An exit animation of 0 means the calling activity plays no exit animation.
		ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.popup_in, 0);
		Intent intent = new Intent(activity, SignupWarningActivity.class);
		ActivityCompat.startActivity(activity, intent, options.toBundle());
	}

}
