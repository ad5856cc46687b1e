/*
 * Adapter that fills a list of timers for the scheduling screen, one row per Timer, showing its
 * name, repeat mode, on/off state and up to four device or scene icons. getView inflates the row
 * layout only when no recycled view is offered, caches its child views in a ViewHolder kept as the
 * row's tag, then rebinds every visible field from the Timer at that position. A tap on a row's
 * toggle works out the flipped flag and passes the timer and new flag to the hosting
 * TimeActivity's updatebind, so the context handed to the adapter must be that activity. The
 * deleteflag field is shared by getView and every toggle listener.
 */
package com.alrara.gjh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.gjh.bean.Timer;
import com.alrara.ui.activity.TimeActivity;

import java.util.List;

/**
 * 定时列表适配器
 * 
 */
public class TimerAdapter extends BaseAdapter {
	/**
	 * Backing data, read by position in every callback; the constructor stores the caller's list
	 * reference without copying it.
	 */
	private List<Timer> mlist;
	private LayoutInflater mInflater;
	/**
	 * Cast to TimeActivity when a toggle is tapped, so passing any other Context makes that tap
	 * throw ClassCastException.
	 */
	private Context mcontext;
	/**
	 * Written by every getView call with the current row's flag and by every toggle tap with the
	 * flipped value, so it only holds the value from the most recent of those calls. In this
	 * adapter "0" draws the switch on and "1" draws it off.
	 */
	String deleteflag;

	/**
	 * Only the two-argument constructor sets the list, inflater and context that the other methods
	 * read.
	 */
	public TimerAdapter() {
		super();
	}

	public TimerAdapter(List<Timer> mlist, Context context) {
		this.mlist = mlist;
		mInflater = LayoutInflater.from(context);
		this.mcontext = context;
	}

	public int getCount() {
		return mlist.size();
	}

	public Object getItem(int position) {
		return mlist.get(position);
	}

	/**
	 * The id is simply the position, so an id points at a different timer once the list is
	 * reordered or shrunk.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means the list has no recycled row to offer, so one is inflated and
		// its children are looked up once; otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row root's layout parameters from the XML are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_setting_time_list,
					null);
			holder.img_device_01 = (ImageView) convertView
					.findViewById(R.id.img_device_01);// 设备图标

			holder.img_device_02 = (ImageView) convertView
					.findViewById(R.id.img_device_02);// 设备图标

			holder.img_device_03 = (ImageView) convertView
					.findViewById(R.id.img_device_03);// 设备图标

			holder.img_device_04 = (ImageView) convertView
					.findViewById(R.id.img_device_04);// 设备图标
			
			holder.image_toggle = (ImageView) convertView
					.findViewById(R.id.image_toggle);// 定时开关按钮

			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);// 定时名称

			holder.text_pc = (TextView) convertView.findViewById(R.id.text_pc);// 重复次数

			holder.liandong_img = (ImageView) convertView
					.findViewById(R.id.liandong_img);// 连动或者链条
			// Storing the holder as the tag is what lets the else branch skip findViewById on
			// recycled rows.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Timer timer = mlist.get(position);
		String name = mlist.get(position).getName();
		String repeattime = mlist.get(position).getRepeattime();
		// Overwrites the shared field for this row before the background choice below reads it.
		deleteflag = mlist.get(position).getDeleteflag();
		List<AddTimeDeviceOrSceneBean> add_devices_list = mlist.get(position)
				.getDevices();
		List<AddTimeDeviceOrSceneBean> add_scenes_list = mlist.get(position)
				.getScenes();

		holder.liandong_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		// The new value is derived from the captured timer's own flag rather than the shared
		// field, because the field may since have been overwritten by another row's getView.
		// Example: a timer with flag "1" sends "0" to updatebind, and one with "0" sends "1".
		holder.image_toggle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(timer.getDeleteflag().equals("1")){
					deleteflag = "0";
				}else{
					deleteflag = "1";
				}
				((TimeActivity)mcontext).updatebind(timer,deleteflag);
			}
		});

		// Only "0" and "1" set a background; any other value leaves whatever switch image the
		// recycled row last showed.
		if (deleteflag.equals("0")) {
			holder.image_toggle.setBackgroundResource(R.drawable.btn_on);
		} else if(deleteflag.equals("1")){
			holder.image_toggle.setBackgroundResource(R.drawable.btn_off);
		}
		
		// A repeattime of "0" shows 每天 (every day) and "1" shows 一次 (once); any other value keeps
		// the recycled row's previous text.
		if (repeattime.equals("0")) {
			String chongfucishu = "每天";
			holder.text_pc.setText(chongfucishu);
		} else if(repeattime.equals("1")){
			String chongfucishu = "一次";
			holder.text_pc.setText(chongfucishu);
		}

		// Clearing all four slots first stops icons from a recycled row showing through when this
		// timer has fewer devices or scenes, or none.
		holder.img_device_01.setBackgroundResource(0);
		holder.img_device_02.setBackgroundResource(0);
		holder.img_device_03.setBackgroundResource(0);
		holder.img_device_04.setBackgroundResource(0);
		// Devices take precedence: scene icons are drawn only when the device list is empty, so a
		// timer holding both shows just its devices.
		if (add_devices_list.size() > 0) {
			// Items 0, 1 and 2 go to the first three slots, and every item from index 3 onward
			// lands in the fourth slot, each overwriting the last. Example: with six devices, slot
			// four ends up with the sixth device's icon.
			for (int i = 0; i < add_devices_list.size(); i++) {
				AddTimeDeviceOrSceneBean aBean = add_devices_list.get(i);
				String deciceType = aBean.getDevicetype();
				if (deciceType != null) {
					// A devicetype of "9" gets img_tb10 and any other non-null type gets img_tb09;
					// a null type leaves its slot blank from the reset above.
					if (deciceType.equals("9")) {
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.img_tb10);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.img_tb10);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.img_tb10);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.img_tb10);
						}
					} else {
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.img_tb09);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.img_tb09);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.img_tb09);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.img_tb09);
						}
					}
				}
			}

		}else if(add_scenes_list.size()>0){
			// Slots are filled with the same index rule as devices: indices 0 to 2 map to the
			// first three slots and all later items share the fourth.
			for (int i = 0; i < add_scenes_list.size(); i++) {
				AddTimeDeviceOrSceneBean aBean = add_scenes_list.get(i);
				// Each value "1" through "18" selects the matching sceneicon drawable; null or any
				// other value leaves the slot cleared.
				String sceneimg = aBean.getSceneimg();
				if (sceneimg != null) {
					if (sceneimg.equals("1")) {
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon1);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon1);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon1);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon1);
						}
					} else if(sceneimg.equals("2")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon2);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon2);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon2);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon2);
						}
					}
					else if(sceneimg.equals("3")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon3);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon3);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon3);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon3);
						}
					}
					else if(sceneimg.equals("4")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon4);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon4);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon4);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon4);
						}
					}
					else if(sceneimg.equals("5")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon5);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon5);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon5);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon5);
						}
					}
					else if(sceneimg.equals("6")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon6);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon6);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon6);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon6);
						}
					}
					else if(sceneimg.equals("7")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon7);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon7);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon7);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon7);
						}
					}
					else if(sceneimg.equals("8")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon8);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon8);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon8);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon8);
						}
					}
					else if(sceneimg.equals("9")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon9);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon9);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon9);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon9);
						}
					}
					else if(sceneimg.equals("10")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon10);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon10);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon10);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon10);
						}
					}
					else if(sceneimg.equals("11")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon11);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon11);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon11);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon11);
						}
					}
					else if(sceneimg.equals("12")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon12);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon12);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon12);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon12);
						}
					}
					else if(sceneimg.equals("13")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon13);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon13);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon13);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon13);
						}
					}
					else if(sceneimg.equals("14")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon14);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon14);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon14);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon14);
						}
					}
					else if(sceneimg.equals("15")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon15);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon15);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon15);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon15);
						}
					}
					else if(sceneimg.equals("16")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon16);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon16);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon16);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon16);
						}
					}
					else if(sceneimg.equals("17")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon17);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon17);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon17);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon17);
						}
					}
					else if(sceneimg.equals("18")){
						if (i==0) {
							holder.img_device_01
							.setBackgroundResource(R.drawable.sceneicon18);
						}else if(i==1){
							holder.img_device_02
							.setBackgroundResource(R.drawable.sceneicon18);
						}else if(i==2){
							holder.img_device_03
							.setBackgroundResource(R.drawable.sceneicon18);
						}else {
							holder.img_device_04
							.setBackgroundResource(R.drawable.sceneicon18);
						}
					}
				}
			}

		}
		// The name is set on every bind, so a recycled row never keeps the previous timer's name.
		holder.text_name.setText(name);
		mlist.get(position).getTimerid();
		mlist.get(position).getTimertype();

		// The same view, recycled or newly inflated, is returned so the list can recycle it again
		// later.
		return convertView;
	}

	/**
	 * Holds one row's child views so rebinding a recycled row needs no view lookups; one instance
	 * is attached to each inflated row as its tag.
	 */
	public final class ViewHolder {
		/**
		 * The four icon slots are filled left to right from the timer's devices or, failing those,
		 * its scenes.
		 */
		public ImageView img_device_01;
		public ImageView img_device_02;
		public ImageView img_device_03;
		public ImageView img_device_04;
		
		/**
		 * Shows the on/off background and receives the tap that triggers updatebind.
		 */
		public ImageView image_toggle;
		public TextView text_name;
		/**
		 * Shows the repeat-mode label derived from repeattime.
		 */
		public TextView text_pc;
		public ImageView liandong_img;
	}
}
