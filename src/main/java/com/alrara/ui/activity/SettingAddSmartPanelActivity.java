/*
 * First step of adding a smart panel. Next opens QRCodeShowActivity for a result under request
 * code 1, and Previous closes this screen. A successful result whose code starts with "02" opens
 * the pairing screen with the code's second and third fields, then this screen closes.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

public class SettingAddSmartPanelActivity extends BaseActivity
{

    private TextView tv_next;

    @Override
    protected int layoutId()
    {
        return R.layout.activity_room_add_smart_panel;
    }

    @Override
    protected void findView()
    {
        tv_next = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setTitle(getString(R.string.add_smart_panel));
        setSubTitle(getString(R.string.back));
    }

    @Override
    protected void setListener()
    {
        tv_next.setOnClickListener(new View.OnClickListener()
        {
						@Override
						public void onClick(View v) {
								// The request code 1 here must match the check in
								// onActivityResult, or the scanned code is never read.
								startActivityForResult(QRCodeShowActivity.createIntent(mContext, 0), 1);
						}
        });
				findViewById(R.id.tv_previous).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								finish();
						}
				});
    }

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
						// Expects non-null data whose "result" extra is comma-separated. A panel's
						// code ("02,...") needs three fields; a code with fewer is ignored.
						String[] result = data.getExtras().getString("result").split(",");
						// Example: "02,A,B" splits into three fields and launches pairing with A
						// and B; a code with another first field leaves this screen open.
						if ("02".equals(result[0]) && result.length > 2) {
								SettingAddSmartPanelPairingActivity.launch(mContext, result[1], result[2]);
								// Closing here means backing out of pairing skips this step.
								finish();
						}
				}
		}
}
