/*
 * Runs the login screen. It prefills the name and password fields from a private preferences file,
 * checks the network and the input when login is tapped, and passes the credentials to a
 * LoginPresenter, which reports back through the LoginViewModel callbacks. The username and
 * password fields are shared state: initView loads them from storage, the login click overwrites
 * them with what was typed, and onLoginSuccessed writes those same values back before opening
 * HouseListActivity. The avatar carries a transition name equal to the class's simple name, so
 * launch can animate a caller's view into it, and a keyboard-aware layout scrolls the form when
 * the soft keyboard changes its height.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.LoginViewModel;
import com.alrara.ui.dialog.InfoDialog;
import com.alrara.ui.presenter.LoginPresenter;
import com.alrara.utils.CommonUtils;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ViewUtils;
import com.alrara.utils.net.NetWorkUtil;
import com.alrara.widget.CircleImageView;
import com.alrara.widget.KeyboardRelativeLayout;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

@SuppressWarnings("WeakerAccess")
public class LoginActivity extends BaseActivity implements LoginViewModel {

    /**
     * Name of the preferences file that holds the saved credentials under the keys "username" and
     * "password"; setShareValue and getShareValue must agree on this name and on both keys.
     */
    private static final String SHARE_NAME = "login_name_password";

    private int frameHeight;// 手机屏幕可见高度

    private LoginPresenter loginPresenter;

    private CircleImageView iv_avatar;
    private ImageView ibtn_showpwd;// 显示密码
    private ImageView iv_login;
    private ImageView iv_signup;
    private EditText et_name;
    private EditText et_password;
    private TextView tv_findpwd;// 不记得密码
    private KeyboardRelativeLayout rl_keyboard;
    private ScrollView scollview;

    /**
     * Hold the credentials between steps: loaded from preferences, replaced on each login click
     * and persisted on success; either one is null when nothing was saved.
     */
    private String username, password;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a screen height of 1920 and dip2px(25) returning 75, frameHeight becomes 1845;
        // adjustLayout compares the layout's new height against this value.
        frameHeight = MeasureUtil.getInstance().getScreenHeight() - MeasureUtil.getInstance().dip2px(25);//手机的实际可见屏幕高度 应该为屏幕的高度 - 手机状态栏的高度
    }

    @Override
    protected void findView() {
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        ibtn_showpwd = (ImageView) findViewById(R.id.ibtn_showpwd);
        iv_login = (ImageView) findViewById(R.id.iv_login);
        iv_signup = (ImageView) findViewById(R.id.iv_signup);
        et_name = (EditText) findViewById(R.id.et_name);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_findpwd = (TextView) findViewById(R.id.tv_findpwd);
        rl_keyboard = (KeyboardRelativeLayout) findViewById(R.id.rl_keyboard);
        scollview = (ScrollView) findViewById(R.id.scollview);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        // launch passes the same name to makeSceneTransitionAnimation, which is what pairs the
        // caller's view with this avatar.
        ViewCompat.setTransitionName(iv_avatar, LoginActivity.class.getSimpleName());//设置过渡动画

        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference();
        String path = globalSharedPreference.getAvatarPath();
        // Loads the stored avatar through the image loader after prefixing the saved path with the
        // file scheme.
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv_avatar);

        //加载存在本地的数据名字和密码
        getShareValue();
        // getShareValue must run first so that these fields reflect storage; the form is filled
        // only when both values were saved, so a saved name on its own is not shown.
        if (username != null && password != null) {
            et_name.setText(username);
            et_password.setText(password);
        }
    }

    @Override
    protected void setListener() {

        ibtn_showpwd.setOnClickListener(new View.OnClickListener() {
            // Visibility state lives in this listener instance and starts as false, so the first
            // click switches the field to visible text.
            private boolean isShowPwd = false;

            @Override
            public void onClick(View arg0) {
                isShowPwd = !isShowPwd;
                et_password.setInputType(isShowPwd ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The selection is placed after the last character once the input type has
                // changed.
                Editable etable = et_password.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        rl_keyboard.setOnSizeChangedListener(new KeyboardRelativeLayout.onSizeChangedListener() {

            @Override
            public void onChanged(boolean showKeyboard, int h, int oldh) {
                // Only the keyboard flag and the new height are used; oldh is ignored.
                adjustLayout(showKeyboard, h);
            }
        });

        rl_keyboard.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent even) {
                ViewUtils.hiddenKeyBoard(LoginActivity.this);
                // Returning true consumes the touch on the container, so a tap outside the fields
                // only hides the keyboard.
                return true;
            }
        });

        iv_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a network, a non-cancelable notice saying the network is not connected
                // is shown and no login is attempted.
                if (!(NetWorkUtil.isNetworkAvailable(getApplicationContext()))) {
                    InfoDialog dialog = new InfoDialog(LoginActivity.this);
                    dialog.setButton("确定");
                    dialog.setCancelable(false);
                    dialog.setMessage("网络未连接，请稍后再试。。。");
                    dialog.setIcon(R.drawable.img_gantan_xh);
                    dialog.show();
                } else {
                    // The typed values replace the loaded ones here, so onLoginSuccessed later
                    // saves exactly what was submitted.
                    username = et_name.getText().toString();
                    password = et_password.getText().toString();
                    String version = String.valueOf(CommonUtils.getVersionName(getApplicationContext()));

                    // 检查数据
                    if (TextUtils.isEmpty(username)) {
                        Toast.makeText(LoginActivity.this, R.string.please_input_username, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(LoginActivity.this, R.string.please_input_password, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both fields are non-empty by this point; "3" is passed as a fixed third
                    // argument next to the app's version name.
                    loginPresenter.login(username, password, "3", String.valueOf(version));
                }
            }
        });

        iv_signup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // et_password is handed over as the shared view for the next screen's transition.
                SignupActivity.launch(mContext, et_password);
            }
        });

        tv_findpwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FindPasswordActivity.launch(mContext, et_password);
            }
        });
    }

    private void adjustLayout(boolean isShow, int h) {
        // When the keyboard is hidden and the layout is back to at least frameHeight, no scrolling
        // is done.
        if (!isShow && h >= frameHeight) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                }
            }, 10);
        } else {
            // Otherwise, after 300 ms so the resize can settle, the ScrollView's scroll offset is
            // set to the root view's height to bring the lower fields into view.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // ScrollView 滚到底部或指定位置
                    ViewHelper.setScrollY(scollview, rl_keyboard.getRootView().getHeight());
                }
            }, 300);
        }
    }


    /**
     * 使用SceneTransitionAnimation过渡效果启动登录界面
     *
     * @param activity 启动共享动画的 Activity
     * @param v        至少一个将要动画
     */
    public static void launch(Activity activity, View v) {
        // The transition name must equal the one set on iv_avatar in initView for v to animate
        // into the avatar.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(activity, v, LoginActivity.class.getSimpleName());
        Intent intent = new Intent(activity, LoginActivity.class);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }


    @Override
    public void onLoginStarted() {
        // The loading dialog is kept in mDialog so that dismissDialog in the success and failure
        // callbacks can close it.
        mDialog = ViewUtils.createLoadingDialog(mContext, R.string.logining);
    }

    /**
     * 保存用户名和密码
     */
    public void setShareValue(String name, String password, Context context) {
        // commit writes synchronously and its boolean result is not checked; the stored values are
        // whatever is passed in, including null.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(SHARE_NAME,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("username", name);
        editor.putString("password", password);
        editor.commit();//提交
    }

    public void getShareValue() {
        SharedPreferences mySharedPreferences = getSharedPreferences(SHARE_NAME,
                MODE_PRIVATE);
        username = mySharedPreferences.getString("username", null);
        password = mySharedPreferences.getString("password", null);
    }

    @Override
    public void onLoginSuccessed() {
        // Saves the credentials captured by the last login click, then opens the house list.
        setShareValue(username, password, this);
        Toast.makeText(getApplicationContext(), R.string.login_successed, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, HouseListActivity.class);
        startActivity(intent);
        dismissDialog();
    }

    @Override
    public void onLoginFailed(String message, Exception e) {
        // A non-empty server message is shown with a retry button, while a null or empty one falls
        // back to a generic server-busy notice with an OK button; both branches dismiss the
        // loading dialog first.
        if (!TextUtils.isEmpty(message)) {
            dismissDialog();
            InfoDialog dialog = new InfoDialog(LoginActivity.this);
            dialog.setButton("重试");
            dialog.setCancelable(false);
            dialog.setMessage(message);
            dialog.setIcon(R.drawable.img_gantan_xh);
            dialog.show();
        } else {
            dismissDialog();
            InfoDialog dialog = new InfoDialog(LoginActivity.this);
            dialog.setButton("确定");
            dialog.setCancelable(false);
            dialog.setMessage("服务器繁忙，请稍后再试。。。");
            dialog.setIcon(R.drawable.img_gantan_xh);
            dialog.show();
        }
    }


    @Override
    public void onLoginFinished() {
    }
}
