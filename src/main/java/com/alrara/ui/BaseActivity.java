/*
 * Builds the common screen setup that subclasses inherit: onCreate registers the activity with
 * ActivityManager, inflates layoutId(), wires the shared toolbar views, then calls the subclass
 * hooks findView, initView and setListener in that order. Presenters are found by reflection among
 * the runtime class's own declared fields whose type name ends in "Presenter"; they are built on
 * create and told of resume, pause and destroy. The same reflection saves the text of fields typed
 * exactly TextView or EditText into the state Bundle, keyed by view id, and writes it back during
 * onCreate.
 */
package com.alrara.ui;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrara.BaseApplication;
import com.alrara.R;
import com.alrara.manager.ActivityManager;
import com.alrara.ui.presenter.BasePresenter;
import com.alrara.utils.ViewUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so anonymous listeners can use it as a Context.
     */
    protected Activity mContext;
    /**
     * Taken from the application object, so every screen shares that one handler rather than
     * owning one.
     */
    protected Handler mHandler;
    /**
     * Subclasses assign the dialog; this class only shows it, dismisses it and dismisses it again
     * on destroy.
     */
    protected Dialog mDialog;
    protected Toolbar mToolbar;
    protected TextView tv_toolbar_title, tv_toolbar_right, tv_toolbar_sub_title;
    protected View nav_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        //改变音量键关联音量模式,此处是调节媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mHandler = BaseApplication.getInstance().getHandler();
        // A layoutId of zero or less skips inflation, and every findViewById below then returns
        // null.
        if (layoutId() > 0) {
            setContentView(layoutId());
        }
        // Must run after setContentView, since it looks the toolbar views up in the inflated
        // layout.
        initTitle();
        // Presenters exist before findView and initView run, so subclass setup code can already
        // call them.
        onCreatePresenters(savedInstanceState);
        findView();
        // Saved text is written back after findView has filled the view fields and before initView
        // runs, so anything initView sets wins.
        if (savedInstanceState != null) {
            getTextValue(savedInstanceState);
        }
        initView(savedInstanceState);
        setListener();
    }

    /**
     * Each toolbar view is optional; the fields stay null when the layout lacks that id.
     */
    private void initTitle() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Home, up and title display are turned off so the layout's own title views and
            // nav_item take their place.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_right = (TextView) findViewById(R.id.tv_toolbar_right);
        tv_toolbar_sub_title = (TextView) findViewById(R.id.tv_toolbar_sub_title);
        nav_item = findViewById(R.id.nav_item);
        if (nav_item != null) {
            nav_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before finish so it does not stay up over the screen
                    // that returns.
                    ViewUtils.hiddenKeyBoard(mContext);
                    finish();
                }
            });
        }
    }

    protected abstract int layoutId();

    protected abstract void findView();

    protected abstract void initView(Bundle state);

    protected abstract void setListener();

    @Override
    protected void onResume() {
        super.onResume();
        onResumePresenters();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPausePresenters();
    }

    @Override
    protected void onDestroy() {
        // Deregistered before anything else in teardown, mirroring registration before
        // super.onCreate.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
        dismissDialog();
        onDestoryPresenters();
    }

    protected void showDialog() {
        // Skips showing while the activity is finishing, as a dialog cannot be attached to a
        // window that is going away.
        if (mDialog != null && !mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    protected void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        switch (item.getItemId()) {
            // The system up button only closes this screen; with up display turned off in
            // initTitle, nav_item is the usual back path.
            case android.R.id.home:
                finish();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    /**
     * A String argument resolves to this overload instead of Activity's CharSequence one; it needs
     * the layout to hold tv_toolbar_title, or the field is null.
     */
    protected void setTitle(String title) {
        tv_toolbar_title.setText(title);
    }

    protected void setRightTitle(String title) {
        tv_toolbar_right.setText(title);
    }

    protected void setSubTitle(String title) {
        tv_toolbar_sub_title.setText(title);
    }

    // P的反射创建
    protected void onCreatePresenters(Bundle savedInstanceState) {
        // 加载对应的P来处理当前的MVP
        Field[] fs = getClass().getDeclaredFields();
        for (Field f : fs) {
            // Matching is by type-name suffix, so a field of a class like HouseDeletePresenter
            // qualifies while fields in superclasses or locals never do.
            if (f.getType().getName().endsWith("Presenter")) {
                f.setAccessible(true);
                try {
                    // Uses the first public constructor and passes this activity as its only
                    // argument; any failure is printed and the field stays unset.
                    Constructor<?> ctor = f.getType().getConstructors()[0];
                    @SuppressWarnings("rawtypes")
                    BasePresenter p = (BasePresenter) ctor.newInstance(this);
                    f.set(this, p);
                    // 加载P的onCreate()
                    if (p != null) {
                        // The presenter gets the same saved state the activity received, which is
                        // null on a first launch.
                        p.onCreate(savedInstanceState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onDestoryPresenters() {
        // 销毁对应的P
        Field[] fs = getClass().getDeclaredFields();
        for (Field f : fs) {
            // Same field scan as creation, so only presenters built here are reached; null fields
            // are skipped.
            if (f.getType().getName().endsWith("Presenter")) {
                f.setAccessible(true);
                try {
                    @SuppressWarnings("rawtypes")
                    BasePresenter p = (BasePresenter) f.get(this);
                    if (p != null) {
                        p.onDestory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onResumePresenters() {
        // Called from onResume after super, so presenters resume once the activity is visible.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getName().endsWith("Presenter")) {
                field.setAccessible(true);
                try {
                    @SuppressWarnings("rawtypes")
                    BasePresenter p = (BasePresenter) field.get(this);
                    if (p != null) {
                        p.onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void onPausePresenters() {
        // Called from onPause after super.onPause.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getName().endsWith("Presenter")) {
                field.setAccessible(true);
                try {
                    @SuppressWarnings("rawtypes")
                    BasePresenter p = (BasePresenter) field.get(this);
                    if (p != null) {
                        p.onPause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Text is added after the framework has stored its own view state into outState.
        saveTextValue(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        saveTextValue(savedInstanceState);
    }

    // 保存textcontent
    protected void saveTextValue(Bundle bundle) {
        // Only fields whose declared type is exactly TextView or EditText match, so subclasses of
        // those are not saved.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getName().equals(TextView.class.getName())
                    || field.getType().getName()
                    .equals(EditText.class.getName())) {
                field.setAccessible(true);
                try {
                    Method getText = field.getType().getMethod("getText");
                    // 这里获取控件id
                    View view = (View) field.get(this);
                    Object obj = getText.invoke(view);
                    // Anything getText returns other than a SpannableStringBuilder or String is
                    // stored as "".
                    String value = "";
                    if (obj instanceof SpannableStringBuilder) {
                        value = obj.toString();
                    } else if (obj instanceof String) {
                        value = (String) obj;
                    }
                    //有可能控制该id下个控制可能变了..先这样吧
                    bundle.putString(String.valueOf(view.getId()), value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 恢复textcontent
    protected void getTextValue(Bundle bundle) {
        // Mirrors saveTextValue with the same field filter and keys; a null field throws on getId
        // and is only printed.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getName().equals(TextView.class.getName())
                    || field.getType().getName()
                    .equals(EditText.class.getName())) {
                field.setAccessible(true);
                try {
                    Method setText = field.getType().getMethod("setText", CharSequence.class);
                    // 这里获取控件id
                    View view = (View) field.get(this);
                    // A missing key yields null, which is passed to setText as is.
                    Object obj = bundle.getString(String.valueOf(view.getId()));
                    setText.invoke(view, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
