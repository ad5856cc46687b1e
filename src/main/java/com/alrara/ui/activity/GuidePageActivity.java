/*
 * Needs no setup of its own; its one behaviour is the start button's click, which moves on and
 * closes this screen.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

/**
 * Guide page shown on the first launch; its button leads to login.
 */
public class GuidePageActivity extends BaseActivity {

	private Button btn_guide_start;

	@Override
	protected int layoutId() {
		return R.layout.activity_guide_page;
	}

	@Override
	protected void findView() {
		btn_guide_start = (Button) findViewById(R.id.btn_guide_start);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	@Override
	protected void setListener() {
		btn_guide_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, LoginActivity.class));
				// Finishing takes the guide out of the back stack, so pressing back on the login
				// screen does not return here.
				finish();
			}
		});
	}
}
