/*
 * Lists the sensitive entries of the last logged-on user's last house and lets the user add, edit
 * or delete them. initView reads the user and house ids from GlobalManager and starts a
 * SensitiveTask. On success, that task swaps mlist for the returned list and binds a new
 * SensitiveAdapter to the ListView that findView looked up. The same fetch runs again after
 * AddSensitiveActivity returns on request code 100, and after updatebindsensor's AddSensitiveTask
 * reports success.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.api.json.SensiticeJsonData;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.gjh.adapter.SensitiveAdapter;
import com.alrara.gjh.bean.Sensitivebean;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.AddSensitiveTask;
import com.alrara.service.task.SensitiveTask;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SensorActivity extends BaseActivity {
	private UserModel userModel = null;
	private String userid = null;

	private HouseInfoModel houseInfoModel = null;
	private String houseid = null;
	private SensitiveTask sensitiveTask;
	private SensitiveAdapter sensitiveAdapter;
	private TextView tv_add;
	private  ListView sensitive_listview;
	private AddSensitiveTask addSensitiveTask;
	/**
	 * Each fetch points mlist at the returned list rather than filling this one, and a new adapter
	 * is built around it each time.
	 */
	private List<Sensitivebean> mlist = new ArrayList<Sensitivebean>();
	protected int layoutId() {
		return R.layout.activity_sensitive_workflow;
	}

	@Override
	protected void findView() {
		tv_add = (TextView) findViewById(R.id.tv_add);
		sensitive_listview = (ListView) findViewById(R.id.sensitive_listview);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.sensitive_workflow));
		setSubTitle(getString(R.string.back));
		setRightTitle(getString(R.string.edit));
		// Both models are used directly to read their ids, so this screen needs a logged-on user
		// who has a house; the ids are cached for every later refresh.
		userModel = GlobalManager.getinstance().getLastLogonUser();
		userid = userModel.getUserid();
		houseInfoModel = GlobalManager.getinstance()
				.getLastHouseInfo(userid);
		houseid = houseInfoModel.getHouseid();

		sensitiveTask = new SensitiveTask() {
			@Override
			public void onSuccess(ResultData<SensiticeJsonData> result) {
				// A null result or a failure leaves the current list and adapter as they are, with
				// no message.
				if (result != null) {
					SensiticeJsonData sJsonData = result.getData();
					mlist=sJsonData.getList();
					sensitiveAdapter=new SensitiveAdapter(mlist, SensorActivity.this);
					sensitive_listview.setAdapter(sensitiveAdapter);

				}
			}

			@Override
			public void onFailure(Exception e) {

			}
		};
		sensitiveTask.setUserid(userid);
		sensitiveTask.setHouseid(houseid);
		sensitiveTask.start();
	}

	@Override
	protected void setListener() {
		tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SensorActivity.this, AddSensitiveActivity.class);
				// Request code 100 is the only code onActivityResult handles, and it refetches
				// whatever result code comes back.
				startActivityForResult(intent, 100);
			}
		});
	}
	/**
	 * Sends every field of the given entry, plus the caller's deleteflag, through AddSensitiveTask
	 * under a loading dialog. A successful result refetches the list; a null result, isSuccess()
	 * false or a failure closes the dialog and shows the failure toast.
	 */
	public void updatebindsensor(
			final Sensitivebean sensitivebean, String deleteflag) {
		mDialog = ViewUtils.createLoadingDialog(this,
				R.string.updateing);
		showDialog();
		addSensitiveTask = new AddSensitiveTask() {

			@Override
			public void onSuccess(ResultData<?> result) {
				if (result != null) {
					boolean flag = result.isSuccess();
					if (flag) {
						// The refetch is only started here, so the dialog closes and the success
						// toast appears before the new list arrives.
						sensitiveTask = new SensitiveTask() {
							@Override
							public void onSuccess(ResultData<SensiticeJsonData> result) {
								if (result != null) {
									// Clearing empties the list the current adapter still holds;
									// mlist is then pointed at the new list.
									mlist.clear();
									SensiticeJsonData sJsonData = result.getData();
									mlist=sJsonData.getList();
									sensitiveAdapter=new SensitiveAdapter(mlist, SensorActivity.this);
									sensitive_listview.setAdapter(sensitiveAdapter);
								}
							}

							@Override
							public void onFailure(Exception e) {

							}
						};
						sensitiveTask.setUserid(userid);
						sensitiveTask.setHouseid(houseid);
						sensitiveTask.start();
						dismissDialog();
						Toast.makeText(SensorActivity.this, "修改成功", Toast.LENGTH_LONG).show();
					} else {
						dismissDialog();
						Toast.makeText(SensorActivity.this, "修改失败", Toast.LENGTH_LONG).show();
					}
				} else {
					dismissDialog();
					Toast.makeText(SensorActivity.this, "修改失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Exception e) {
				dismissDialog();
				Toast.makeText(SensorActivity.this, "修改失败", Toast.LENGTH_LONG).show();
			}
		};
		// Integer.parseInt throws NumberFormatException on null or non-integer text. That applies
		// to the id, area bounds, type, user id and house id, and it happens before the task starts.
		addSensitiveTask
				.setSensitiveid(Integer.parseInt(sensitivebean.getSensitiveid()));
		addSensitiveTask.setName(sensitivebean.getName());
		addSensitiveTask.setSensitiveimage(sensitivebean.getSensitiveimage());
		addSensitiveTask.setArealow(Integer.parseInt(sensitivebean
				.getArealow()));
		addSensitiveTask
				.setAreahigh(Integer.parseInt(sensitivebean.getAreahigh()));
		// deleteflag is the only value not taken from the bean; it is passed on unchanged.
		addSensitiveTask.setDeleteflag(deleteflag);
		addSensitiveTask.setAdd_devices_list(sensitivebean.getDevices());
		addSensitiveTask.setAdd_scenes_list(sensitivebean.getScenes());
		addSensitiveTask.setUserid(Integer.parseInt(sensitivebean.getUserid()));
		addSensitiveTask.setHouseid(Integer.parseInt(sensitivebean.getHouseid()));
		addSensitiveTask.setRoomname(sensitivebean.getRoomname());
		addSensitiveTask.setSensitivetype(Integer.parseInt(sensitivebean.getSensitivetype()));
		// Starts only after all setters have run, so the request carries the full entry.
		addSensitiveTask.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 is handled, and resultCode is ignored, so the list reloads even
		// when the add screen was cancelled.
		switch (requestCode) {
			case 100: {
				sensitiveTask = new SensitiveTask() {
					@Override
					public void onSuccess(ResultData<SensiticeJsonData> result) {
						if (result != null) {
						    mlist.clear();
							SensiticeJsonData sJsonData = result.getData();
							mlist=sJsonData.getList();
							sensitiveAdapter=new SensitiveAdapter(mlist, SensorActivity.this);
							sensitive_listview.setAdapter(sensitiveAdapter);
						}
					}

					@Override
					public void onFailure(Exception e) {

					}
				};
				sensitiveTask.setUserid(userid);
				sensitiveTask.setHouseid(houseid);
				sensitiveTask.start();
			}
			break;
			default:
				break;
		}

	}

}
