/*
 * Lets the user create a house. The only local check is that a name was entered; the name, address
 * and notes then go to CreateNewHousePresenter. The presenter reports back through the started,
 * success, failed and finished callbacks: started shows a loading dialog, finished dismisses it,
 * success closes the screen and failure shows a toast.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.CreateNewHouseViewModel;
import com.alrara.ui.presenter.CreateNewHousePresenter;
import com.alrara.utils.ViewUtils;

public class SettingCreateNewHouseActivity extends BaseActivity implements CreateNewHouseViewModel {
    private EditText et_address;
    private EditText et_notes;
    private EditText et_name;
    private TextView tv_next;
    private CreateNewHousePresenter createNewHousePresenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_newhouse;
    }

    @Override
    protected void findView() {
        tv_next = (TextView) findViewById(R.id.tv_next);
        et_name = (EditText) findViewById(R.id.et_name);
        et_address = (EditText) findViewById(R.id.et_address);
        et_notes= (EditText) findViewById(R.id.et_notes);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(
                getString(R.string.sigup_create)
        );
        setSubTitle(
                getString(R.string.back)
        );
    }

    @Override
    protected void setListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String housename = et_name.getText().toString();
                String address = et_address.getText().toString();
                String note = et_notes.getText().toString();
                // Only the name is required; an empty address or empty notes are passed on as
                // empty strings.
                if(TextUtils.isEmpty(housename)){
                    Toast.makeText(getApplicationContext(),R.string.please_input_housename,Toast.LENGTH_SHORT).show();
                }else {
                    createNewHousePresenter.createNewHouse(housename, address, note);
                }
            }
        });
        nav_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before closing so it does not stay over the previous screen.
                ViewUtils.hiddenKeyBoard(mContext);
                finish();
            }
        });
        findViewById(R.id.tv_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hiddenKeyBoard(mContext);
                finish();
            }
        });
    }

    public static void launch(Activity activity) {
        // Uses popup_in for the entering screen; 0 means no exit animation for the one below.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.popup_in, 0);
        Intent intent = new Intent(activity, SettingCreateNewHouseActivity.class);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    public void onHouseCreateStarted() {
        // Dismissed only in onHouseCreateFinished, not in the success or failure callbacks.
        mDialog = ViewUtils.createLoadingDialog(mContext, R.string.creating_house);
    }

    @Override
    public void onHouseCreateSuccess() {
        finish();
    }

    @Override
    public void onHouseCreateFailed(String message, Exception e) {
        // Falls back to the generic failure text when the presenter gives a null or empty message.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.create_house_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHouseCreateFinished() {
        dismissDialog();
    }
}
