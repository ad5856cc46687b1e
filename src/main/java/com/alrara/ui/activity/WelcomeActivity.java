/*
 * Routing screen with no layout of its own: it opens the guide pages on the first launch and the
 * login screen otherwise, then finishes.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;

/**
 * 类描述：启动页面。
 *
 */
public class WelcomeActivity extends BaseActivity{
	
	@Override
	protected int layoutId() {
		return 0;
	}

	@Override
	protected void findView() {
		
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
		Intent intent = new Intent();

		// The flag is read before it is cleared below, so the guide appears only while it is still
		// set.
		if(globalSharedPreference.isFirstOpen()){
			intent.setClass(mContext, GuidePageActivity.class);
		}else{
			intent.setClass(mContext, LoginActivity.class);
		}
		startActivity(intent);
		finish();
		
		// The flag is cleared after the route is chosen; later launches go straight to login.
		globalSharedPreference.setIsFirstOpen(false);
	}

	@Override
	protected void setListener() {
		
	}

}
