/*
 * Shows a warning dialog with an icon, a message and an OK label that closes the dialog. Width and
 * icon are set when the dialog is created.
 */
package com.alrara.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.utils.MeasureUtil;

public class WarningDialog extends Dialog {
	private ImageView iv_warningicon;
	private TextView tv_content,tv_ok;
	/**
	 * Icon selector: 0, 1 or 2 pick one of three drawables. Any other value leaves the icon,
	 * message and OK text unset.
	 */
	private int mImageViewBackground;
	private	String mContent,mOK;
	/**
	 * Uses a different style than the four-argument constructor. The icon code stays 0 and the
	 * text fields stay null, so the first branch in onCreate runs with null text.
	 */
	public WarningDialog(Context context) {
		super(context,R.style.CustomDialog);
	}
	
	public WarningDialog(Context context,int img,String content,String ok) {
		super(context,R.style.selectorDialog);
		mImageViewBackground=img;
		mContent=content;
		mOK=ok;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_warning, null);
		this.setContentView(v);
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Same sizing as the timer dialog, the screen width less 48dp on each side.
		lp.width = MeasureUtil.getInstance().getScreenWidth() - MeasureUtil.getInstance().dip2px(48)*2;
		dialogWindow.setAttributes(lp);
		
		iv_warningicon=(ImageView) findViewById(R.id.iv_warningicon);
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_ok=(TextView) findViewById(R.id.tv_ok);
		
		if(mImageViewBackground==0){
			iv_warningicon.setBackgroundResource(R.drawable.ic_add_smart_panel_pairing_fail);
			tv_content.setText(mContent);
			tv_ok.setText(mOK);
		}else if(mImageViewBackground==1){
			iv_warningicon.setBackgroundResource(R.drawable.ic_x);
			tv_content.setText(mContent);
			tv_ok.setText(mOK);
		}else if(mImageViewBackground==2){
			iv_warningicon.setBackgroundResource(R.drawable.ic_mail_send_end);
			tv_content.setText(mContent);
			tv_ok.setText(mOK);
		}
		// OK only closes the dialog; there is no callback.
		tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	
}
