/*
 * Collects sign-up details, checks them in a fixed order and passes them to a RegisterPresenter,
 * which reports back through the RegisterViewModel callbacks. Each check stops at the first
 * problem and shows it in an InfoDialog. The avatar picked through ChooseImageActivity is shown at
 * once and its file path is stored in GlobalSharedPreference, so initView can reload it next time.
 * On success the username and password are written to the "login_name_password" preferences and
 * handed to SignupRegisterSuccessfullyActivity before this screen finishes.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.RegisterViewModel;
import com.alrara.ui.dialog.InfoDialog;
import com.alrara.ui.presenter.RegisterPresenter;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class SignupActivity extends BaseActivity implements RegisterViewModel {
	private EditText et_username;

	private EditText et_mail_address;

	private EditText et_cell_phone;

	private EditText et_password;

	private EditText et_confirm;

	private CircleImageView iv_avatar;

	/**
	 * Set on each submit click and read again in onRegisterSuccessed, so the stored values are the
	 * ones that were sent.
	 */
	private String username;

	private String password1;

	private RegisterPresenter registerPresenter;

	private ImageButton ibtn_showpwd;

	@Override
	protected int layoutId() {
		return R.layout.activity_signup;
	}

	@Override
	protected void findView() {
		iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
		// The avatar gets a white border two units wide.
		iv_avatar.setBorderColor(getResources().getColor(android.R.color.white));
		iv_avatar.setBorderWidth(2);

		ibtn_showpwd = (ImageButton) findViewById(R.id.ibtn_showpwd);
		et_confirm = (EditText) findViewById(R.id.et_confirm);

		et_username = (EditText) findViewById(R.id.et_username);
		et_mail_address = (EditText) findViewById(R.id.et_mail_address);
		et_cell_phone = (EditText) findViewById(R.id.et_cell_phone);
		et_password = (EditText) findViewById(R.id.et_password);

		// All fields except the username are cleared when the views are looked up.
		et_mail_address.setText("");
		et_cell_phone.setText("");
		et_password.setText("");
		et_confirm.setText("");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.signup));
		setSubTitle(getString(R.string.Login));
		GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();

		// An empty or missing path keeps the layout's default image.
		String avatarPath = globalSharedPreference.getAvatarPath();
		if (!TextUtils.isEmpty(avatarPath)) {
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(avatarPath), iv_avatar);
		}

	}

	@Override
	protected void setListener() {
		findViewById(R.id.iv_go).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				username = et_username.getText().toString();
				String email_address = et_mail_address.getText().toString();
				String cellphone = et_cell_phone.getText().toString();
				password1 = et_password.getText().toString();
				String password2 = et_confirm.getText().toString();

				// Checks run in order and only the first failure is reported: username present,
				// username 4 to 20 characters inclusive, email, phone, password and confirmation
				// present, password format, then the two passwords equal. For example "abc" stops
				// at the length rule.
				if (TextUtils.isEmpty(username)) {
					showInfoDialog(R.string.please_input_username);
				} else {
					if (username.length() > 20 || username.length() < 4) {
						showInfoDialog(R.string.name_length_not_valid);
					} else {
						if (TextUtils.isEmpty(email_address)) {
							showInfoDialog(R.string.please_input_email);
						} else {
							if (TextUtils.isEmpty(cellphone)) {
								showInfoDialog(R.string.please_input_tel);
							} else {
								if (TextUtils.isEmpty(password1)) {
									showInfoDialog(R.string.please_input_password);
								} else {
									if (TextUtils.isEmpty(password2)) {
										showInfoDialog(R.string.please_input_confirm_pwd);
									} else {
										// The password must be 1 to 200 letters or digits and may
										// be neither all digits nor all letters: "123456" and
										// "abcdef" are rejected, "abc123" passes.
										if (!password1.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{1,200}$")) {
											showInfoDialog(R.string.please_input_rightformat_pwd);
										} else {
											if (!password1.equals(password2)) {
												showInfoDialog(R.string.please_input_right_pwd);
											} else {
												registerPresenter.register(username, cellphone, email_address, password1);
											}
										}
									}
								}

							}

						}
					}
				}

			}
		});

		iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseImageActivity.launchForResult(mContext);
			}
		});

		ibtn_showpwd.setOnClickListener(new View.OnClickListener() {
			// Starts true, so the first tap makes both password fields readable; each tap then
			// flips it.
			boolean isChecked = true;

			@Override
			public void onClick(View view) {
				et_password.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
				et_confirm.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
				et_password.invalidate();
				et_confirm.invalidate();
				// After the input type switch the cursor of each field is moved to the end of its
				// text.
				Editable etable1 = et_password.getText();
				Selection.setSelection(etable1, etable1.length());
				Editable etable2 = et_confirm.getText();
				Selection.setSelection(etable2, etable2.length());
				isChecked = !isChecked;

			}
		});
	}

	public void showInfoDialog(int resId) {
		String msg = getString(resId);
		InfoDialog dialog = new InfoDialog(this);
		dialog.setButton(getString(R.string.sigup_back)).setMessage(msg).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a null intent leaves the avatar and the stored path unchanged.
		if (resultCode == RESULT_OK && data != null) {
			String imgpath = data.getStringExtra("AVATAR_URL");
			// 显示图片
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imgpath), iv_avatar);
			// 保存
			GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
			globalSharedPreference.setAvatarPath(imgpath);

		}

	}

	// 添加动画启动
	public static void launch(Activity mActivity, View mView) {
		// The new screen grows from a rectangle the size of mView, offset by half its width and
		// height inside it.
		ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(mView, mView.getWidth() / 2, mView.getHeight() / 2,
				mView.getWidth(), mView.getHeight());
		Intent intent = new Intent(mActivity, SignupActivity.class);
		ActivityCompat.startActivity(mActivity, intent, options.toBundle());
	}

	@Override
	public void onRegisterStarted() {
		// The loading dialog is kept in the inherited mDialog field; onRegisterFinished calls
		// dismissDialog afterwards.
		mDialog = ViewUtils.createLoadingDialog(mContext, R.string.registering);
	}

	@Override
	public void onRegisterSuccessed() {
		// 保存用户名与密码
		setShareValue(username, password1, this);
		Intent intent = new Intent(mContext, SignupRegisterSuccessfullyActivity.class);
		intent.putExtra("username", username);
		intent.putExtra("password", password1);
		startActivity(intent);
		// Finishing removes the sign-up form, so going back from the success screen does not
		// return here.
		finish();
	}

	@Override
	public void onRegisterFailed(String message, Exception e) {
		// A message from the presenter is shown as it is; without one a generic failure text is
		// used.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), R.string.register_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRegisterFinished() {
		dismissDialog();
	}

	public void setShareValue(String name, String password, Context mcontext) {
		SharedPreferences mySharedPreferences = mcontext.getSharedPreferences("login_name_password", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("username", name);
		editor.putString("password", password);
		// commit writes synchronously, so the values are stored before the success screen starts.
		editor.commit();

	}

}
