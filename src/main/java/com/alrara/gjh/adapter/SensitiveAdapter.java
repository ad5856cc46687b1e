/*
 * Binds a list of Sensitivebean items to list rows. Each row shows the item's name, an icon picked
 * from its sensitiveimage code, an on/off toggle drawn from its deleteflag, and up to four slot
 * icons taken from its devices or, failing those, its scenes. getView inflates
 * item_addsensitive_listview only when no recycled view is supplied, and caches the child views in
 * a ViewHolder stored as the view's tag. Tapping the toggle works out the flipped flag and passes
 * the bean and that flag to the hosting SensorActivity's updatebindsensor, so the Context given to
 * the adapter must be that activity. The adapter itself writes nothing back to the list.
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
import com.alrara.gjh.bean.Sensitivebean;
import com.alrara.ui.activity.SensorActivity;

import java.util.List;

public class SensitiveAdapter extends BaseAdapter {
	/**
	 * Built once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater mInflater;
	/**
	 * Backing data, held by reference, so getCount, getItem and getView read whatever the caller's
	 * list holds at the time they run.
	 */
	private List<Sensitivebean> mlist;
	/**
	 * Written by the toggle's click listener just before it is handed to updatebindsensor; inside
	 * getView a local of the same name hides it.
	 */
	String deleteflag;
	/**
	 * Cast to SensorActivity when the toggle is tapped, so a Context of any other type fails with
	 * a ClassCastException at that moment.
	 */
	private Context mcontext;

	public SensitiveAdapter() {
	}

	/**
	 * Stores the caller's list rather than a copy, so edits to it appear once the list view
	 * refreshes.
	 */
	public SensitiveAdapter(List<Sensitivebean> list, Context context) {
		super();
		this.mlist = list;
		mInflater = LayoutInflater.from(context);
		mcontext = context;
	}

	/**
	 * Holds the eight child views found once per inflated row, so a recycled row reuses them
	 * instead of searching the layout again.
	 */
	public final class ViewHolder {
		public TextView text_name;
		public TextView text_pc;
		public ImageView image_toggle1;
		public ImageView liandong_img;
		public ImageView img_device_01;
		public ImageView img_device_02;
		public ImageView img_device_03;
		public ImageView img_device_04;

	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes whenever items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row to reuse, so a fresh one is inflated
		// and its holder is built.
		if (convertView == null)

		{

			holder = new ViewHolder();
			// Inflated without a parent; the list view attaches the returned view itself.
			convertView = mInflater.inflate(R.layout.item_addsensitive_listview,
					null);
			holder.img_device_01=(ImageView)convertView.findViewById(R.id.img_device_01);
			holder.img_device_02=(ImageView)convertView.findViewById(R.id.img_device_02);
			holder.img_device_03=(ImageView)convertView.findViewById(R.id.img_device_03);
			holder.img_device_04=(ImageView)convertView.findViewById(R.id.img_device_04);
			holder.liandong_img = (ImageView) convertView
					.findViewById(R.id.liandong_img);
			holder.image_toggle1 = (ImageView) convertView
					.findViewById(R.id.image_toggle1);
			holder.text_name = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.text_pc = (TextView) convertView.findViewById(R.id.text_pc);
			// The tag is the only link between a row view and its holder; the else branch depends
			// on it being set here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Captured as final so the toggle listener created for this binding acts on this row's
		// bean, even after the row view is recycled.
		final Sensitivebean sensitivebean = mlist.get(position);
		String name = mlist.get(position).getName();
		holder.text_name.setText(name);
		String sensitiveimage = mlist.get(position).getSensitiveimage();

		// Codes "1" through "11" map to img_tb01 through img_tb11. Any other code leaves the
		// background untouched, so a recycled row keeps the previous item's icon.
		if (sensitiveimage.equals("1")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb01);
		} else if (sensitiveimage.equals("2")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb02);
		} else if (sensitiveimage.equals("3")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb03);
		} else if (sensitiveimage.equals("4")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb04);
		} else if (sensitiveimage.equals("5")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb05);
		} else if (sensitiveimage.equals("6")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb06);
		} else if (sensitiveimage.equals("7")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb07);
		} else if (sensitiveimage.equals("8")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb08);
		} else if (sensitiveimage.equals("9")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb09);
		} else if (sensitiveimage.equals("10")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb10);
		} else if (sensitiveimage.equals("11")) {
			holder.liandong_img.setBackgroundResource(R.drawable.img_tb11);
		}
		holder.liandong_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// A new listener replaces the old one on every bind, so a recycled row's toggle always
		// refers to the bean bound last.
		holder.image_toggle1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the bean's current flag: "1" yields "0", and any other value, "0"
				// included, yields "1". The bean's own flag is not changed here.
				if (sensitivebean.getDeleteflag().equals("1")) {
					deleteflag = "0";
				} else {
					deleteflag = "1";
				}

				((SensorActivity) mcontext).updatebindsensor(sensitivebean, deleteflag);
			}
		});
		holder.text_pc.setText("alexsample");
		// This local hides the field of the same name. "0" shows btn_on and "1" shows btn_off.
		// Because the literal is on the left, a null flag matches neither and causes no exception.
		String deleteflag = mlist.get(position).getDeleteflag();
		if ("0".equals(deleteflag)) {
			holder.image_toggle1.setBackgroundResource(R.drawable.btn_on);
		} else if ("1".equals(deleteflag)) {
			holder.image_toggle1.setBackgroundResource(R.drawable.btn_off);
		} 
		// Both lists are read for each row, but only one set is drawn: devices take precedence,
		// and scenes are used only when the device list is empty.
		List<AddTimeDeviceOrSceneBean> add_devices_list=mlist.get(position).getDevices();
		List<AddTimeDeviceOrSceneBean> add_scenes_list=mlist.get(position).getScenes();
		// Slots are cleared first so a recycled row shows no icons from its previous item.
		holder.img_device_01.setBackgroundResource(0);
		holder.img_device_02.setBackgroundResource(0);
		holder.img_device_03.setBackgroundResource(0);
		holder.img_device_04.setBackgroundResource(0);
		// With at least one device, the scene list is ignored entirely, even if it also holds
		// entries.
		if(add_devices_list.size()>0){
			// The index picks the slot: i values 0, 1 and 2 fill slots one to three, and every
			// later index writes to slot four. With six devices, slot four is overwritten three
			// times and ends with the sixth device's icon.
			for(int i=0;i<add_devices_list.size();i++){
		AddTimeDeviceOrSceneBean aBean=add_devices_list.get(i);
		String deciceType=aBean.getDevicetype();
		// A device with a null type leaves its slot blank, because all four slots were cleared
		// above.
		if(deciceType!=null){
			// Type "9" draws img_tb10 and any other non-null type draws img_tb09. For example,
			// types "9" and "3" fill slot one with img_tb10 and slot two with img_tb09.
			if(deciceType.equals("9")){
				if(i==0){
					holder.img_device_01.setBackgroundResource(R.drawable.img_tb10);
				}else if(i==1){
					holder.img_device_02.setBackgroundResource(R.drawable.img_tb10);
				}else if(i==2){
					holder.img_device_03.setBackgroundResource(R.drawable.img_tb10);
				}else{
					holder.img_device_04.setBackgroundResource(R.drawable.img_tb10);
				} 
			}else{
				if(i==0){
					holder.img_device_01.setBackgroundResource(R.drawable.img_tb09);
				}else if(i==1){
					holder.img_device_02.setBackgroundResource(R.drawable.img_tb09);
				}else if(i==2){
					holder.img_device_03.setBackgroundResource(R.drawable.img_tb09);
				}else{
					holder.img_device_04.setBackgroundResource(R.drawable.img_tb09);
				} 
			}
		}
			}
		}else if(add_scenes_list.size()>0){
			// Reached only when the device list is empty. It uses the same index-to-slot rule, so
			// a fifth scene's icon replaces the fourth's in slot four.
			for(int i=0;i<add_scenes_list.size();i++){
			AddTimeDeviceOrSceneBean aBean=add_scenes_list.get(i);
			String sceneimg=aBean.getSceneimg();
			// Codes "1" through "18" map to sceneicon1 through sceneicon18. A null or unrecognized
			// code draws nothing, and its slot stays cleared.
			if(sceneimg!=null){
				if(sceneimg.equals("1")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon1);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon1);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon1);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon1);
					} 
				}else if(sceneimg.equals("2")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon2);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon2);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon2);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon2);
					} 
				}else if(sceneimg.equals("3")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon3);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon3);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon3);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon3);
					} 
				}else if(sceneimg.equals("4")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon4);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon4);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon4);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon4);
					} 
				}else if(sceneimg.equals("5")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon5);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon5);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon5);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon5);
					} 
				}else if(sceneimg.equals("6")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon6);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon6);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon6);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon6);
					} 
				}else if(sceneimg.equals("7")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon7);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon7);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon7);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon7);
					} 
				}else if(sceneimg.equals("8")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon8);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon8);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon8);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon8);
					} 
				}else if(sceneimg.equals("9")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon9);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon9);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon9);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon9);
					} 
				}else if(sceneimg.equals("10")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon10);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon10);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon10);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon10);
					} 
				}else if(sceneimg.equals("11")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon11);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon11);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon11);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon11);
					} 
				}else if(sceneimg.equals("12")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon12);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon12);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon12);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon12);
					} 
				}else if(sceneimg.equals("13")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon13);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon13);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon13);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon13);
					} 
				}else if(sceneimg.equals("14")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon14);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon14);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon14);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon14);
					} 
				}else if(sceneimg.equals("15")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon15);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon15);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon15);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon15);
					} 
				}else if(sceneimg.equals("16")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon16);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon16);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon16);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon16);
					} 
				}else if(sceneimg.equals("17")){
					if(i==0){
						holder.img_device_01.setBackgroundResource(R.drawable.sceneicon17);
					}else if(i==1){
						holder.img_device_02.setBackgroundResource(R.drawable.sceneicon17);
					}else if(i==2){
						holder.img_device_03.setBackgroundResource(R.drawable.sceneicon17);
					}else{
						holder.img_device_04.setBackgroundResource(R.drawable.sceneicon17);
					} 
				}else if(sceneimg.equals("18")){
						if(i==0){
							holder.img_device_01.setBackgroundResource(R.drawable.sceneicon18);
						}else if(i==1){
							holder.img_device_02.setBackgroundResource(R.drawable.sceneicon18);
						}else if(i==2){
							holder.img_device_03.setBackgroundResource(R.drawable.sceneicon18);
						}else{
							holder.img_device_04.setBackgroundResource(R.drawable.sceneicon18);
						} 
				}
			}	
				
			}
		}
		// The recycled or newly inflated view is returned with every field rebound for this
		// position.
		return convertView;
	}
}
