/*
 * Shows the logged-in user's account: nickname, avatar from a stored file path, a QR code built
 * from the user id, and a swipe-to-delete list of that user's houses read from the local database.
 * Deleting a house calls HouseDeletePresenter with callbacks that update the adapter, show toasts
 * and remove the local row only after success. Adding a house opens another screen with request
 * code 100, and onActivityResult with that code reloads every part of the screen the same way
 * initView does. The logout text view opens LoginActivity and closes this screen.
 */
package com.alrara.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.impl.HouseInfoModelImpl;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.UserModel;
import com.alrara.gjh.cehuadelete.view.SwipeMenu;
import com.alrara.gjh.cehuadelete.view.SwipeMenuCreator;
import com.alrara.gjh.cehuadelete.view.SwipeMenuItem;
import com.alrara.gjh.cehuadelete.view.SwipeMenuListView;
import com.alrara.manager.GlobalManager;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.adapter.AccountHouseAdapter;
import com.alrara.ui.define_interface.HouseDeleteModel;
import com.alrara.ui.presenter.HouseDeletePresenter;
import com.alrara.utils.CommonUtils;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import de.greenrobot.dao.Property;

import java.util.List;

public class AccountActivity extends BaseActivity {
    private TextView tv_name;
    private LinearLayout ll_name;
    private ImageView iv_userqrcode;
    private CircleImageView iv_avatar;
    private LinearLayout ll_addhouse;
    private SwipeMenuListView listview;
    private AccountHouseAdapter accountHouseAdapter;
    /**
     * Holds the result of the last house query; swipe-menu clicks read houses from it by position.
     */
    private List<HouseInfoModel> list = null;
    /**
     * Declares its own field, hiding the base class's tv_toolbar_right; findView fills this one
     * and the logout listener uses it.
     */
    private TextView tv_toolbar_right;
    
    @Override
    protected int layoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void findView() {
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        listview = (SwipeMenuListView) findViewById(R.id.listview);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        iv_userqrcode = (ImageView) findViewById(R.id.iv_userqrcode);
        tv_toolbar_right = (TextView) findViewById(R.id.tv_toolbar_right);
        ll_addhouse = (LinearLayout) findViewById(R.id.ll_addhouse);
    }

    public void deleteHouse(final HouseInfoModel houseInfoModel) {
    	// A local DAO used only once the server reports success, to drop the matching house row.
    	final HouseInfoModelImpl houseInfoModelImpl = new HouseInfoModelImpl();
    	// This presenter is a local, not a field, so the base class's reflective lifecycle calls
    	// never reach it.
    	HouseDeletePresenter deletePresenter = new HouseDeletePresenter(new HouseDeleteModel() {

			@Override
			public void onDeleteUserHouseListStarted() {
		         // The loading dialog is stored in mDialog so the base dismissDialog and onDestroy
		         // can close it.
		         mDialog = ViewUtils.createLoadingDialog(mContext, R.string.deleteing);
				
			}

			@Override
			public void onDeleteUserHouseListSuccessed(String result) {
				// The item is removed from the adapter, not from list, and the view is then
				// refreshed.
				accountHouseAdapter.removeItem(houseInfoModel);
				accountHouseAdapter.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();

				dismissDialog();
				// The local row is deleted only after the server call succeeds, so a failed
				// request leaves the database unchanged.
				houseInfoModelImpl.deleteByHouseid(houseInfoModel.getHouseid());
			}

			@Override
			public void onDeleteUserHouseListFinished() {
				dismissDialog();
			}

			@Override
			public void onDeleteUserHouseListFailed(String result, Exception e) {
				// Failure only shows a toast; closing the dialog is left to the finished callback.
				Toast.makeText(getApplicationContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
				
			}
    		
    	});
    	// The request is sent as the most recently logged-in user.
    	UserModel lastLogonUser = GlobalManager.getinstance().getLastLogonUser();
    	String userid = lastLogonUser.getUserid();
    	String houseid = houseInfoModel.getHouseid();
    	deletePresenter.deleteUserScenes(houseid, userid);
    	
    	
    }
    
    @Override
    protected void initView(Bundle state) {
        setTitle(getString(R.string.setting_account_title));
        tv_toolbar_right.setText(getString(R.string.logout));
        setSubTitle(getString(R.string.back));
        GlobalSharedPreference GSP = new GlobalSharedPreference();
        String avatarPath = GSP.getAvatarPath();
        // Wraps the stored file path in the file scheme so the image loader reads it from disk.
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(avatarPath), iv_avatar);
        //账号信息
        UserModel lastLogonUser = GlobalManager.getinstance().getLastLogonUser();
        tv_name.setText(lastLogonUser.getNickname());
        //家庭住址
        accountHouseAdapter = new AccountHouseAdapter(listview);
        listview.setAdapter(accountHouseAdapter);

        HouseInfoModelImpl houseInfoModelImpl = new HouseInfoModelImpl();
        // Selects houses whose Userid equals the current user's id.
        list = houseInfoModelImpl.query(new Property[]{HouseInfoModelDao.Properties.Userid},
                new Object[]{lastLogonUser.getUserid()}, null, false);
        accountHouseAdapter.setData(list);

        // 创建
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only one menu item is added, so index 0 in the click listener below always means
                // this delete item.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());//item
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0XF9, 0X3F, 0X25)));//背景
                // 90 dp is turned into pixels for the current screen, for example 180 px at a
                // density of 2.0.
                deleteItem.setWidth(dp2px(90));  //宽度
                deleteItem.setIcon(R.drawable.ic_delete);// 设置图标
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position indexes into list, the same query result handed to the adapter.
                HouseInfoModel houseInfoModel = list.get(position);
                switch (index) {
                    case 0:// delete
                        deleteHouse(houseInfoModel);
                        break;
                    default:
                        break;
                }
            }
        });

        // 滑动监听
        listview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        // item长按事件
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // The QR content is the literal prefix followed by the user id.
        String qrcontext = "05," + lastLogonUser.getUserid();
        iv_userqrcode.setImageBitmap(CommonUtils.generateQRCode(qrcontext));
    }

    @Override
    protected void setListener() {
        ll_addhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SignupRegisterSuccessfullyActivity.class);
                intent.putExtra("account_activity", "AccountActivity");
                // The request code 100 ties this launch to the reload in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserQrcodeActivity.class);
                startActivity(intent);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the clicked house from the adapter and opens its detail screen with id and
                // name.
                HouseInfoModel houseInfoModel = (HouseInfoModel) accountHouseAdapter
                        .getItem(position);
                HouseInfoActivity.launch(mContext, houseInfoModel.getHouseid(),
                        houseInfoModel.getHousename());
            }
        });
        tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen so going back from login does not return to the
                // account.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the screen reloads whatever result code the
        // add-house screen returns.
        if (requestCode == 100) {
            GlobalSharedPreference GSP = new GlobalSharedPreference();
            String avatarPath = GSP.getAvatarPath();
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(avatarPath), iv_avatar);
            //账号信息
            UserModel lastLogonUser = GlobalManager.getinstance().getLastLogonUser();
            tv_name.setText(lastLogonUser.getNickname());
            //家庭住址

            HouseInfoModelImpl houseInfoModelImpl = new HouseInfoModelImpl();
            list = houseInfoModelImpl.query(new Property[]{HouseInfoModelDao.Properties.Userid},
                    new Object[]{lastLogonUser.getUserid()}, null, false);
            accountHouseAdapter.setData(list);
            // Unlike initView, a refresh is requested explicitly because the adapter already shows
            // older data.
            accountHouseAdapter.notifyDataSetChanged();
            String qrcontext = "05," + lastLogonUser.getUserid();
            iv_userqrcode.setImageBitmap(CommonUtils.generateQRCode(qrcontext));
        }
    }

    /**
     * Converts density-independent pixels to raw pixels, truncating the fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
