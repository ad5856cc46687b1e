/*
 * Loads the drawer list once in initView, from a local room query filtered by the logged-on user
 * and that user's last house. A tap is passed on through a cast of the hosting activity.
 */
package com.alrara.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrara.R;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.RoomModel;
import com.alrara.manager.GlobalManager;
import com.alrara.ui.BaseFragment;

import de.greenrobot.dao.Property;

/**
 * Side drawer: the rooms of the current house from the local tables. Tapping a room hands its
 * position, name and id to the hosting activity.
 */
public class MenuFragment extends BaseFragment {

	private ListView listview;
	private NavDrawerListAdapter navDrawerListAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_menu_drawer;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		listview = (ListView) mRootView.findViewById(R.id.lv_menu_rooms);
		navDrawerListAdapter = new NavDrawerListAdapter(listview);
		listview.setAdapter(navDrawerListAdapter);
		// A logged-on user and a last house for that user must exist, or these calls throw.
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		String houseid = GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();
		// The property and value arrays pair by index: Userid with userid, Houseid with houseid.
		navDrawerListAdapter.setData(new RoomModelImpl().query(
				new Property[] { RoomModelDao.Properties.Userid, RoomModelDao.Properties.Houseid },
				new Object[] { userid, houseid }, null, false));
	}

	@Override
	protected void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header views, so the click position indexes the adapter
				// directly.
				RoomModel roomModel = navDrawerListAdapter.getItem(position);
				((SLMenuListOnItemClickListener) getActivity()).selectItem(position,
						roomModel.getRoomname(), roomModel.getRoomid());
			}
		});
	}

	/**
	 * The cast in onItemClick throws ClassCastException if the hosting activity does not implement
	 * this.
	 */
	public interface SLMenuListOnItemClickListener {
		void selectItem(int position, String title, String id);
	}
}
