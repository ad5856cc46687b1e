/*
 * Lets the user switch a timed delay on or off with an image toggle and pick minutes and seconds
 * on two wheels labelled 0 to 59. The choice is reported through OnButtonClick when the confirm
 * button is pressed. The on/off state travels as the string "0" for on and "1" for off, both in
 * the callback and in setToggleButtonIsOn. Views are bound in onCreate, so setTitle,
 * setDelayHourMinSecond and setToggleButtonIsOn need the dialog to have been created first.
 */
package com.alrara.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.utils.MeasureUtil;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 自定义dialog<br>
 * 在这里可以定义dialg的各种样式
 * 
 */
public class TimeDelayDialog extends Dialog {
	private ImageButton ibtn_sure;
	private TextView tv_title;
	private OnButtonClick buttonClick;
	private WheelView wheel_min, wheel_second;
	private ImageView timedelay_switch_img; // 定时延迟开关
	private String isopen;// 0开 1关
	private boolean switchflag = false; // 定时延迟开关状态标识

	public TimeDelayDialog(Context context) {
		super(context, R.style.CustomDialog);// 重用style样式

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);

		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_timedelay, null);
		setContentView(contentView);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Example: a 1080 px wide screen at density 3.0 gives 1080 - 144*2 = 792 px.
		lp.width = MeasureUtil.getInstance().getScreenWidth() - MeasureUtil.getInstance().dip2px(48) * 2; // 宽度
		dialogWindow.setAttributes(lp);

		ibtn_sure = (ImageButton) findViewById(R.id.ibtn_sure);
		tv_title = (TextView) findViewById(R.id.tv_title);
		timedelay_switch_img = (ImageView) findViewById(R.id.timedelay_switch_img);
		// 分
		wheel_min = (WheelView) findViewById(R.id.wheel_min);
		wheel_min.setVisibleItems(5);
		wheel_min.setWheelBackground(android.R.color.transparent);
		wheel_min.setWheelForeground(android.R.color.transparent);
		wheel_min.setDrawShadows(false);
		wheel_min.setViewAdapter(new MinAdapter(getContext()));

		// 秒
		wheel_second = (WheelView) findViewById(R.id.wheel_second);
		wheel_second.setVisibleItems(5);
		wheel_second.setWheelBackground(android.R.color.transparent);
		wheel_second.setWheelForeground(android.R.color.transparent);
		wheel_second.setDrawShadows(false);
		// The seconds wheel reuses the same 0–59 adapter as the minutes wheel, so a wheel index
		// equals the number it shows.
		wheel_second.setViewAdapter(new MinAdapter(getContext()));

		timedelay_switch_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggling only changes the local flag and the image; nothing is reported until
				// the confirm button is pressed.
				if (switchflag) {
					switchflag = false;
					timedelay_switch_img.setBackgroundResource(R.drawable.btn_off);
				} else {
					switchflag = true;
					timedelay_switch_img.setBackgroundResource(R.drawable.btn_on);
				}

			}
		});

		ibtn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, pressing confirm has no effect at all.
				if (buttonClick != null) {
					if (switchflag) {
						isopen = "0";
					} else {
						isopen = "1";
						// Turning the delay off resets both wheels, so the callback then always
						// receives 0 minutes and 0 seconds.
						wheel_min.setCurrentItem(0);
						wheel_second.setCurrentItem(0);
					}
					buttonClick.onButtonClick(isopen, wheel_min.getCurrentItem(), wheel_second.getCurrentItem());
				}
			}
		});
	}

	public void setButtonClick(OnButtonClick buttonClick) {
		this.buttonClick = buttonClick;
	}

	@Override
	public void setTitle(CharSequence title) {
		// tv_title is bound in onCreate, so calling this before the dialog is created would
		// dereference null.
		tv_title.setText(title);
	}

	public interface OnButtonClick {
		public void onButtonClick(String isOpen, int minute, int second);
	}

	public void setDelayHourMinSecond(String second) {
		int indexOf = 0;
		try {
			// Input that cannot be parsed leaves the value at 0, which moves both wheels to 0.
			indexOf = Integer.parseInt(second);
		} catch (Exception e) {
		}
		try {
			int h = indexOf / 3600;
			// Example: 3725 seconds gives m = (3725-3600)/60 = 2 and s = 3725 % 60 = 5; whole
			// hours do not appear on the wheels.
			int m = (indexOf - indexOf / 3600 * 3600) / 60;
			int s = indexOf % 60;
			wheel_min.setCurrentItem(m);
			wheel_second.setCurrentItem(s);
		} catch (Exception e) {
		}

	}

	public void setToggleButtonIsOn(String isOnOff) {
		// null and any value other than "0" or "1" leave the current switch state and image
		// unchanged.
		if (isOnOff != null) {
			if ("0".equals(isOnOff)) {
				switchflag = true;
				timedelay_switch_img.setBackgroundResource(R.drawable.btn_on);
			} else if ("1".equals(isOnOff)) {
				switchflag = false;
				timedelay_switch_img.setBackgroundResource(R.drawable.btn_off);
			}

		}

	}

	private class MinAdapter extends AbstractWheelTextAdapter {
		/**
		 * Holds the labels "0" to "59", one per wheel index.
		 */
		final String mins[] = new String[60];

		protected MinAdapter(Context context) {
			super(context, R.layout.view_wheelview_item, NO_RESOURCE);

			for (int i = 0; i <= 59; i++) {
				mins[i] = String.valueOf(i);
			}

			// Each item's text is placed into the tv_item_choosed view of the item layout.
			setItemTextResource(R.id.tv_item_choosed);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return mins.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mins[index];
		}
	}
}
