/*
 * Binds a list of ScenesModel items to the item_grid_scene cell of a BaseDynamicGridAdapter grid,
 * with square tiles sized to a third of the screen width. getView inflates or recycles a cell,
 * caches its views in a ViewHolder, parses the scene's image number and lets ViewHolder.build pick
 * the matching background drawable. When the adapter is built with the delete flag, each cell's
 * delete icon starts a SceneDeletePresenter request for the last logged-on user. A successful
 * reply removes that scene from the adapter, and both success and failure show the returned
 * message in a toast.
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
import com.alrara.dao.model.ScenesModel;
import com.alrara.dao.model.UserModel;
import com.alrara.manager.GlobalManager;
import com.alrara.scene.move.widget.util.BaseDynamicGridAdapter;
import com.alrara.ui.define_interface.SceneDeleteModel;
import com.alrara.ui.presenter.SceneDeletePresenter;

import java.util.List;

/** 根据参数进行是否显示删除图标 */

@Deprecated
public class SceneFragmentAdapter extends BaseDynamicGridAdapter {

	private SceneDeletePresenter sceneDeletePresenter;
	/**
	 * Fixed at construction; it decides whether getView sets the delete icon's visibility and
	 * attaches its click handler.
	 */
	private boolean isShowDeleteIcon = false;
	private List<ScenesModel> items;

	public SceneFragmentAdapter(Context context, List<ScenesModel> items, int columnCount,
			boolean isShowDeleteIcon) {
		super(context, items, columnCount);
		this.items = items;
		this.isShowDeleteIcon = isShowDeleteIcon;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id names an item only until the list is reordered or an
		// item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled view is offered; the holder stored as the tag spares
		// later findViewById calls on the same cell.
		if (convertView == null) {
			convertView =
					LayoutInflater.from(getContext()).inflate(
							R.layout.item_grid_scene, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ScenesModel scenesModel = (ScenesModel) getSceneObject(position);
		// Image number 1 is the fallback when the model or its image field is null; otherwise the
		// stored string is parsed, so "7" selects sceneicon7 in build.
		int sceneimg = 1;
		if (scenesModel != null) {
			if (scenesModel.getSceneimg() != null) {
				sceneimg = Integer.parseInt(scenesModel.getSceneimg());
			}
		}
		holder.build(scenesModel.getScenename(), sceneimg);
		// Items whose image value is "888" are drawn with ic_addscene by build and get no visible
		// delete icon; every other item shows it.
		if (isShowDeleteIcon) {
			if ("888".equals(scenesModel.getSceneimg()+"")) {
				holder.iv_delete.setVisibility(View.GONE);
			} else {
				holder.iv_delete.setVisibility(View.VISIBLE);
			}
			// The listener is replaced on every bind, so a recycled cell always deletes the scene
			// captured for its current position.
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new presenter is created per click; only the success and failure callbacks
					// act, both on the message the presenter passes back.
					sceneDeletePresenter = new SceneDeletePresenter(
							new SceneDeleteModel() {

								@Override
								public void onDeleteUserScenesListStarted() {

								}

								@Override
								public void onDeleteUserScenesListSuccessed(
										String message) {
									// Removal goes through the base adapter's remove with the same
									// model object this cell was bound to.
									SceneFragmentAdapter.this
											.remove(scenesModel);
									Toast.makeText(getContext(),
											message + "", Toast.LENGTH_SHORT)
											.show();
								}

								@Override
								public void onDeleteUserScenesListFailed(
										String message, Exception e) {
									Toast.makeText(getContext(),
											message + "", Toast.LENGTH_SHORT)
											.show();
								}

								@Override
								public void onDeleteUserScenesListFinished() {

								}

							});
					// The delete request is keyed by the last logged-on user's id and this scene's
					// id.
					UserModel userModel = GlobalManager.getinstance()
							.getLastLogonUser();
					String userid = userModel.getUserid();
					String sceneid = scenesModel.getSceneid();
					sceneDeletePresenter.deleteUserScenes(userid,
							sceneid);
				}

			});

		}
		return convertView;
	}

	/**
	 * Inner rather than static so it can call the adapter's getContext, getWidth and dip2px while
	 * sizing the tile.
	 */
	private class ViewHolder {
		private TextView titleText;
		private LinearLayout ll_set_bg_img;
		private ImageView iv_delete;

		@SuppressLint("NewApi")
		private ViewHolder(View view) {
			iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
			titleText = (TextView) view.findViewById(R.id.item_title);
			ll_set_bg_img = (LinearLayout) view.findViewById(R.id.ll_set_bg_img);
			ViewGroup.LayoutParams params = ll_set_bg_img
					.getLayoutParams();
			// The tile is square: the screen width minus 40 dp, split in three. At 1080 px wide
			// and density 3, dip2px gives 120 and each side is (1080 - 120) / 3 = 320 px.
			params.width = (getWidth() - dip2px(getContext(),
					40)) / 3;
			params.height = (getWidth() - dip2px(getContext(),
					40)) / 3;
			ll_set_bg_img.setRight(20);
			ll_set_bg_img.setLeft(20);
			ll_set_bg_img.setLayoutParams(params);
		}

		@SuppressLint("NewApi")
		void build(String title, int whichimg) {
			titleText.setText(title);
			if (whichimg == 1) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon1));
			} else if (whichimg == 2) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon2));
			} else if (whichimg == 3) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon3));
			} else if (whichimg == 4) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon4));
			} else if (whichimg == 5) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon5));
			} else if (whichimg == 6) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon6));
			} else if (whichimg == 7) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon7));
			} else if (whichimg == 8) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon8));
			} else if (whichimg == 9) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon9));
			} else if (whichimg == 10) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon10));
			}else if (whichimg == 11) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon11));
			}else if (whichimg == 12) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon12));
			}else if (whichimg == 13) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon13));
			}else if (whichimg == 14) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon14));
			}else if (whichimg == 15) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon15));
			}else if (whichimg == 16) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon16));
			}else if (whichimg == 17) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon17));
			}else if (whichimg == 18) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.sceneicon18));
			}
			else if (whichimg == Integer.parseInt("888")) {
				ll_set_bg_img.setBackgroundDrawable(getContext().getResources().getDrawable(
						R.drawable.ic_addscene));
			}

		}
	}

	/**
	 * Full width of the default display in pixels; ViewHolder derives the tile size from it.
	 */
	public int getWidth() {
		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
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
