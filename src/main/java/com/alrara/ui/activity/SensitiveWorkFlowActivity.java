/*
 * A small entry screen: layoutId supplies the layout, findView binds tv_content, initView sets the
 * toolbar title, back subtitle and edit label, and setListener attaches the tap handler.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

/**
 * This is the entry screen for sensitive workflows. Tapping the content text opens
 * AddSensitiveActivity.
 */
public class SensitiveWorkFlowActivity extends BaseActivity {
    private TextView tv_content;

    @Override
    protected int layoutId() {
        return R.layout.activity_sensitive_workflow;
    }

    @Override
    protected void findView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.add_smart_panel));
        setSubTitle(getString(R.string.back));
        setRightTitle(getString(R.string.sensitive_workflow_edit));
    }

    @Override
    protected void setListener() {
        // This uses tv_content, so findView must have run first.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity rather than for a result, so nothing comes back to
                // this screen.
                Intent intent = new Intent();
                intent.setClass(SensitiveWorkFlowActivity.this, AddSensitiveActivity.class);
                startActivity(intent);
            }
        });

    }
}
