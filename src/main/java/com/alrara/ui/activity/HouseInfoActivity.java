/*
 * Shows one house's details for the logged-in user, along with QR codes for sharing it. initView
 * takes the house id and name from the launching intent or from saved state. It then loads the
 * matching HouseInfoModel from the local database, fills the fields and QR images, and starts a
 * SelectUserListTask whose success callback adds rows to ll_guest. The manager and youke labels
 * act as two tabs over one QR image: each click swaps which label is gray and redraws iv_qrcode
 * from qrcontent or youkecontent, both built once in initView.
 */
package com.alrara.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.impl.HouseInfoModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.SelectUserListTask;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import de.greenrobot.dao.Property;

import java.util.List;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class HouseInfoActivity extends BaseActivity{
	// Key for the house id, used both as an intent extra and as a saved-state key; launch writes
	// it and initView reads it.
	public static final String HOUSEID = "houseid";
	public static final String HOUSENAME = "housename";

	// Payloads for the two QR tabs, kept in fields so the tab listeners can redraw the image
	// without rebuilding the text.
	private String qrcontent;
	private String youkecontent;
	private String houseid;
	private String housename;
	private HouseInfoModel houseInfoModel;
	private SelectUserListTask selectUserListTask;
	private ImageView iv_qrcode;
	private EditText tv_address;
	private EditText tv_note;
	private EditText tv_housename;
	private TextView tv_name;
	private ImageView iv_avatar;
	private LinearLayout ll_guest;
	private TextView manager;
	private TextView youke;
	private ImageView iv_user_qrcode;
	@Override
	protected int layoutId() {
		return R.layout.activity_houseinfo;
	}

	@Override
	protected void findView() {
		iv_qrcode=(ImageView)findViewById(R.id.iv_qrcode);
		tv_address=(EditText)findViewById(R.id.tv_address);
		tv_note=(EditText)findViewById(R.id.tv_note);
		tv_name=(TextView)findViewById(R.id.tv_name);
		iv_avatar=(ImageView)findViewById(R.id.iv_avatar);
		ll_guest=(LinearLayout)findViewById(R.id.ll_guest);
		iv_user_qrcode=(ImageView)findViewById(R.id.iv_user_qrcode);
		tv_housename=(EditText)findViewById(R.id.tv_housename);
		manager=(TextView)findViewById(R.id.manager);
		youke=(TextView)findViewById(R.id.youke);

		setTitle(getString(R.string.houseinfo));
		setSubTitle(getString(R.string.back));
		tv_toolbar_right.setText(R.string.edit);
		// The edit button is hidden here, so its click listener in setListener only runs if
		// something later makes it visible.
		tv_toolbar_right.setVisibility(View.GONE);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// A fresh start reads the intent extras; a recreated activity reads the values that
		// onSaveInstanceState stored under the same keys.
		if (savedInstanceState == null) {
			houseid = getIntent().getStringExtra(HOUSEID);
			housename = getIntent().getStringExtra(HOUSENAME);
		}else{
			houseid = savedInstanceState.getString(HOUSEID);
			housename =savedInstanceState.getString(HOUSENAME);
		}
		tv_housename.setText(housename);
		UserModel userModel=GlobalManager.getinstance().getLastLogonUser();
		HouseInfoModelImpl impl=new HouseInfoModelImpl();
		// Matches on both the house id and the current user's id, so a row stored for another user
		// is not picked; when several rows match, the first is used.
		List<HouseInfoModel> list=impl.query(new Property[]{HouseInfoModelDao.Properties.Houseid,HouseInfoModelDao.Properties.Userid}
		, new String[]{houseid,userModel.getUserid()}, null, false);
		if(list==null||list.isEmpty()){
		}else{
			houseInfoModel=list.get(0);
		}
		// For user id u1 and house id h7 this gives 05,u1,h7. The guest payload on the next line
		// gives 05,u1,h799, which is the same text with 99 appended directly to the house id.
		qrcontent="05"+","+houseInfoModel.getUserid()+","+houseInfoModel.getHouseid();
		youkecontent="05"+","+houseInfoModel.getUserid()+","+houseInfoModel.getHouseid()+"99";
		iv_qrcode.setImageBitmap(CommonUtils.generateQRCode(qrcontent));
		// The manager tab starts highlighted, matching the qrcontent image that was just set.
		manager.setBackgroundColor(Color.GRAY);
		// A second QR code that carries only the user id, with no house id.
		String user_qrcode="05"+","+houseInfoModel.getUserid();
		iv_user_qrcode.setImageBitmap(CommonUtils.generateQRCode(user_qrcode));
		tv_address.setText(houseInfoModel.getAddress());
		tv_note.setText(houseInfoModel.getRemark());
		tv_name.setText(userModel.getNickname());

		GlobalSharedPreference globalSharedPreference=new GlobalSharedPreference();
		String path=globalSharedPreference.getAvatarPath();
		// The stored avatar path is a local file, so it is wrapped in the file scheme the image
		// loader expects.
		ImageLoader.getInstance().displayImage(
				ImageDownloader.Scheme.FILE.wrap(path), iv_avatar);

		selectUserListTask=new SelectUserListTask(){
			@Override
			public void onSuccess(ResultData<List<UserModel>> result) {
				if(result.isSuccess()){
					List<UserModel> ll=result.getData();
					for(int i=0;i<ll.size();i++){
						// Only users whose house type id is 00 get a row. Each row is inflated
						// with ll_guest as parent for its layout params but is not attached until
						// addView.
						if("00".equals(ll.get(i).getHousetypeid())){
							View view=LayoutInflater.from(mContext).inflate(R.layout.view_userinfo_item, ll_guest, false);
							TextView tv_name=(TextView)view.findViewById(R.id.tv_name);
							ImageView view1=(ImageView)view.findViewById(R.id.iv_delete);
							tv_name.setText(ll.get(i).getNickname());
							ll_guest.addView(view);
						}
					}

				}
			}
			@Override
			public void onFailure(Exception e) {
			}

		};
		// The user query runs for this house id; onFailure does nothing, so the guest list stays
		// empty.
		selectUserListTask.setHouseid(houseid).start();
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the id and name so initView can read them back when the activity is recreated.
		outState.putString(HOUSEID, houseid);
		outState.putString(HOUSENAME, housename);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.putString(HOUSEID, houseid);
		savedInstanceState.putString(HOUSENAME, housename);
	}

	@Override
	protected void setListener() {
		tv_toolbar_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_housename.setEnabled(true);
				tv_housename.setInputType(InputType.TYPE_CLASS_TEXT);
				// Each field is enabled, switched to plain text input, and has its cursor moved to
				// the end of its current text.
				tv_housename.setSelection(tv_housename.getText().length());
				tv_address.setEnabled(true);
				tv_address.setInputType(InputType.TYPE_CLASS_TEXT);
				tv_address.setSelection(tv_address.getText().length());
				tv_note.setEnabled(true);
				tv_note.setInputType(InputType.TYPE_CLASS_TEXT);
				tv_note.setSelection(tv_note.getText().length());
			}
		});
		manager.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Clearing the other tab's background before painting this one keeps exactly one
				// tab gray.
				youke.setBackground(null);
				manager.setBackgroundColor(Color.GRAY);
				iv_qrcode.setImageBitmap(CommonUtils.generateQRCode(qrcontent));
			}
		});
		youke.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				manager.setBackground(null);
				youke.setBackgroundColor(Color.GRAY);
				iv_qrcode.setImageBitmap(CommonUtils.generateQRCode(youkecontent));
			}
		});	
	}
	// Starts this screen with the house id and name as the extras that initView reads.
	public static void launch(Context context,String houseid,String housename) {
		Intent intent = new Intent(context, HouseInfoActivity.class);
		intent.putExtra(HOUSEID, houseid);
		intent.putExtra(HOUSENAME, housename);
		context.startActivity(intent);
	}


}
