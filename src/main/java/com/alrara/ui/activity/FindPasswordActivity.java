/*
 * Collects an email address for password recovery and checks it against a regular expression. When
 * it matches, MailSendingActivity opens with the address in the "email" extra. Empty input shows
 * one toast, and input that does not match shows another and clears the field. launch opens this
 * screen with a scale-up animation from the given view.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordActivity extends BaseActivity{
	private ImageView iv_submit;
	private EditText et_mail; 
	private String email ;

	@Override
	protected int layoutId() {
		return R.layout.activity_findpwd;
	}

	@Override
	protected void findView() {
		et_mail = (EditText) findViewById(R.id.et_mail);
		iv_submit = (ImageView)findViewById(R.id.iv_submit);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.Password));
		setSubTitle(getString(R.string.Login));
		// Gives the email field the transition name "FindPasswordActivity", so a shared-element
		// transition using that name can target it.
		ViewCompat.setTransitionName(et_mail,FindPasswordActivity.class.getSimpleName());
	}
	

	@Override
	protected void setListener() {
		iv_submit.setOnClickListener(new View.OnClickListener() {//找回密码

					@Override
					public void onClick(View v) {
						email = et_mail.getText().toString();
						if (TextUtils.isEmpty(email)) {
							Toast.makeText(FindPasswordActivity.this.getApplication(),getResources().getString(R.string.email),Toast.LENGTH_SHORT).show();
						} else {
							Pattern pattern = Pattern.compile(
									"^([a-zA-Z0-9_\\-\\.]+)@"
											+ "((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))"
											+ "([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
							Matcher matcher = pattern.matcher(email);
							if (matcher.matches()) {
								Intent intent = new Intent(FindPasswordActivity.this,
										MailSendingActivity.class);
								intent.putExtra("email", email);
								startActivity(intent);
							} else {
								Toast.makeText(FindPasswordActivity.this.getApplication(),getResources().getString(R.string.email_error),Toast.LENGTH_SHORT).show();
								// Clears the rejected address so the user starts over.
								et_mail.setText("");
							}
						}
					}				            
		        });
	}
	
	/**
	 * 启动本 Acticity
	 * 
	 * @param activity
	 * @param transitionView
	 */
	public static void launch(Activity activity, View transitionView) {
		// The new screen grows from a rectangle the size of transitionView whose corner sits at
		// the view's center point.
		ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
				transitionView,
				transitionView.getWidth() / 2,
                transitionView.getHeight() / 2,
                transitionView.getWidth(),
                transitionView.getHeight());
		Intent intent = new Intent(activity, FindPasswordActivity.class);
		ActivityCompat.startActivity(activity, intent, options.toBundle());
	}

}
