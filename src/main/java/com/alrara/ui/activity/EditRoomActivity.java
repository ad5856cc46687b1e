/*
 * Creates a room or edits an existing one from a name field and a swipeable row of six room-type
 * icons. A ROOMID extra, or the same key in saved state, selects edit mode. In that mode the
 * matching RoomModel for the logged-on user is loaded and its name and type prefill the form.
 * Without it, a new RoomModel of type "1" is used. Each page change writes that page's type code
 * into roomModel. The toolbar's right button and tv_add both choose update() or create() with the
 * same roomid test. Each method shows a loading dialog, toasts the outcome and finishes on
 * success.
 */
package com.alrara.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.bean.ResultData;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.RoomModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.task.AddRoomTask;
import com.alrara.service.task.UpdateRoomTask;
import com.alrara.ui.BaseActivity;
import com.alrara.utils.SafeAsyncTask;
import com.alrara.utils.UserTask;
import com.alrara.utils.ViewUtils;

import de.greenrobot.dao.Property;

import java.util.List;

public class EditRoomActivity extends BaseActivity {
	private MyPageAdapter myPageAdapter;
	private ViewPager viewpager;
	private EditText et_name;
	private ImageView iv_to_left, iv_to_right;
	private TextView tv_add;
	/**
	 * Key shared by the launch intent extra and the saved-instance bundle.
	 */
	private static final String ROOMID = "ROOMID";
	private UpdateRoomTask updateRoomTask;
	/**
	 * Holds the form state: the loaded row in edit mode, or a new object in create mode whose room
	 * type follows the current page.
	 */
	private RoomModel roomModel;
	private String roomid;
	private AddRoomTask addRoomTask;

	@Override
	protected int layoutId() {
		return R.layout.activity_editroom;
	}

	@Override
	protected void findView() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		iv_to_left = (ImageView) findViewById(R.id.iv_to_left);
		iv_to_right = (ImageView) findViewById(R.id.iv_to_right);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_add = (TextView) findViewById(R.id.tv_add);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			roomid = getIntent().getStringExtra(ROOMID);
		} else {
			roomid = savedInstanceState.getString(ROOMID);
		}
		myPageAdapter = new MyPageAdapter();
		viewpager.setAdapter(myPageAdapter);
		setTitle(getString(R.string.add_room));
		setSubTitle(getString(R.string.back));
		setRightTitle(getString(R.string.finish));
		if (!TextUtils.isEmpty(roomid)) {
			RoomModelImpl roomModelImpl = new RoomModelImpl();
			UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
			List<RoomModel> list = roomModelImpl.query(new Property[] {
					RoomModelDao.Properties.Roomid,
					RoomModelDao.Properties.Userid }, new String[] {
					roomid, userModel.getUserid() }, null, false);
			// If no row matches, roomModel stays null, so update() does nothing and page changes
			// are not recorded.
			if (list != null && !list.isEmpty()) {
				roomModel = list.get(0);
				et_name.setText(roomModel.getRoomname());
				// Places the cursor after the prefilled name.
				Selection.setSelection(et_name.getText(), roomModel.getRoomname().length());
				// Converts the stored type code to a page index: types 1 to 5 map to pages 0 to 4,
				// and type 0 maps to the last page, 5. For example, type "3" shows page 2. A code
				// outside 0 to 5 leaves the pager on its first page.
				switch (Integer
						.valueOf(roomModel.getRoomtype())) {
				case 0:
					viewpager.setCurrentItem(5);
					break;
				case 1:
					viewpager.setCurrentItem(0);
					break;
				case 2:
					viewpager.setCurrentItem(1);
					break;
				case 3:
					viewpager.setCurrentItem(2);
					break;
				case 4:
					viewpager.setCurrentItem(3);
					break;
				case 5:
					viewpager.setCurrentItem(4);
					break;
				}
			}
		} else {
			// Type "1" corresponds to page 0, the page the pager starts on, so the default type
			// and the icon shown agree before any swipe.
			roomModel = new RoomModel();
			roomModel.setRoomtype("1");
		}
	}

	@Override
	protected void setListener() {
		iv_to_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ViewPager clamps the index, so pressing left on the first page or right on the
				// last does nothing.
				viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
			}
		});

		iv_to_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
			}
		});
		tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(roomid)) {
					update();
				} else {
					create();
				}
			}
		});
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(roomid)) {
					update();
				} else {
					create();
				}
			}
		});
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// The inverse of the mapping in initView: pages 0 to 4 give types "1" to "5" and
				// page 5 gives "0", so page 2 gives "3" and loading type "3" returns to page 2.
				String roomtype = "";
				switch (position) {
				case 0:
					roomtype = "1";
					break;
				case 1:
					roomtype = "2";
					break;
				case 2:
					roomtype = "3";
					break;
				case 3:
					roomtype = "4";
					break;
				case 4:
					roomtype = "5";
					break;
				case 5:
					roomtype = "0";
					break;
				}
				if (roomModel != null) {
					roomModel.setRoomtype(roomtype);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both tasks are cancelled when the screen goes away, so their callbacks no longer act on
		// a destroyed activity.
		UserTask.cancelTask(updateRoomTask, false);
		UserTask.cancelTask(addRoomTask, false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(ROOMID, roomid);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.putString(ROOMID, roomid);
	}

	/**
	 * Opens in edit mode for the given room id.
	 */
	public static void launch(Context context, String roomid) {
		Intent intent = new Intent(context, EditRoomActivity.class);
		intent.putExtra(ROOMID, roomid);
		context.startActivity(intent);
	}

	/**
	 * Opens in create mode, since no ROOMID extra is supplied.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, EditRoomActivity.class);
		context.startActivity(intent);
	}

	private void update() {
		// Repeated taps while an update is still running are ignored; the name is copied from the
		// field only when a new task is started.
		if (roomModel != null && !SafeAsyncTask.isRunning(updateRoomTask)) {
			roomModel.setRoomname(et_name.getText().toString());
			updateRoomTask = new UpdateRoomTask() {
				@Override
				public void onPreExecute() {
					mDialog = ViewUtils
							.createLoadingDialog(mContext, R.string.loading);
				}

				@Override
				public void onSuccess(ResultData<?> result) {
					// A result that arrives but reports failure gets the same toast as an
					// exception, but only success closes the screen.
					if (result.isSuccess()) {
						Toast.makeText(getApplicationContext(),
								R.string.update_success, Toast.LENGTH_SHORT)
								.show();
						EditRoomActivity.this.finish();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.update_failed, Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void onFailure(Exception e) {
					Toast.makeText(getApplicationContext(),
							R.string.update_failed, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					dismissDialog();
				}
			};
			updateRoomTask.setRoomModel(roomModel).start();
		}
	}

	private void create() {
		// The task object is built before the name is checked; if the name is empty, only a toast
		// is shown and the task is not started.
		if (!SafeAsyncTask.isRunning(addRoomTask)) {
			addRoomTask = new AddRoomTask() {
				@Override
				public void onPreExecute() {
					mDialog = ViewUtils.createLoadingDialog(mContext,
							R.string.creating_room);
				}

				@Override
				public void onSuccess(ResultData<?> result) {
					if (result.isSuccess()) {
						Toast.makeText(getApplicationContext(),
								R.string.create_room_success,
								Toast.LENGTH_SHORT).show();
						EditRoomActivity.this.finish();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.create_room_failed,
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Exception e) {
					Toast.makeText(getApplicationContext(),
							R.string.create_room_failed, Toast.LENGTH_SHORT)
							.show();
				}

				@Override
				public void onFinish() {
					dismissDialog();
				}
			};
			RoomTemplateBean roomTemplateBean = new RoomTemplateBean();
			if (TextUtils.isEmpty(et_name.getText())) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.fragment_device_scene_ic_input),
						Toast.LENGTH_SHORT).show();
			} else {
				roomTemplateBean.setName(et_name.getText().toString());
				// Uses the type tracked by onPageSelected on the new RoomModel, which is "1" if
				// the user never swiped.
				roomTemplateBean.setType(Integer.valueOf(roomModel.getRoomtype()));
				addRoomTask.setRoom(roomTemplateBean).start();
			}

		}
	}

	/**
	 * Builds six ImageViews once and reuses them as the pager's pages; the order of imgIdArray
	 * must match the page-to-type mapping in initView and onPageSelected.
	 */
	public class MyPageAdapter extends PagerAdapter {
		private ImageView[] mImageViews;
		private int[] imgIdArray = { R.drawable.ic_kitchen,
				R.drawable.ic_livingroom, R.drawable.ic_bedroom,
				R.drawable.ic_bathroom, R.drawable.ic_studyroom,
				R.drawable.ic_others };

		public MyPageAdapter() {
			mImageViews = new ImageView[imgIdArray.length];
			for (int i = 0; i < mImageViews.length; i++) {
				ImageView imageView = new ImageView(mContext);
				mImageViews[i] = imageView;
				imageView.setImageResource(imgIdArray[i]);
			}
		}

		@Override
		public int getCount() {
			return imgIdArray.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mImageViews[position
					% mImageViews.length]);
		}

		/**
		 * 载入图片进去，用当前的position 除以 图片数组长度取余数是关键
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mImageViews[position
					% mImageViews.length], 0);
			// getCount equals the array length, so position is always within range and the modulo
			// returns it unchanged; for example, 5 % 6 is 5.
			return mImageViews[position % mImageViews.length];
		}
	}

}
