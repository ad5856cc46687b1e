/*
 * Shows a form for a house's name, address and notes and passes it to a CreateNewHousePresenter,
 * which reports progress through the CreateNewHouseViewModel callbacks. The "account_activity"
 * extra decides the mode: without it the screen belongs to the sign-up flow, with it the screen
 * was opened from elsewhere. That mode sets the subtitle and what the navigation item does. Size
 * changes of the keyboard-aware root layout scroll the form so the lower fields stay visible while
 * the soft keyboard is up.
 */
package com.alrara.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrara.R;
import com.alrara.ui.BaseActivity;
import com.alrara.ui.define_interface.CreateNewHouseViewModel;
import com.alrara.ui.presenter.CreateNewHousePresenter;
import com.alrara.utils.MeasureUtil;
import com.alrara.utils.ViewUtils;
import com.alrara.widget.KeyboardRelativeLayout;
import com.nineoldandroids.view.ViewHelper;

public class SignupCreateNewHouseActivity extends BaseActivity implements CreateNewHouseViewModel {
	/**
	 * Null or empty means the sign-up flow; any other value means the screen was opened from
	 * elsewhere and its back action just finishes.
	 */
	private String whitch_activity = "";
	
    private EditText et_name;
    private EditText et_address;
    private EditText et_notes;
    private TextView tv_next;


    private CreateNewHousePresenter createNewHousePresenter;
    private KeyboardRelativeLayout rl_keyboard;
    
    private int frameHeight;
    private ScrollView scollview;
    private TextView tv_previous;

    @Override
    protected int layoutId() {
        return R.layout.activity_newhouse;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Height threshold used by adjustLayout: screen height minus 250 dp. On a 1920-pixel
    	// screen where dip2px(250) gives 750 it is 1170, so a layout height below 1170 counts as
    	// keyboard shown.
    	frameHeight = MeasureUtil.getInstance().getScreenHeight() - MeasureUtil.getInstance().dip2px(250.0F);
    	// Pan mode moves the window rather than resizing it when the soft keyboard opens.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    
    @Override
    protected void findView() {
        tv_next = (TextView) findViewById(R.id.tv_next);

        et_name = (EditText) findViewById(R.id.et_name);
        et_address = (EditText) findViewById(R.id.et_address);
        et_notes = (EditText) findViewById(R.id.et_notes);
        rl_keyboard = (KeyboardRelativeLayout) findViewById(R.id.rl_keyboard);
        scollview = (ScrollView) findViewById(R.id.scollview);
        tv_previous = (TextView) findViewById(R.id.tv_previous);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    	whitch_activity = getIntent().getStringExtra("account_activity");
        setTitle(getString(R.string.add_new_house));
        if (TextUtils.isEmpty(whitch_activity)) {
        	setSubTitle(getString(R.string.signup));
		}else {
			setSubTitle(getString(R.string.back));
		}
        
    }
    
    @Override
    protected void setListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String housename = et_name.getText().toString();

                String address =et_address.getText().toString();

                String note = et_notes.getText().toString();

                // Only the house name is required; address and notes may be empty.
                if (TextUtils.isEmpty(housename)) {
                    Toast.makeText(getApplicationContext(), R.string.please_input_housename,
                            Toast.LENGTH_SHORT).show();
                } else {
                    createNewHousePresenter.createNewHouse(housename, address, note);
                }

            }
        });


        nav_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In the sign-up flow the keyboard is hidden before SignupWarningActivity starts;
				// otherwise the screen simply closes.
				if (TextUtils.isEmpty(whitch_activity)) {
					ViewUtils.hiddenKeyBoard(mContext);
				
					SignupWarningActivity.launch(mContext);
				
				}else {
					finish();
				}
				
				
			}
		});
        
        rl_keyboard.setOnSizeChangedListener(new KeyboardRelativeLayout.onSizeChangedListener() {
			
			@Override
			public void onChanged(boolean w, int h, int oldh) {
				adjustLayout(w, h);
			}
		});
        
        // Returning true consumes touches on the root layout, so tapping outside a field only
        // hides the keyboard.
        rl_keyboard.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewUtils.hiddenKeyBoard(SignupCreateNewHouseActivity.this);
				return true;
			}
		});
        tv_previous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
    }

    public static void launch(Activity mActivity) {
        // popup_in animates the incoming screen; 0 gives the outgoing one no animation.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(mActivity,
                R.anim.popup_in, 0);
        Intent intent = new Intent(mActivity, SignupCreateNewHouseActivity.class);
        ActivityCompat.startActivity(mActivity, intent, options.toBundle());
    }

    
    @Override
    public void onHouseCreateStarted() {
        mDialog = ViewUtils.createLoadingDialog(mContext, R.string.creating_house);

    }
    @Override
    public void onHouseCreateSuccess() {
        // On success the flow moves on to RoomTemplateActivity and this screen is finished so back
        // does not return to the form.
        Intent intent = new Intent(mContext, RoomTemplateActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onHouseCreateFailed(String message, Exception e) {
        if(!TextUtils.isEmpty(message))
        {
            Toast.makeText(getApplicationContext(), message,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.create_house_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onHouseCreateFinished() {
        dismissDialog();
    }
    
    private void adjustLayout(final boolean isShow, final int h) {
		
		
		// Either the layout's flag or a height below frameHeight counts as the keyboard being
		// open. The 300 ms delay lets the resized layout settle first.
		if (isShow || h < frameHeight) {
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					// The root view's height is at least the scroll view's, so scrolling by it
					// pushes the form as far down as the scroll view allows.
					int y = rl_keyboard.getRootView().getHeight();
					ViewHelper.setScrollY(scollview, y);
					
				}
			}, 300);
			
		}else {
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					
				}
			}, 10);
		}
	}
}
