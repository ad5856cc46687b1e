/*
 * Binds ScenesCountModel items to the item_grid_scene cell of a BaseDynamicGridAdapter grid,
 * sizing each square tile to a quarter of the screen width less a margin. getView recycles cells
 * through a ViewHolder, turns the scene's image string into a number and lets build choose between
 * two drawable families: sceneicondel when the adapter is in delete mode and sceneiconnodel
 * otherwise. In delete mode, tapping the whole tile sends a delete request through
 * SceneDeletePresenter for the last logged-on user. Success removes the scene from the adapter,
 * and both success and failure show the returned message as a toast.
 */
package com.alrara.ui.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.dao.model.ScenesCountModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.scene.move.widget.util.BaseDynamicGridAdapter;
import com.alrara.ui.define_interface.SceneDeleteModel;
import com.alrara.ui.presenter.SceneDeletePresenter;

import java.util.List;

public class SceneFragmentOrderAdapter extends BaseDynamicGridAdapter {

	private SceneDeletePresenter sceneDeletePresenter;
	/**
	 * Fixed at construction; it selects the drawable family in build and decides whether tiles get
	 * a delete click handler at all.
	 */
	private boolean isShowDeleteIcon = false;
	private List<ScenesCountModel> items;

	public SceneFragmentOrderAdapter(Context context, List<ScenesCountModel> items,
			int columnCount, boolean isShowDeleteIcon) {
		// The same list goes to the base adapter, which serves the items that getSceneObject
		// returns by position.
		super(context, items, columnCount);
		this.items = items;
		this.isShowDeleteIcon = isShowDeleteIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled view is offered; the holder kept as the tag spares later
		// findViewById calls on the same cell.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.item_grid_scene, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ScenesCountModel scenesModel = (ScenesCountModel) getSceneObject(position);

		// Image number 1 is used when the model is null, its image field is null, or the string is
		// not a number; "12" selects icon 12 of the active family.
		int sceneimg = 1;
		if (scenesModel != null) {
			if (scenesModel.getSceneimg() != null) {
				// A failed parse falls through to the catch and leaves the default of 1, so a
				// non-numeric value still draws icon 1.
				try {
					sceneimg = Integer.parseInt(scenesModel.getSceneimg());
				} catch (Exception e) {
					// non-numeric image id: keep the default icon
				}
			}
		}
		holder.build(scenesModel.getScenename(), sceneimg);
		// Without the delete flag no listener is attached here, so tapping a tile does nothing
		// from this adapter.
		if (isShowDeleteIcon) {
			// The whole background tile is the click target, and the listener is replaced on every
			// bind so a recycled cell deletes the scene captured for its current position.
			holder.ll_set_bg_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A fresh presenter is created per tap; only the success and failure callbacks
					// act, and the started and finished callbacks are left empty.
					sceneDeletePresenter = new SceneDeletePresenter(new SceneDeleteModel() {

						@Override
						public void onDeleteUserScenesListStarted() {

						}

						@Override
						public void onDeleteUserScenesListSuccessed(String message) {
							// Removal goes through the base adapter's remove with the exact model
							// object this cell was bound to.
							SceneFragmentOrderAdapter.this.remove(scenesModel);
							Toast.makeText(getContext(), message + "", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onDeleteUserScenesListFailed(String message, Exception e) {
							Toast.makeText(getContext(), message + "", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onDeleteUserScenesListFinished() {

						}

					});
					// The request pairs the last logged-on user's id with this scene's id.
					UserModel userModel = GlobalManager.getinstance().getLastLogonUser();
					String userid = userModel.getUserid();
					String sceneid = scenesModel.getSceneid();
					sceneDeletePresenter.deleteUserScenes(userid, sceneid);
				}

			});
		}
		return convertView;
	}

	/**
	 * Inner rather than static so it can use the adapter's getContext, getWidth, dip2px and the
	 * isShowDeleteIcon flag.
	 */
	private class ViewHolder {
		private TextView titleText;
		private LinearLayout ll_set_bg_img;
		@SuppressWarnings("unused")
		private ImageView iv_delete;

		@SuppressLint("NewApi")
		private ViewHolder(View view) {
			iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			titleText = (TextView) view.findViewById(R.id.item_title);
			ll_set_bg_img = (LinearLayout) view.findViewById(R.id.ll_set_bg_img);
			ViewGroup.LayoutParams params = ll_set_bg_img.getLayoutParams();
			// The tile is square: the screen width minus 40 dp, split in four. At 1080 px wide and
			// density 3, dip2px gives 120 and each side is (1080 - 120) / 4 = 240 px.
			params.width = (getWidth() - dip2px(getContext(), 40)) / 4;
			params.height = (getWidth() - dip2px(getContext(), 40)) / 4;

			ll_set_bg_img.setRight(20);
			ll_set_bg_img.setLeft(20);
			ll_set_bg_img.setLayoutParams(params);
		}

		@SuppressLint("NewApi")
		void build(String title, int whichimg) {
			titleText.setText(title);
			// In delete mode, numbers 1 to 18 map onto sceneicondel1 to sceneicondel18, so a mark
			// is drawn on the tile image itself.
			if (isShowDeleteIcon) {
				if (whichimg == 1) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel1));
				} else if (whichimg == 2) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel2));
				} else if (whichimg == 3) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel3));
				} else if (whichimg == 4) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel4));
				} else if (whichimg == 5) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel5));
				} else if (whichimg == 6) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel6));
				} else if (whichimg == 7) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel7));
				} else if (whichimg == 8) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel8));
				} else if (whichimg == 9) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel9));
				} else if (whichimg == 10) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel10));
				} else if (whichimg == 11) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel11));
				} else if (whichimg == 12) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel12));
				} else if (whichimg == 13) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel13));
				} else if (whichimg == 14) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel14));
				} else if (whichimg == 15) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel15));
				} else if (whichimg == 16) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel16));
				} else if (whichimg == 17) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel17));
				} else if (whichimg == 18) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneicondel18));
				} else if (whichimg == Integer.parseInt("888")) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel19));
				}
			} else {
				// Outside delete mode, numbers 1 to 18 map onto sceneiconnodel1 to
				// sceneiconnodel18.
				if (whichimg == 1) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel1));
				} else if (whichimg == 2) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel2));
				} else if (whichimg == 3) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel3));
				} else if (whichimg == 4) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel4));
				} else if (whichimg == 5) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel5));
				} else if (whichimg == 6) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel6));
				} else if (whichimg == 7) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel7));
				} else if (whichimg == 8) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel8));
				} else if (whichimg == 9) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel9));
				} else if (whichimg == 10) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel10));
				} else if (whichimg == 11) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel11));
				} else if (whichimg == 12) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel12));
				} else if (whichimg == 13) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel13));
				} else if (whichimg == 14) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel14));
				} else if (whichimg == 15) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel15));
				} else if (whichimg == 16) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel16));
				} else if (whichimg == 17) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel17));
				} else if (whichimg == 18) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel18));
				} else if (whichimg == Integer.parseInt("888")) {
					ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
							R.drawable.sceneiconnodel19));
				}
			}
		}
	}

	/**
	 * Full width of the default display in pixels; ViewHolder derives the tile size from it.
	 */
	public int getWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 13 dp at density 1.5 is
		// 19.5, plus 0.5 gives 20.
		return (int) (dpValue * scale + 0.5f);
	}

}
