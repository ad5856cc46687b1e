/*
 * Shows the rooms stored locally for the last logged-in user's last house, and lets the user open
 * a room for editing, add a room, or delete one. Each onResume rebuilds the adapter from a local
 * RoomModel query, so changes made in EditRoomActivity show up when the user returns. Deletion
 * runs a DeleteRoomTask from two paths: the adapter's delete listener, and a long-press
 * confirmation dialog that exists only when the add-button flag is set. Both paths store their
 * task in the deleteRoomTask field, which onDestroy cancels along with getRoomListTask. The flag
 * comes from the launch intent on first creation and from saved state after recreation.
 */
package com.alrara.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.api.json.JsonData;
import com.alrara.bean.ResultData;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.RoomModel;
import com.alrara.getroomlist.GetRoomListTask;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.DeleteRoomTask;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.RoomListActivityAdapter;
import com.alrara.ui.define_interface.AddRoomViewModel;
import com.alrara.utils.DialogManager;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;
import com.alrara.utils.ViewUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

public class SettingEditRoomActivity extends BaseActivity implements
		AddRoomViewModel {

	private TextView ibtn_add;
	private ListView lv_room_list;
	private RoomListActivityAdapter roomListActivityAdapter;
	private RoomTemplateBean roomTemplateBean;
	private DeleteRoomTask deleteRoomTask;
	private LinearLayout ll_add;
	private GetRoomListTask getRoomListTask;
	/**
	 * Decides whether the add controls are visible and whether long-press deletion is registered;
	 * false unless the intent or saved state says otherwise.
	 */
	private boolean hasAddButton = false;
	/**
	 * One key serves both as the launch intent extra and as the saved-instance-state entry, so the
	 * two reads in initView stay in step.
	 */
	public final static String HasAddButton = "HASADDBUTTON";

	@Override
	protected int layoutId() {
		return R.layout.activity_room_list_add;
	}

	@Override
	protected void findView() {
		lv_room_list = (ListView) findViewById(R.id.lv_room_list);
		ibtn_add = (TextView) findViewById(R.id.ibtn_add);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// On first creation the launching intent must carry an extras bundle, because
			// getExtras() is used directly; if the key is absent, getBoolean returns false.
			hasAddButton = getIntent().getExtras().getBoolean(
					SettingEditRoomActivity.HasAddButton);
		} else {
			hasAddButton = savedInstanceState
					.getBoolean(SettingEditRoomActivity.HasAddButton);
		}
		// The button and its container are hidden together, so neither tap target for adding is
		// reachable when the flag is false.
		ibtn_add.setVisibility(hasAddButton ? View.VISIBLE : View.GONE);
		ll_add.setVisibility(hasAddButton ? View.VISIBLE : View.GONE);
		this.setTitle(this.getString(R.string.rooms_list_title));
		this.setSubTitle(this.getString(R.string.back));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh adapter is created on every resume, so the list is rebuilt from the database
		// rather than appended to the items shown before; the delete listener is attached to this
		// new adapter further down.
		roomListActivityAdapter = new RoomListActivityAdapter(lv_room_list);
		roomListActivityAdapter.setEditable(false);
		lv_room_list.setAdapter(roomListActivityAdapter);
		ArrayList<RoomTemplateBean> list = new ArrayList<>();
		RoomModelImpl roomModelImpl = new RoomModelImpl();
		// Requires a logged-in user with a last house; both ids filter the query below.
		String userid = GlobalManager.getinstance().getLastLogonUser()
				.getUserid();
		String houseid = GlobalManager.getinstance()
				.getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
		// Each property is matched against the value at the same index: Userid against userid and
		// Houseid against houseid.
		List<RoomModel> roomList = roomModelImpl.query(
				new Property[] { RoomModelDao.Properties.Userid,
						RoomModelDao.Properties.Houseid },
				new Object[] { userid, houseid }, null, false);
		for (int i = 0; i < roomList.size(); i++) {

			// The roomTemplateBean field is reassigned on each pass and ends up holding the last
			// room; the callbacks below use their own parameters or locals of the same name
			// instead.
			roomTemplateBean = new RoomTemplateBean();
			roomTemplateBean.setRoomid(roomList.get(i).getRoomid());
			roomTemplateBean.setName(roomList.get(i).getRoomname());
			roomTemplateBean.setType(Integer.valueOf(roomList.get(i)
					.getRoomtype()));
			list.add(roomTemplateBean);
		}
		roomListActivityAdapter.addAll(list);
		// This path deletes immediately, with no confirmation, and removes the row by bean rather
		// than by position.
		roomListActivityAdapter
				.setDeleteListener(new RoomListActivityAdapter.OnDeleteListener() {
					@Override
					public void onDelete(final RoomTemplateBean roomTemplateBean) {
						// There is no isRunning check on this path, so a new task simply replaces
						// whatever task the field held.
						deleteRoomTask = new DeleteRoomTask() {
							@Override
							public void onPreExecute() {
								// The loading dialog is created before the request and dismissed
								// in onFinish, which runs after either success or failure.
								mDialog = ViewUtils.createLoadingDialog(
										mContext, R.string.deleteing);
							}

							@Override
							public void onSuccess(ResultData<?> result) {
								if (result.isSuccess()) {
									roomListActivityAdapter
											.removeItem(roomTemplateBean);
									Toast.makeText(getApplicationContext(),
											R.string.delete_success,
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(getApplicationContext(),
											R.string.delete_failed,
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(Exception e) {
								Toast.makeText(getApplicationContext(),
										R.string.delete_failed,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFinish() {
								dismissDialog();
							}
						};

						deleteRoomTask.setRoomid(roomTemplateBean.getRoomid())
								.start();
						// Runs right after start(), before the task reports back; the row itself
						// is removed only in onSuccess.
						roomListActivityAdapter.notifyDataSetChanged();
					}
				});

	}

	@Override
	protected void setListener() {
		lv_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RoomTemplateBean roomTemplateBean = (RoomTemplateBean) roomListActivityAdapter
						.getItem(position);
				// Tapping a row opens the editor for that room's id.
				EditRoomActivity.launch(mContext, roomTemplateBean.getRoomid()
						);
			}
		});

		ibtn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The launch overload without a room id is used by both add controls.
				EditRoomActivity.launch(mContext);
			}
		});
		ll_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditRoomActivity.launch(mContext);
			}
		});
		// Relies on hasAddButton already being set by initView when setListener runs, because
		// long-press deletion is wired up only when the flag is true.
		if (hasAddButton) {
			lv_room_list
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, final int position, long id) {

							// Both the bean and the position are final so the dialog callback can
							// still use them after the long press has returned.
							final RoomTemplateBean roomTemplateBean = (RoomTemplateBean) roomListActivityAdapter
									.getItem(position);
							String msg = getString(R.string.delete_room_message);
							DialogManager
									.showAlertDialog(
											mContext,
											SettingEditRoomActivity.this
													.getString(R.string.remind),
											msg,
											new String[] {
													SettingEditRoomActivity.this
															.getString(R.string.ok),
													SettingEditRoomActivity.this
															.getString(R.string.cancel) },
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													// Only the positive button does anything; cancel
													// just dismisses the dialog.
													switch (which) {
													case DialogInterface.BUTTON_POSITIVE: {

														// A second confirmation made while a delete is still
														// running does nothing.
														if (!SafeAsyncTask
																.isRunning(deleteRoomTask)) {

															deleteRoomTask = new DeleteRoomTask() {
																@Override
																public void onPreExecute() {
																	mDialog = ViewUtils
																			.createLoadingDialog(
																					mContext,
																					R.string.deleteing);
																}

																@Override
																public void onSuccess(
																		ResultData<?> result) {
																	if (result
																			.isSuccess()) {
																		// Removes the row by the position captured at
																		// long-press time, not by bean.
																		roomListActivityAdapter
																				.removeItem(position);
																		Toast.makeText(
																				getApplicationContext(),
																				R.string.delete_success,
																				Toast.LENGTH_SHORT)
																				.show();
																		// After a successful delete, a room-list request is
																		// started for the current house; its callbacks are
																		// empty, so the result does not change this screen's
																		// adapter.
																		getRoomListTask = new GetRoomListTask() {
																			@Override
																			public void onSuccess(
																					JsonData<?> result) {

																			}

																			@Override
																			public void onFailure(
																					Exception e) {

																			}

																		};
																		String houseid = GlobalManager
																				.getinstance()
																				.getLastHouseInfo(
																						GlobalManager
																								.getinstance()
																								.getLastLogonUser()
																								.getUserid())
																				.getHouseid();

																		getRoomListTask
																				.setHouseid(
																						houseid)
																				.start();

																	} else {
																		Toast.makeText(
																				getApplicationContext(),
																				R.string.delete_failed,
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																}

																@Override
																public void onFailure(
																		Exception e) {
																	Toast.makeText(
																			getApplicationContext(),
																			R.string.delete_failed,
																			Toast.LENGTH_SHORT)
																			.show();
																}

																@Override
																public void onFinish() {
																	dismissDialog();
																}
															};
															deleteRoomTask
																	.setRoomid(
																			roomTemplateBean
																					.getRoomid())
																	.start();

														}
														break;
													}
													}

												}
											}, true, false);
							// Returning true consumes the long press, so no item click follows it.
							return true;
						}
					});
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the flag across recreation so the same add and delete controls come back.
		outState.putBoolean(SettingEditRoomActivity.HasAddButton, hasAddButton);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the delete and room-list tasks still held in fields when the activity is
		// destroyed.
		UserTask.cancelTask(deleteRoomTask, false);
		UserTask.cancelTask(getRoomListTask, false);
	}

	@Override
	public void onAddRoomStarting() {
		// The AddRoomViewModel callbacks work as a pair with onAddRoomFinished: starting shows a
		// loading dialog, and finished dismisses it.
		mDialog = ViewUtils.createLoadingDialog(mContext,
				R.string.creating_room);
	}

	@Override
	public void onAddRoomSuccess() {

		// On success this screen closes and the smart-panel setup screen opens.
		this.finish();
		Intent intent = new Intent(mContext, SettingAddSmartPanelActivity.class);
		startActivity(intent);

	}

	@Override
	public void onAddRoomFailed(String message, Exception e) {
		// Uses the supplied message when it is non-null and non-empty; otherwise falls back to the
		// generic create-room failure string.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
					.show();

		} else {
			Toast.makeText(getApplicationContext(),
					R.string.create_room_failed, Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onAddRoomFinished() {
		dismissDialog();
	}
}
