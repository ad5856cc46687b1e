/*
 * Shows the rooms of the last logged-on user's last house as a list that cannot be edited, and
 * returns the tapped room's id and name to the caller. initView reads the HasAddButton flag from
 * the launching intent, or from saved state after recreation. It then queries the matching
 * RoomModel rows, turns each into a RoomTemplateBean and fills the adapter. The AddRoomViewModel
 * callbacks show and dismiss a loading dialog, report failures in a toast, and on success switch
 * to SettingAddSmartPanelActivity.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.RoomModel;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.RoomListActivityAdapter;
import com.alrara.ui.define_interface.AddRoomViewModel;
import com.alrara.utils.ViewUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomActivity extends BaseActivity implements AddRoomViewModel{
	private ListView lv_room_list;
	private RoomListActivityAdapter roomListActivityAdapter;
	/**
	 * Stays false when the flag cannot be read, which hides the add button.
	 */
	private boolean hasAddButton = false;
	public final static String HasAddButton = "HASADDBUTTON";
	private TextView ibtn_add;

	@Override
	protected int layoutId() {
		return R.layout.activity_room_list;
	}

	@Override
	protected void findView() {
		lv_room_list = (ListView) findViewById(R.id.lv_room_list);
		// The shared room-list layout has a bottom bar that this chooser does not use.
		findViewById(R.id.rl_view_bottom).setVisibility(View.GONE);
		ibtn_add = (TextView) findViewById(R.id.ibtn_add);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// getExtras() returns null when the activity is launched without extras; the resulting
		// exception is caught here, so hasAddButton keeps its default of false.
		try {
			if (savedInstanceState == null) {
				hasAddButton = getIntent()
						.getExtras().getBoolean(
								HasAddButton);
			} else {
				hasAddButton = savedInstanceState
						.getBoolean(HasAddButton);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		ibtn_add.setVisibility(hasAddButton ? View.VISIBLE: View.GONE);
		setTitle(getString(R.string.rooms_list_title));
		setSubTitle(getString(R.string.back));
		roomListActivityAdapter = new RoomListActivityAdapter(lv_room_list);
		roomListActivityAdapter.setEditable(false);
		List<RoomTemplateBean> list = new ArrayList<RoomTemplateBean>();
		RoomModelImpl roomModelImpl = new RoomModelImpl();
		String userid = GlobalManager.getinstance().getLastLogonUser()
				.getUserid();
		// The house id comes from the last house recorded for this same user id, so the list is
		// limited to one house of one user.
		String houseid = GlobalManager.getinstance()
				.getLastHouseInfo(
						GlobalManager.getinstance().getLastLogonUser()
								.getUserid()).getHouseid();
		// Only rows whose Userid and Houseid both equal the two values above are returned; an
		// empty result leaves the list empty.
		List<RoomModel> roomList = roomModelImpl.query(new Property[] {
				RoomModelDao.Properties.Userid,
				RoomModelDao.Properties.Houseid }, new Object[] { userid,
				houseid }, null, false);
		for (int i = 0; i < roomList.size(); i++) {
			RoomTemplateBean roomTemplateBean = new RoomTemplateBean();
			roomTemplateBean.setRoomid(roomList.get(i).getRoomid());
			roomTemplateBean.setName(roomList.get(i).getRoomname());
			// The room type is stored as text and parsed here; a value that is not numeric, or
			// null, throws NumberFormatException.
			roomTemplateBean.setType(Integer.valueOf(roomList.get(i)
					.getRoomtype()));
			list.add(roomTemplateBean);
		}
		roomListActivityAdapter.addAll(list);
		lv_room_list.setAdapter(roomListActivityAdapter);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the add-button choice across recreation; initView reads it back when
		// savedInstanceState is not null.
		outState.putBoolean(HasAddButton, hasAddButton);
	}

	@Override
	protected void setListener() {
		lv_room_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The caller reads the choice from the "ROOMID" and "ROOMNAME" extras.
						RoomTemplateBean roomTemplateBean = (RoomTemplateBean) roomListActivityAdapter
								.getItem(position);
						Intent intent = new Intent();
						intent.putExtra("ROOMID", roomTemplateBean.getRoomid());
						intent.putExtra("ROOMNAME", roomTemplateBean.getName());
						setResult(RESULT_OK, intent);
						finish();
					}
				});

		ibtn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	
	}

	@Override
	public void onAddRoomStarting() {
		mDialog = ViewUtils.createLoadingDialog(mContext,R.string.creating_room);
	}

	@Override
	public void onAddRoomSuccess() {
		// Closes before opening SettingAddSmartPanelActivity, so Back from there does not return here.
		finish();
		Intent intent = new Intent(this, SettingAddSmartPanelActivity.class);
		startActivity(intent);	
	}

	@Override
	public void onAddRoomFailed(String errmsg, Exception e) {
		// A message from the failure is shown when there is one; otherwise the generic
		// create_room_failed text is used.
		if(!(TextUtils.isEmpty(errmsg))){
			Toast.makeText(getApplicationContext(),errmsg,Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getApplicationContext(),R.string.create_room_failed,Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAddRoomFinished() {
		dismissDialog();
	}
}
