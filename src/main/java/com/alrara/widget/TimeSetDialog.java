/*
 * Shows a timer dialog where the user picks an hour and a minute on two wheels, turns the timer on
 * or off, and sets either an on/off switch or a seek-bar level. The result is a command string,
 * oper, made of space-separated hex bytes. It is either passed in or built from a DevicePanelModel
 * in setSwitchStatus. The switch button changes the last byte of oper. When the seek bar is shown,
 * confirming replaces oper with the bar's value. The confirm button sends the flag, oper and both
 * wheel positions to the registered listener, then closes the dialog.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.utils.MeasureUtil;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class TimeSetDialog extends Dialog {
	private ImageView toggle_image;
	private WheelView wheel_hour;
	private WheelView wheel_min;
	private SeekBar seekbar;
	private TextView tv_switch;
	private TextView tv_title;
	private ImageButton ibtn_switch,ibtn_sure;
	/**
	 * Switch state that the last byte of oper carries ("01" for on, "00" for off); it is separate
	 * from youxiaoOrwuxiaoFlag, which the toggle image controls.
	 */
	boolean isOpen = false;
	private OnButtonClickListener buttonClick;
	
	private String hour;
	private String min;
	private boolean youxiaoOrwuxiaoFlag=false; //true:有效,false:无效 
	/**
	 * Command string of "0x.." bytes separated by spaces; after onCreate it is set even when null
	 * was passed, because setSwitchStatus builds it.
	 */
	private String oper;
	private Context mContext;
	private DevicePanelModel devicePanelModel;
	/**
	 * A null hour (no timer yet) starts both wheels at 0; otherwise hour and min must be numeric
	 * strings because onCreate parses them. A null oper means a new
	 * switch command is built from devicePanelModel, so devicePanelModel must then be non-null.
	 */
	public TimeSetDialog(Context context,String oper,String hour,String min,DevicePanelModel devicePanelModel) {
		super(context,R.style.CustomDialog);
		this.oper = oper;
		this.mContext = context;
		this.hour=hour;
		this.min=min;
		this.devicePanelModel=devicePanelModel;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Touching outside the dialog closes it without calling the listener.
		this.setCanceledOnTouchOutside(true);
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_timeset, null);
		this.setContentView(v);
		
		toggle_image = (ImageView) v.findViewById(R.id.toggle_image);
		wheel_hour = (WheelView) v.findViewById(R.id.wheel_hour);
		wheel_min = (WheelView) v.findViewById(R.id.wheel_min);
		seekbar=(SeekBar) v.findViewById(R.id.seekbar);
		tv_switch=(TextView) v.findViewById(R.id.tv_switch);
		tv_title=(TextView) v.findViewById(R.id.tv_title);
		ibtn_switch=(ImageButton) v.findViewById(R.id.ibtn_switch);
		ibtn_sure=(ImageButton) v.findViewById(R.id.ibtn_sure);
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Makes the dialog the screen width minus 48dp on each side.
		lp.width = MeasureUtil.getInstance().getScreenWidth() - MeasureUtil.getInstance().dip2px(48)*2;
		dialogWindow.setAttributes(lp);
		
		wheel_hour = (WheelView) findViewById(R.id.wheel_hour);
		wheel_hour.setVisibleItems(5);
		wheel_hour.setWheelBackground(android.R.color.transparent);
		wheel_hour.setWheelForeground(android.R.color.transparent);
		wheel_hour.setDrawShadows(false);
		// Hour wheel items are the numbers 0 through 24, so item index and hour value match.
		wheel_hour.setViewAdapter(new HourAdapter(getContext()));

		wheel_min = (WheelView) findViewById(R.id.wheel_min);
		wheel_min.setVisibleItems(5);
		wheel_min.setWheelBackground(android.R.color.transparent);
		wheel_min.setWheelForeground(android.R.color.transparent);
		wheel_min.setDrawShadows(false);
		// Minute wheel items are 0 through 59, again index equal to value.
		wheel_min.setViewAdapter(new MinAdapter(getContext()));
		// Wheel indexes equal the values, so the parsed numbers are used as item positions. When
		// hour is null, both wheels start at 0 and min is never read.
		if(hour!=null){
			wheel_hour.setCurrentItem(Integer.parseInt(hour));
			wheel_min.setCurrentItem(Integer.parseInt(min));
		}else{
			wheel_hour.setCurrentItem(0);
			wheel_min.setCurrentItem(0);
		}
		// The toggle starts on only when a command was passed in, so a new timer starts off.
		if(oper==null){
			toggle_image.setBackgroundResource(R.drawable.btn_off);
			youxiaoOrwuxiaoFlag=false;
		}else{
			toggle_image.setBackgroundResource(R.drawable.btn_on);
			youxiaoOrwuxiaoFlag=true;
		}
		// Must run after ibtn_switch is looked up, because setSwitchStatus sets its image.
		setSwitchStatus();
		// Flipping the toggle changes only the flag and image; oper is left as it is.
		toggle_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (youxiaoOrwuxiaoFlag) {
					toggle_image.setBackgroundResource(R.drawable.btn_off);
					youxiaoOrwuxiaoFlag = false;
				} else {
					toggle_image.setBackgroundResource(R.drawable.btn_on);
					youxiaoOrwuxiaoFlag = true;
				}
			}
		});
		ibtn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In seek-bar mode the bar value overrides any switch byte in oper.
				if (seekbar.getVisibility() == View.VISIBLE) {
					// The seek bar's position goes out as the row's seek bar sends it, e.g. 80 gives "0x01 0x00 0x50".
					oper = "0x01 0x00 0x" + Integer.toHexString(seekbar.getProgress());
				}
				// The wheel positions are sent as the hour and minute, since each index equals its
				// value.
				if (buttonClick != null) {
					buttonClick.onButtonClick(
							youxiaoOrwuxiaoFlag, oper,wheel_hour.getCurrentItem(),wheel_min.getCurrentItem());
				}
				// The dialog closes even when no listener is registered.
				dismiss();
			}
		});
		
		ibtn_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press flips isOpen and swaps the last two characters of oper, e.g. "0x00
				// 0x04 0x00" becomes "0x00 0x04 0x01" when switched on.
				if (isOpen) {
					isOpen = false;
					ibtn_switch.setImageResource(R.drawable.ic_on_timebind);
					if(oper!=null){
						oper=oper.substring(0, oper.length()-2)+"00";
					}
				} else {
					isOpen = true;
					ibtn_switch.setImageResource(R.drawable.ic_off_timebind);
					if(oper!=null){
						oper=oper.substring(0, oper.length()-2)+"01";
					}
				}
			}
		});
	}

	
	/**
	 * tv_title is only assigned in onCreate, so calling this before the dialog is created fails on
	 * a null view.
	 */
	public void setTitle(CharSequence arg0) {
		tv_title.setText(arg0);
	}

	/**
	 * Wheel adapter whose labels are built once as decimal strings from 0 to 24 (25 items).
	 */
	private class HourAdapter extends AbstractWheelTextAdapter{
		final String[] hours=new String[25];
		protected HourAdapter(Context context) {
			super(context, R.layout.view_wheelview_item, NO_RESOURCE);
			for(int i=0;i<=24;i++){
				hours[i]=String.valueOf(i);
			}
			// Puts the label text in the tv_item_choosed view of each item layout.
			setItemTextResource(R.id.tv_item_choosed);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}
		
		@Override
		public int getItemsCount() {
			return hours.length;
		}
	
		@Override
		protected CharSequence getItemText(int index) {
			return hours[index];
		}
	}

	/**
	 * Wheel adapter with 60 labels, "0" to "59".
	 */
	private class MinAdapter extends AbstractWheelTextAdapter{
		final String[] mins=new String[60];
		protected MinAdapter(Context context) {
			super(context, R.layout.view_wheelview_item, NO_RESOURCE);
			for(int i=0;i<=59;i++){
				mins[i]=String.valueOf(i);
			}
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
	
	/**
	 * Two-item wheel adapter whose labels come from string resources; mContext is read when the
	 * instance is created.
	 */
	private class TimeAdapter extends AbstractWheelTextAdapter{
		final String[] times={mContext.getResources().getString(R.string.dialog_time_am),
				mContext.getResources().getString(R.string.dialog_time_pm)};
		protected TimeAdapter(Context context) {
			super(context, R.layout.view_wheelview_item, NO_RESOURCE);
			setItemTextResource(R.id.tv_item_choosed);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}
		
		@Override
		public int getItemsCount() {
			return times.length;
		}
	
		@Override
		protected CharSequence getItemText(int index) {
			return times[index];
		}
	
		
	}
	
	/**
	 * Called once, when the dialog is confirmed, with the toggle flag, the command string and the
	 * chosen hour and minute.
	 */
	public interface OnButtonClickListener {
		void onButtonClick(boolean isOpen,String oper,int hour,int min);
	}
	
	/**
	 * With a null oper, builds a default "off" command from the device type and panel id.
	 * Otherwise it reads the on/off state from the command's last byte. In both cases the switch
	 * icon is updated to match.
	 */
	public void setSwitchStatus(){
		if(oper==null){//开关报文
			isOpen=false;
			String devicetype=devicePanelModel.getDevicetype();
			String panelid=devicePanelModel.getPanelid();
			StringBuffer sb= new StringBuffer();
			// Type "9" uses the panel status as its last byte and gets no on/off byte.
			if (devicetype.equals("9")) {
				String hex = devicePanelModel.getPanelstatus();
				sb.append("0x01 0x00").append(" ").append("0x").append(hex);
			}else{
				// Types "1" and "2", and types or panel ids with no prefix below, get only the
				// on/off byte, e.g. " 0x00" with a leading space.
				if(!devicetype.equals("1")&&!devicetype.equals("2")){//水阀、气阀以外
					if(devicetype.equals("3")){//窗帘
						if(panelid.equals("1")){
							sb.append("0x00 0x02");
						}else if(panelid.equals("2")){
							sb.append("0x00 0x03");
						} 					
					}else if(devicetype.equals("4")){ //灯
						if (panelid.equals("1")){
							sb.append("0x00 0x04");
						}else if(panelid.equals("2")){
							sb.append("0x00 0x05");
						}else if(panelid.equals("3")){
							sb.append("0x00 0x06");
						}
						
					}else if(devicetype.equals("5")){
						//灯光调接口
						sb.append("");
					}else if(devicetype.equals("6")){
						//空调接口
						sb.append("");
						
					}else if(devicetype.equals("7")){
						//门锁接口
						sb.append("0x00 0x00");
						
					}else if(devicetype.equals("8")){
						sb.append("");
					}else if(devicetype.equals("9")){
						sb.append("0x01 0x00");
					}else if(devicetype.equals("10")){//中央空调
						sb.append("");
					}
				}
				// Because isOpen was just set to false, a built command always ends in "0x00";
				// e.g. type "4", panel "2" gives "0x00 0x05 0x00".
				sb.append(" ");
				if(isOpen){
					sb.append("0x01");
				}else{
					sb.append("0x00");
				}
			}
			oper= sb.toString();
			// The icons are inverted: open shows ic_off_timebind and closed shows ic_on_timebind.
			ibtn_switch.setImageResource(isOpen?R.drawable.ic_off_timebind:R.drawable.ic_on_timebind);
		}else{
			isOpen = oper.endsWith("01") ? true : false;
			ibtn_switch.setImageResource(isOpen?R.drawable.ic_off_timebind:R.drawable.ic_on_timebind);
		}
	}
	
	/**
	 * Replaces the switch button and its label with the seek bar, so confirming sends the bar
	 * value instead of a switch byte. It needs onCreate to have run first.
	 */
	public void setSeekbarProgress(int progress){
		seekbar.setVisibility(View.VISIBLE);
		ibtn_switch.setVisibility(View.GONE);
		tv_switch.setVisibility(View.GONE);
		seekbar.setProgress(progress);
	}
	public void setButtonClick(OnButtonClickListener buttonClick) {
		this.buttonClick = buttonClick;
	}
}
