/*
 * Shows the progress of a password-retrieval request for the email address that launch passes in.
 * initView starts the request through RetrievePasswordPresenter as soon as the screen is set up,
 * and the RetrievePasswordModel callbacks switch the status icon, progress images and labels to a
 * half-sent, sent or failed state. Tapping the progress frame sends the user back to
 * FindPasswordActivity to begin again.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.RetrievePasswordModel;
import com.alrara.ui.presenter.RetrievePasswordPresenter;

public class MailSendingActivity extends BaseActivity implements RetrievePasswordModel {

    private RetrievePasswordPresenter retrievePasswordPresenter;

    private ImageView iv_send_status;
    private ImageView iv_progess_begin;
    private ImageView iv_progess_half;
    private FrameLayout iv_progress;
    private TextView tv_status;
    private TextView tv_progress;

    private String email;


    @Override
    protected int layoutId() {
        return R.layout.activity_mailsending;
    }


    @Override
    protected void findView() {
        iv_send_status = (ImageView) findViewById(R.id.iv_send_status);
        iv_progess_begin = (ImageView) findViewById(R.id.iv_progess_begin);
        iv_progess_half = (ImageView) findViewById(R.id.iv_progess_half);
        iv_progress = (FrameLayout) findViewById(R.id.iv_progress);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.submit_mail));
        setSubTitle(getString(R.string.Password));

        // Read under the same "email" key that launch writes; the request is sent right away, with
        // no checks on the address here.
        email = getIntent().getStringExtra("email");

        retrievePasswordPresenter.retrievePassword(email);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setListener() {
        iv_progress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MailSendingActivity.this, FindPasswordActivity.class);
                // Clearing the task and finishing this activity leaves FindPasswordActivity as the
                // only screen, so back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }


    public static void launch(Activity from, String email) {
        Intent intent = new Intent(from, MailSendingActivity.class);
        intent.putExtra("email", email);
        // Null options mean a plain start with no shared-element transition.
        ActivityCompat.startActivity(from, intent, null);
    }

    @Override
    public void onRetrievePasswordStarted() {
        System.out.println("onRetrievePasswordStarted");
        // Shows a fixed value of 15 and swaps the starting image for the half-way image; the
        // success callback later hides this label rather than updating it.
        tv_progress.setText(String.valueOf(15));
        iv_progess_half.setVisibility(View.VISIBLE);
        iv_progess_begin.setVisibility(View.GONE);
        iv_send_status.setImageResource(R.drawable.ic_mail_send_half);
    }

    @Override
    public void onRetrievePasswordSuccessed(String result) {
        // Hides every progress element and marks the frame as sent.
        iv_send_status.setImageResource(R.drawable.ic_mail_send_end);
        tv_progress.setVisibility(View.GONE);
        iv_progess_half.setVisibility(View.GONE);
        iv_progess_begin.setVisibility(View.GONE);
        iv_progress.setBackgroundResource(R.drawable.bg_mail_sent);
        tv_status.setText(R.string.sent);

        Toast.makeText(getApplication(), getResources().getString(R.string.successful), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRetrievePasswordFinished() {
    }

    @Override
    public void onRetrievePasswordFailed(String message, Exception e) {
        // On failure the progress label shows the back string, which matches the frame's click
        // action of returning to FindPasswordActivity; the message itself appears as a toast.
        iv_send_status.setImageResource(R.drawable.img_ca_xh);
        tv_status.setText(R.string.fail);
        tv_progress.setText(R.string.back);
        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
