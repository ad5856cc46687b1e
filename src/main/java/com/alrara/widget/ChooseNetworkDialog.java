/*
 * Shows a list of NetworkBean items through NetworkListAdapter in a dialog that does not close on
 * outside touches. The dialog is as wide as the screen minus 48 dp on each side. A tapped row's
 * item is handed to the registered IChooseNetWorkItem. The adapter and list exist only after
 * onCreate, so setData and addData need the dialog to have been created first.
 */
package com.alrara.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrara.R;
import com.alrara.bean.NetworkBean;
import com.alrara.ui.adapter.NetworkListAdapter;
import com.alrara.utils.MeasureUtil;

import java.util.List;

public class ChooseNetworkDialog extends Dialog {
	private ListView listview;
	private NetworkListAdapter networkListAdapter;
	IChooseNetWorkItem chooseNetWorkItem;

	public ChooseNetworkDialog(Context context) {
		super(context, R.style.selectorDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);

		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.activity_choose_network, null);
		listview = (ListView) contentView.findViewById(R.id.listview);
		setContentView(contentView);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Example: a 1080 px wide screen at density 3.0 gives 1080 - 144*2 = 792 px.
		lp.width = MeasureUtil.getInstance().getScreenWidth()
				- MeasureUtil.getInstance().dip2px(48) * 2; // 宽度
		dialogWindow.setAttributes(lp);

		networkListAdapter = new NetworkListAdapter(listview);
		listview.setAdapter(networkListAdapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NetworkBean bean = (NetworkBean) parent
						.getItemAtPosition(position);
				// The listener is called without a null check, so setOnclickLister must be called
				// before any row can be tapped.
				chooseNetWorkItem.OnclicKListener(bean);
			}
		});

	}

	public void setOnclickLister(IChooseNetWorkItem chooseNetWorkItem) {
		this.chooseNetWorkItem = chooseNetWorkItem;
	}

	public void setData(List<NetworkBean> networkBeans) {
		// networkListAdapter is assigned in onCreate, so this needs the dialog to have been
		// created first.
		networkListAdapter.setData(networkBeans);
	}

	public void addData(NetworkBean network) {
		networkListAdapter.addItem(network);
	}

	public interface IChooseNetWorkItem {
		public void OnclicKListener(NetworkBean bean);
	}

}
