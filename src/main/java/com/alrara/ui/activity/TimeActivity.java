/*
 * Lists the timers of the last logged-on user's current house. initView queries them with
 * SelectMobileTimerTask, copies the returned array into mlist and binds a TimerAdapter over that
 * list. The add button opens AddTimeActivity with request code 100, and its return triggers a
 * fresh query and rebind. updatebind sends one timer's fields and a delete flag through
 * AddMobileTimerTask, and on success queries again and refreshes the existing adapter. Every
 * reload goes through the shared mlist and the userid and houseid fields set in initView.
 */
package com.alrara.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.gjh.adapter.TimerAdapter;
import com.alrara.gjh.bean.MobileTimerJsonBeanData;
import com.alrara.gjh.bean.Timer;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.AddMobileTimerTask;
import com.alrara.service.task.SelectMobileTimerTask;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeActivity extends BaseActivity {

	AddMobileTimerTask  addMobileTimerTask ;
	/**
	 * Each query replaces this field, so it always refers to the most recent request.
	 */
	private SelectMobileTimerTask selectMobileTimerTask;
	private TextView tv_add;
	private ListView timer_listview;
	private TimerAdapter timerAdapter;

	private UserModel userModel = null;
	private String userid = null;
	private HouseInfoModel houseInfoModel = null;
	private String houseid = null; 
	/**
	 * The adapter holds this same list instance, so clearing and refilling it followed by
	 * notifyDataSetChanged updates the rows in place.
	 */
	private List<Timer> mlist=new ArrayList<Timer>();;
	@Override
	protected int layoutId() {
		return R.layout.activity_timel;
	}

	@Override
	protected void findView() {
		tv_add=(TextView) findViewById(R.id.tv_add);
		timer_listview=(ListView)findViewById(R.id.timer_listview);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(getString(R.string.time));
		setSubTitle(getString(R.string.back));
		setRightTitle(getString(R.string.edit));
		
		// A logged-on user and a house for that user must already exist in GlobalManager; both are
		// dereferenced without checks.
		userModel = GlobalManager.getinstance().getLastLogonUser();
		userid = userModel.getUserid();
		houseInfoModel = GlobalManager.getinstance().getLastHouseInfo(userid);
		houseid = houseInfoModel.getHouseid();
		selectMobileTimerTask = new SelectMobileTimerTask() {

			@Override
			public void onSuccess(ResultData<MobileTimerJsonBeanData>  result) {
				
				if(result.isSuccess()==true){
					MobileTimerJsonBeanData dataBean =result.getData();
					Timer [] beanlist=dataBean.getResultData().getTimes();
					// The first load does not clear mlist, because it starts empty on a new
					// activity.
					for(int i=0;i<beanlist.length;i++){
						Timer timerBean=beanlist[i];
						mlist.add(timerBean);
					}
					// The adapter is created only when the query succeeds, so a failed first load
					// leaves the list without an adapter.
					timerAdapter = new TimerAdapter(mlist,
							TimeActivity.this);
					timer_listview.setAdapter(timerAdapter);
				}
			}

			@Override
			public void onFailure(Exception error) {
			}
		};
		selectMobileTimerTask
		.setHouseid(houseid)
		.setUserid(userid).start();
	}

	@Override
	protected void setListener() {
		tv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(TimeActivity.this, AddTimeActivity.class);
				// Request code 100 is the only case onActivityResult handles.
				startActivityForResult(intent, 100);
			}
		});
	}
	/**
	 * Each numeric field of the timer is a string parsed with Integer.parseInt, which throws
	 * NumberFormatException for null or non-numeric text before the task starts.
	 */
	public void updatebind(Timer Timerbean,String deleteflag) {
		// The loading dialog is stored in mDialog so that showDialog and every later dismissDialog
		// act on it.
		mDialog = ViewUtils.createLoadingDialog(TimeActivity.this,
				R.string.updateing);
		showDialog();

		addMobileTimerTask = new AddMobileTimerTask() {

			@Override
			public void onSuccess(ResultData<?> mResultData) {
				if (mResultData != null) {
					boolean falg = mResultData.isSuccess();
					
						if (falg) {
							// On success a reload is started, but the dialog is dismissed and the
							// success toast shown at once, without waiting for the reload.
							selectMobileTimerTask = new SelectMobileTimerTask() {

								@Override
								public void onSuccess(
										ResultData<MobileTimerJsonBeanData>  result) {
									
									if(result.isSuccess()==true){
										// Clearing first keeps rows from repeating, and the
										// existing adapter is refreshed rather than replaced.
										mlist.clear();
										MobileTimerJsonBeanData dataBean =result.getData();
										Timer [] beanlist=dataBean.getResultData().getTimes();
										for(int i=0;i<beanlist.length;i++){
											Timer timerBean=beanlist[i];
											mlist.add(timerBean);
										}
										timerAdapter.notifyDataSetChanged();
									}
								}

								@Override
								public void onFailure(Exception error) {
								}
							};
							selectMobileTimerTask
							.setHouseid(houseid)
							.setUserid(userid).start();
							dismissDialog();
							Toast.makeText(TimeActivity.this, "修改成功",
									Toast.LENGTH_LONG).show();
						} else {
							dismissDialog();
						Toast.makeText(TimeActivity.this, "修改失败",
								Toast.LENGTH_LONG).show();
					}
				} else {
					// A null result is handled the same way as an unsuccessful one.
					dismissDialog();
					Toast.makeText(TimeActivity.this, "修改失败",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Exception error) {
				dismissDialog();
				Toast.makeText(TimeActivity.this, "修改失败",
						Toast.LENGTH_LONG).show();
			}
		};
		addMobileTimerTask.setTimerid(Integer.parseInt(Timerbean.getTimerid()));
		addMobileTimerTask.setName(Timerbean.getName());
		addMobileTimerTask.setHour(Integer.parseInt(Timerbean.getHour()));
		addMobileTimerTask.setMin(Integer.parseInt(Timerbean.getMinute()));
		addMobileTimerTask.setRepeattime(Integer.parseInt(Timerbean.getRepeattime()));
		addMobileTimerTask.setTimertype(Integer.parseInt(Timerbean.getTimertype()));
		// The delete flag is passed through unchanged, so the caller decides its value.
		addMobileTimerTask.setDeleteflag(deleteflag);
		addMobileTimerTask.setAdd_devices_list(Timerbean.getDevices());
		addMobileTimerTask.setAdd_scenes_list(Timerbean.getScenes());
		// The user and house ids sent here come from the timer itself, not from the activity's
		// fields.
		addMobileTimerTask.setUserid(Integer.parseInt(Timerbean.getUserid()));
		addMobileTimerTask.setHouseid(Integer.parseInt(Timerbean.getHouseid()));
		addMobileTimerTask.start();
		}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the list reloads even if AddTimeActivity was closed
		// without saving.
		switch (requestCode) {
		case 100:
			
			selectMobileTimerTask = new SelectMobileTimerTask() {

				@Override
				public void onSuccess(ResultData<MobileTimerJsonBeanData>  result) {
					
					if(result.isSuccess()==true){
						mlist.clear();
						MobileTimerJsonBeanData dataBean =result.getData();
						Timer [] beanlist=dataBean.getResultData().getTimes();
						for(int i=0;i<beanlist.length;i++){
							Timer timerBean=beanlist[i];
							mlist.add(timerBean);
						}
						// Unlike in updatebind, a new adapter is built and set here, which also
						// covers the case where the first load created none.
						timerAdapter = new TimerAdapter(mlist,
								TimeActivity.this);
						timer_listview.setAdapter(timerAdapter);
					}
				}

				@Override
				public void onFailure(Exception error) {
				}
			};
			selectMobileTimerTask
			.setHouseid(houseid)
			.setUserid(userid).start();
			break;
		default:
			break;
		}
	}

}
