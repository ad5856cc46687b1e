/*
 * Shows the security log entries for the last logged-on user's last house in a pull-to-refresh
 * list. Each query is sent with a status string of "0" or "1", which an image toggle flips.
 * initView loads the list with "0", and both pull-down and every toggle tap reload it with the
 * current status. geiSecurityLog cancels the previous query before starting a new one, and
 * onDestroy cancels the last one.
 */
package com.alrara.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alrara.R;
import com.alrara.api.json.SecurityListJsonData;
import com.alrara.bean.ResultData;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.SelectSecurityLogTask;
import com.alrara.ui.BaseFragment;
import com.alrara.ui.adapter.SecurityLogAdapter;
import com.alrara.utils.UserTask;

/**
 * 安全防护
 */
public class SafeFragment extends BaseFragment {

	private PullToRefreshListView listview;

	private SelectSecurityLogTask selectSecurityLogTask;

	private boolean isOn = false;
	private ImageView toggleimage;

	/**
	 * The status sent with every query. The toggle only ever switches it between "0" and "1".
	 */
	String safestatus = "0";

	private SecurityLogAdapter securityLogAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_safe;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		toggleimage = (ImageView) mRootView.findViewById(R.id.toggleimage);
		
		listview = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
		// A divider height of 0 removes the lines between list rows.
		listview.getRefreshableView().setDividerHeight(0);

		// The adapter gets the inner ListView, not the pull-to-refresh wrapper.
		securityLogAdapter = new SecurityLogAdapter(listview.getRefreshableView());
		listview.setAdapter(securityLogAdapter);

		geiSecurityLog(safestatus);
	}

	@Override
	protected void setListener() {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				geiSecurityLog(safestatus);
			}

			// Pull-up has no action; only pull-down reloads the list.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		toggleimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any value other than "0" or "1" would be left unchanged, but the list still
				// reloads below.
				if (safestatus.equals("0")) {
					safestatus = "1";
					toggleimage.setBackgroundResource(R.drawable.btn_on);
				} else if(safestatus.equals("1")){
					safestatus = "0";
					toggleimage.setBackgroundResource(R.drawable.btn_off);
				}
				geiSecurityLog(safestatus);
			}
		});
	}

	/**
	 * 查询安防状态
	 * @param safestatus
	 */
	private void geiSecurityStatus(String safestatus) {
		// The house is the last one recorded for the last logged-on user. Both lookups must return
		// non-null here, or this line throws.
		String houseid = GlobalManager.getinstance()
				.getLastHouseInfo(
						GlobalManager.getinstance().getLastLogonUser()
								.getUserid()).getHouseid();
		
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		
		// Unlike geiSecurityLog, this does not cancel a running query and does not end the
		// pull-to-refresh state.
		selectSecurityLogTask = new SelectSecurityLogTask() {

			@Override
			public void onSuccess(
					ResultData<SecurityListJsonData> result) {
				if (result.isSuccess()) {
					securityLogAdapter.setData(result.getData()
							.getSecurityList());
					securityLogAdapter.notifyDataSetChanged();
					dismissDialog();
				}
			}

			@Override
			public void onFailure(Exception e) {
				dismissDialog();
			}

		};

		selectSecurityLogTask.setHouseid(houseid).setUserid(userid).setSafeStatus(safestatus).start();
	}

	/**
	 * 查询安防日志
	 * @param safestatus
	 */
	private void geiSecurityLog(String safestatus) {
		String houseid = GlobalManager.getinstance()
				.getLastHouseInfo(
						GlobalManager.getinstance().getLastLogonUser()
								.getUserid()).getHouseid();
		
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		
		// Each call cancels the earlier query and replaces the task kept in this field, so the
		// latest query can be cancelled in onDestroy.
		if (selectSecurityLogTask != null) {
			UserTask.cancelTask(selectSecurityLogTask, true);
		}
		selectSecurityLogTask = new SelectSecurityLogTask() {

			@Override
			public void onSuccess(
					ResultData<SecurityListJsonData> result) {
				// 结束下拉刷新状态
				listview.onRefreshComplete();
				// The adapter data is replaced, and the dialog dismissed, only when the result
				// reports success.
				if (result.isSuccess()) {
					securityLogAdapter.setData(result.getData()
							.getSecurityList());
					securityLogAdapter.notifyDataSetChanged();
					dismissDialog();
				}
			}

			@Override
			public void onFailure(Exception e) {
				// Ending the refresh on failure as well keeps the pull-down header from staying in
				// its loading state.
				listview.onRefreshComplete();
				dismissDialog();
			}

		};

		selectSecurityLogTask.setHouseid(houseid).setUserid(userid).setSafeStatus(safestatus).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the query most recently stored by geiSecurityLog.
		UserTask.cancelTask(selectSecurityLogTask, true);
	}
}
