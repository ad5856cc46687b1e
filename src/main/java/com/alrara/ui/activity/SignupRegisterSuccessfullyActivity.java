package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

/**
 * Chooser after registering (extras "username", "password") or from the account page (extra
 * "account_activity", started for result): create a new house, or join the house one was invited
 * to. From the account page it returns RESULT_OK once the chosen screen closes, so the account
 * page reloads its houses.
 */
public class SignupRegisterSuccessfullyActivity extends BaseActivity {

	private static final int REQUEST_NEXT = 1;

	private TextView tv_create_house;
	private TextView tv_join_house;
	private String accountActivity;

	@Override
	protected int layoutId() {
		return R.layout.activity_signup_register_successfully;
	}

	@Override
	protected void findView() {
		tv_create_house = (TextView) findViewById(R.id.tv_create_house);
		tv_join_house = (TextView) findViewById(R.id.tv_join_house);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		accountActivity = getIntent().getStringExtra("account_activity");
		if (TextUtils.isEmpty(accountActivity)) {
			setTitle(getString(R.string.register_successfully));
			setSubTitle(getString(R.string.signup));
		} else {
			setTitle(getString(R.string.add_new_house));
			setSubTitle(getString(R.string.back));
		}
	}

	@Override
	protected void setListener() {
		tv_create_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SignupCreateNewHouseActivity reads "account_activity" to tell the two paths apart.
				Intent intent = new Intent(mContext, SignupCreateNewHouseActivity.class);
				intent.putExtra("account_activity", accountActivity);
				startActivityForResult(intent, REQUEST_NEXT);
			}
		});
		tv_join_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (TextUtils.isEmpty(accountActivity)) {
					// SignupInvitedActivity logs in with these two extras.
					intent = new Intent(mContext, SignupInvitedActivity.class);
					intent.putExtra("username", getIntent().getStringExtra("username"));
					intent.putExtra("password", getIntent().getStringExtra("password"));
				} else {
					intent = new Intent(mContext, SettingInvitedActivity.class);
				}
				startActivityForResult(intent, REQUEST_NEXT);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_NEXT && !TextUtils.isEmpty(accountActivity)) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
