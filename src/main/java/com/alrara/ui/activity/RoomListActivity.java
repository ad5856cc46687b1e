/*
 * Builds a list of room entries from six per-type counts passed in by launch. The user can delete
 * entries or tap one to open EditRoomActivity. On Next, the entries still in the adapter are
 * passed to the presenter's addRoom. The AddRoomViewModel callbacks show a loading dialog, give a
 * toast on failure and dismiss the dialog when finished; on success they close this screen and
 * open SettingAddSmartPanelActivity. Both the navigation item and Previous close this screen and
 * open RoomTemplateActivity again.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.RoomListActivityAdapter;
import com.alrara.ui.define_interface.AddRoomViewModel;
import com.alrara.ui.presenter.AddRoomPresenter;
import com.alrara.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomListActivity extends BaseActivity implements
		AddRoomViewModel {

	/**
	 * Extra keys for the six room counts; launch writes them and initView reads them back.
	 */
	private static final String KITCHENNUM = "KITCHENNUM";
	private static final String LINVINGROOMNUM = "LINVINGROOMNUM";
	private static final String BEDROOMNUM = "BEDROOMNUM";
	private static final String BATHROOMNUM = "BATHROOMNUM";
	private static final String STUDYROOMNUM = "STUDYROOMNUM";
	private static final String OTHERSROOMNUM = "OTHERSROOMNUM";

	private ListView lv_room_list;
	private ViewPager viewPager;
	private TextView tv_next;
	private RoomListActivityAdapter roomListActivityAdapter;

	private int kitchennum;
	private int linvingroomnum;
	private int bedroomnum;
	private int bathroomnum;
	private int studyroomnum;
	private int othersroomnum;
	private AddRoomPresenter addRoomPresenter;

	/**
	 * Entries built in initView before they are handed to the adapter in one addAll call.
	 */
	List<RoomTemplateBean> list = new ArrayList<RoomTemplateBean>();

	@Override
	protected int layoutId() {
		return R.layout.activity_room_list;
	}

	@Override
	protected void findView() {

		tv_next = (TextView) findViewById(R.id.tv_next);
		lv_room_list = (ListView) findViewById(R.id.lv_room_list);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// Bundle.getInt returns 0 for a missing key, so any count not supplied builds no
			// entries of that kind.
			if (getIntent().getExtras() != null) {
				kitchennum = getIntent().getExtras().getInt(KITCHENNUM);
				linvingroomnum = getIntent().getExtras().getInt(LINVINGROOMNUM);
				bedroomnum = getIntent().getExtras().getInt(BEDROOMNUM);
				bathroomnum = getIntent().getExtras().getInt(BATHROOMNUM);
				studyroomnum = getIntent().getExtras().getInt(STUDYROOMNUM);
				othersroomnum = getIntent().getExtras().getInt(OTHERSROOMNUM);
			}
		}
		setTitle(getString(R.string.rooms_list_title));
		setSubTitle(getString(R.string.back));

		roomListActivityAdapter = new RoomListActivityAdapter(lv_room_list);
		roomListActivityAdapter
				.setDeleteListener(new RoomListActivityAdapter.OnDeleteListener() {

					@Override
					public void onDelete(RoomTemplateBean model) {
						// The adapter is notified after the removal so the deleted row disappears
						// at once.
						roomListActivityAdapter.removeItem(model);
						roomListActivityAdapter.notifyDataSetChanged();
					}
				});

		lv_room_list.setAdapter(roomListActivityAdapter);

		// Entries are added in a fixed order with type codes kitchen 1, living room 2, bedroom 3,
		// bathroom 4, study 5 and others 0; for example one kitchen and two bedrooms give kitchen,
		// bedroom, bedroom with types 1, 3, 3.
		for (int i = 0; i < kitchennum; i++) {
			RoomTemplateBean model = new RoomTemplateBean();
			model.setType(1);
			model.setName(getString(R.string.rooms_template_kitchen));
			list.add(model);
		}
		for (int i = 0; i < linvingroomnum; i++) {
			RoomTemplateBean model = new RoomTemplateBean();
			model.setType(2);
			model.setName(getString(R.string.rooms_template_livingroom));
			list.add(model);
		}
		for (int i = 0; i < bedroomnum; i++) {
			RoomTemplateBean model = new RoomTemplateBean();
			model.setType(3);
			model.setName(getString(R.string.rooms_template_bedroom));
			list.add(model);
		}
		for (int i = 0; i < bathroomnum; i++) {
			RoomTemplateBean model = new RoomTemplateBean();
			model.setType(4);
			model.setName(getString(R.string.rooms_template_bathroom));
			list.add(model);
		}
		for (int i = 0; i < studyroomnum; i++) {
			RoomTemplateBean model = new RoomTemplateBean();
			model.setType(5);
			model.setName(getString(R.string.rooms_template_studyroom));
			list.add(model);
		}
		for (int i = 0; i < othersroomnum; i++) {
			RoomTemplateBean model = new RoomTemplateBean();
			model.setType(0);
			model.setName(getString(R.string.rooms_template_others));
			list.add(model);
		}

		// All built entries reach the adapter together, after the delete listener has been
		// attached.
		roomListActivityAdapter.addAll(list);
	}

	@Override
	protected void setListener() {
		tv_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the adapter's current data, so entries deleted on this screen are not
				// included.
				addRoomPresenter.addRoom(roomListActivityAdapter.getData());

			}
		});
		// nav_item comes from BaseActivity; this screen is finished before the template screen
		// starts, so going back does not return here.
		nav_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(mContext, RoomTemplateActivity.class);
				startActivity(intent);
			}

		});
		findViewById(R.id.tv_previous).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						Intent intent = new Intent(mContext,
								RoomTemplateActivity.class);
						startActivity(intent);
					}
				});
		lv_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RoomTemplateBean roomTemplateBean = (RoomTemplateBean) roomListActivityAdapter
						.getItem(position);
				// Opens the edit screen with the room id of the tapped entry.
				EditRoomActivity.launch(mContext, roomTemplateBean.getRoomid());
			}
		});
	}

	/**
	 * The six counts become intent extras under the keys above; each one sets how many entries of
	 * that type initView builds.
	 */
	public static void launch(Context context, int kitchenNum,
			int linvingroomNum, int bedroomNum, int bathroomNum,
			int studyroomNum, int othersroomNum) {
		Intent intent = new Intent(context, RoomListActivity.class);
		intent.putExtra(KITCHENNUM, kitchenNum);
		intent.putExtra(LINVINGROOMNUM, linvingroomNum);
		intent.putExtra(BEDROOMNUM, bedroomNum);
		intent.putExtra(BATHROOMNUM, bathroomNum);
		intent.putExtra(STUDYROOMNUM, studyroomNum);
		intent.putExtra(OTHERSROOMNUM, othersroomNum);
		context.startActivity(intent);

	}


	@Override
	public void onAddRoomStarting() {
		// Shows a loading dialog with the creating-room text and keeps it in mDialog.
		mDialog = ViewUtils.createLoadingDialog(mContext,
				R.string.creating_room);
	}

	@Override
	public void onAddRoomSuccess() {
		// On success this screen closes and the flow moves on to SettingAddSmartPanelActivity.
		finish();
		Intent intent = new Intent(this, SettingAddSmartPanelActivity.class);
		startActivity(intent);

	}

	@Override
	public void onAddRoomFailed(String msg, Exception e) {

		// A non-empty message from the caller is shown as it is; a null or empty one falls back to
		// the generic create-room-failed text.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(getApplicationContext(), R.string.create_room_failed,
					Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public void onAddRoomFinished() {
		// Closes the loading dialog whether the request succeeded or failed.
		dismissDialog();
	}

}
