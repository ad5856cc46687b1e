/*
 * Screen for choosing a room-count template: the user swipes a looping six-image carousel, adjusts
 * six room counts with plus and minus buttons, then passes the counts on. initView builds one dot
 * indicator and one ImageView per image, installs an adapter that reports Integer.MAX_VALUE pages
 * and maps every position onto the six images by modulo, and starts the pager far from position
 * zero. Each page selection lights the matching dot and overwrites the six count TextViews with
 * that template's presets. The counts live only as the text of those TextViews; every handler
 * parses and rewrites that text. findView must fill the fields before initView and setListener
 * read them.
 */
package com.alrara.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.ui.BaseActivity;

public class RoomTemplateActivity extends BaseActivity  implements ViewPager.OnPageChangeListener{
	
	private ViewPager viewPager; // 安卓的ViewPager
    /**
     * Dot indicators, one per image, added to group in order; index i is highlighted when a page
     * maps to image i.
     */
    private ImageView[] tips;  
    /**
     * One reusable ImageView per image; the adapter adds and removes these same instances instead
     * of creating views per position.
     */
    private ImageView[] mImageViews;  
    /**
     * Drawable ids of the template images; its length sets the size of tips and mImageViews.
     */
    private int[] imgIdArray;  
    private ViewGroup group;
    private ImageView iv_to_right;
    private ImageView iv_to_left;
    
    private TextView iv_add_kitchen;
    private TextView iv_sub_kitchen;
    private TextView iv_add_livingroom;
    private TextView iv_sub_livingroom;
    
    private TextView iv_add_bedroom;
    private TextView iv_sub_bedroom;
    private TextView iv_add_bathroom;
    private TextView iv_sub_bathroom;
    
    private TextView iv_add_studyroom;
    private TextView iv_sub_studyroom;
    private TextView iv_add_others;
    private TextView iv_sub_others;
    
    /**
     * These six TextViews are the only store of the room counts, so their text must always be a
     * plain integer or Integer.valueOf throws NumberFormatException in the click handlers.
     */
    private TextView tv_kitchennum;
    private TextView tv_linvingroomnum;
    private TextView tv_bedroomnum;
    private TextView tv_bathroomnum;
    private TextView tv_studyroomnum;
    private TextView tv_othersroomnum;
    private TextView tv_rooms_num_title;
   
    
    private TextView tv_next;
    private TextView tv_previous;
    
	/**
	 * Layout resource that supplies every view id looked up in findView.
	 */
	@Override
	protected int layoutId() {
		return R.layout.activity_room_tempate;
	}
	
    /**
     * Only caches view references; no listeners or data are set here.
     */
    @Override  
    protected void findView() {  

      	tv_rooms_num_title=(TextView)findViewById(R.id.tv_rooms_num_title);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_previous = (TextView) findViewById(R.id.tv_previous);
        group = (ViewGroup) findViewById(R.id.ll_viewGroup); 
        viewPager = (ViewPager) findViewById(R.id.viewpager);  
        iv_to_left=(ImageView)findViewById(R.id.iv_to_left);
        iv_to_right=(ImageView)findViewById(R.id.iv_to_right);
        
       //+,- 控件
        iv_add_kitchen=(TextView)findViewById(R.id.iv_add_kitchen);
        iv_sub_kitchen=(TextView)findViewById(R.id.iv_sub_kitchen);
        iv_add_livingroom=(TextView)findViewById(R.id.iv_add_livingroom);
        iv_sub_livingroom=(TextView)findViewById(R.id.iv_sub_livingroom);
        iv_add_bedroom=(TextView)findViewById(R.id.iv_add_bedroom);
        iv_sub_bedroom=(TextView)findViewById(R.id.iv_sub_bedroom);
        iv_add_bathroom=(TextView)findViewById(R.id.iv_add_bathroom);
        iv_sub_bathroom=(TextView)findViewById(R.id.iv_sub_bathroom);
    	iv_add_studyroom=(TextView)findViewById(R.id.iv_add_studyroom);
    	iv_sub_studyroom=(TextView)findViewById(R.id.iv_sub_studyroom);
    	iv_add_others=(TextView)findViewById(R.id.iv_add_others);
    	iv_sub_others=(TextView)findViewById(R.id.iv_sub_others);
    
    	//显示房间数量的布局
    	tv_kitchennum =(TextView)findViewById(R.id.tv_kitchennum);
    	tv_linvingroomnum =(TextView)findViewById(R.id.tv_linvingroomnum);
    	tv_bedroomnum =(TextView)findViewById(R.id.tv_bedroomnum);
    	tv_bathroomnum =(TextView)findViewById(R.id.tv_bathroomnum);
    	tv_studyroomnum =(TextView)findViewById(R.id.tv_studyroomnum);
    	tv_othersroomnum =(TextView)findViewById(R.id.tv_othersroomnum);
    }  
  
    @Override  
    protected void initView(Bundle savedInstanceState) {  
		setTitle(getString(R.string.rooms_template_title));
		setSubTitle(getString(R.string.back));
  
        // 载入图片资源ID  
        imgIdArray = new int[] {  
                R.drawable.ic_room_template_4,  
                R.drawable.ic_room_template_5,  
                R.drawable.ic_room_template_6,  
                R.drawable.ic_room_template_7,  
                R.drawable.ic_room_template_8,  
                R.drawable.ic_room_template_9, 
                };  
  
        // 将点点加入到ViewGroup中  
        tips = new ImageView[imgIdArray.length];  
        for (int i = 0; i < tips.length; i++) {  
            ImageView imageView = new ImageView(this);  
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10,10));  
            tips[i] = imageView;  
            // The first dot starts focused because the starting page maps to image 0.
            if (i == 0) {  
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);  
            } else {  
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);  
            }  
              
            group.addView(imageView);  
        }  
  
        // 将图片装载到数组中  
        mImageViews = new ImageView[imgIdArray.length];  
        for (int i = 0; i < mImageViews.length; i++) {  
            ImageView imageView = new ImageView(this);  
            mImageViews[i] = imageView;  
            mImageViews[i].setBackgroundResource(imgIdArray[i]);  
        }  
  
        // 设置Adapter  
        viewPager.setAdapter(new MyPageAdapter());  
        // 设置监听，主要是设置点点的背景  
        viewPager.setOnPageChangeListener(this);  
        // 设置ViewPager的默认项, 设置为长度的10000倍，这样子开始就能往左滑动  
        viewPager.setCurrentItem((mImageViews.length) * 10000);  
    } 
    
	/**
	 * Wires navigation, carousel arrows and the twelve plus and minus buttons; each pair edits one
	 * count TextView through parse, change and setText.
	 */
	@Override
	protected void setListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// All six counts are read back from the screen, so they include any plus or minus
				// edits made after the last page selection.
				int kitchennum = Integer.valueOf(tv_kitchennum.getText().toString());
				int livingroomnum = Integer.valueOf(tv_linvingroomnum.getText().toString());
				int bedroomnum = Integer.valueOf(tv_bedroomnum.getText().toString());
				int bathroomnum = Integer.valueOf(tv_bathroomnum.getText().toString());
				int studyroomnum = Integer.valueOf(tv_studyroomnum.getText().toString());
				int othersroomnum = Integer.valueOf(tv_othersroomnum.getText().toString());
	
	              //根据地址模板选定房间数量接入配置界面

				RoomListActivity.launch(mContext, kitchennum, livingroomnum, bedroomnum, bathroomnum, studyroomnum, othersroomnum);
				// Finishing removes this screen from the back stack, so going back from the room
				// list does not return here.
				finish();
			}
        	
		});
        
        tv_previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
        });
        
        //向左滑动
        iv_to_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moving by one page triggers onPageSelected, which resets all six counts to the
				// new template's presets and discards manual edits.
				viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
			}
        	
        });
        
        //向右滑动
        iv_to_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
			}
        	
        });
        
        //房间+控件
        iv_add_kitchen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No upper bound is applied on increment; only the minus buttons clamp.
				int num = Integer.valueOf(tv_kitchennum.getText().toString());
				num=num + 1;
				tv_kitchennum.setText(String.valueOf(num));	
			}
        	
        });
        
        //房间-控件
        iv_sub_kitchen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int num=Integer.valueOf(tv_kitchennum.getText().toString());		
				// The check keeps a count at zero or above; tapping minus at 0 leaves the text
				// unchanged.
				if(num>=1){  
					num=num-1;
					tv_kitchennum.setText(String.valueOf(num));		  
				}
			}
        	
        });
        
        iv_add_livingroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The living room handlers repeat the kitchen pattern against tv_linvingroomnum.
				int num = Integer.valueOf(tv_linvingroomnum.getText().toString());
				num=num + 1;
				tv_linvingroomnum.setText(String.valueOf(num));	
			}
        	
        });
        
        //房间-控件
        iv_sub_livingroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int num=Integer.valueOf(tv_linvingroomnum.getText().toString());		
				if(num>=1){  
					num=num-1;
					tv_linvingroomnum.setText(String.valueOf(num));		  
				}
			}
        	
        });
        
        iv_add_bedroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bedroom, bathroom, study and other-room pairs below follow the same increment
				// and clamped decrement rule on their own TextViews.
				int num = Integer.valueOf(tv_bedroomnum.getText().toString());
				num=num + 1;
				tv_bedroomnum.setText(String.valueOf(num));	
			}
        	
        });
        
        //房间-控件
        iv_sub_bedroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int num=Integer.valueOf(tv_bedroomnum.getText().toString());		
				if(num>=1){  
					num=num-1;
					tv_bedroomnum.setText(String.valueOf(num));		  
				}
			}
        	
        });
        
        iv_add_bathroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int num = Integer.valueOf(tv_bathroomnum.getText().toString());
				num=num + 1;
				tv_bathroomnum.setText(String.valueOf(num));	
			}
        	
        });
        
        //房间-控件
        iv_sub_bathroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int num=Integer.valueOf(tv_bathroomnum.getText().toString());		
				if(num>=1){  
					num=num-1;
					tv_bathroomnum.setText(String.valueOf(num));		  
				}
			}
        	
        });
        
        iv_add_studyroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int num = Integer.valueOf(tv_studyroomnum.getText().toString());
				num=num + 1;
				tv_studyroomnum.setText(String.valueOf(num));	
			}
        	
        });
        
        //房间-控件
        iv_sub_studyroom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int num=Integer.valueOf(tv_studyroomnum.getText().toString());		
				if(num>=1){  
					num=num-1;
					tv_studyroomnum.setText(String.valueOf(num));		  
				}
			}
        	
        });
        
        iv_add_others.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int num = Integer.valueOf(tv_othersroomnum.getText().toString());
				num=num + 1;
				tv_othersroomnum.setText(String.valueOf(num));	
			}
        	
        });
        
        //房间-控件
        iv_sub_others.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int num=Integer.valueOf(tv_othersroomnum.getText().toString());		
				if(num>=1){  
					num=num-1;
					tv_othersroomnum.setText(String.valueOf(num));		  
				}
			}
        	
        });
	}
  
    /**
     * Adapter for an effectively endless carousel: positions run up to Integer.MAX_VALUE and each
     * one is folded onto the six cached ImageViews with position % length, so for example position
     * 59999 shows image 5.
     */
    public class MyPageAdapter extends PagerAdapter {  
        @Override  
        public int getCount() {  
            return Integer.MAX_VALUE;  
        }  
        /**
         * instantiateItem returns the ImageView itself as the page key, so identity comparison is
         * enough to match a view to its page.
         */
        @Override  
        public boolean isViewFromObject(View view, Object arg1) {  
            return view == arg1;  
        }  
  
        /**
         * Removes the cached ImageView that the position folds onto; the view stays in mImageViews
         * and is added again when a position mapping to it is instantiated.
         */
        @Override  
        public void destroyItem(View container, int position, Object object) {  
            ((ViewPager) container).removeView(mImageViews[position%mImageViews.length]);  
        }  
  
        /**
         * Inserting at index 0 puts the page view first among the pager's children; the same
         * object is returned as the page key.
         */
        @Override  
        public Object instantiateItem(View container, int position) {  
            ((ViewPager) container).addView(mImageViews[position %mImageViews.length], 0);  
            return mImageViews[position %mImageViews.length];  
        }  
    }  
  
      
    /**
     * Scroll state and scroll offsets are not used; only onPageSelected does work for this
     * listener.
     */
    @Override  
    public void onPageScrollStateChanged(int arg0) {  
  
    }  
  
    @Override  
    public void onPageScrolled(int arg0, float arg1, int arg2) {  
  
    }  
  
    /**
     * Maps the selected position to a template index and loads its preset counts, in the order
     * kitchen, living room, bedroom, bathroom, study, others.
     */
    @Override  
    public void onPageSelected(int arg0) {  
        // Highlights the dot for the selected image, for example position 60001 gives 60001 % 6 =
        // 1 and lights the second dot.
        setImageBackground(arg0 % mImageViews.length);  
        // The literal 6 matches the six entries of imgIdArray; the two must change together or the
        // title and presets fall out of step with the image shown.
        int index=arg0 % 6;
        if (index==0){
        	// Template 0 presets one each of kitchen, living room, bedroom and bathroom, with no
        	// study or other rooms.
        	tv_rooms_num_title.setText(""+getResources().getString(R.string.rooms_template_4));
        	tv_kitchennum.setText(String.valueOf(1));
        	tv_linvingroomnum.setText(String.valueOf(1));
        	tv_bedroomnum.setText(String.valueOf(1));
        	tv_bathroomnum.setText(String.valueOf(1));
        	tv_studyroomnum.setText(String.valueOf(0));
        	tv_othersroomnum.setText(String.valueOf(0));
        }
        else if (index==1){
        	// Template 1 adds one study room to the template 0 set.
        	tv_rooms_num_title.setText(""+getResources().getString(R.string.rooms_template_5));
        	tv_kitchennum.setText(String.valueOf(1));
        	tv_linvingroomnum.setText(String.valueOf(1));
        	tv_bedroomnum.setText(String.valueOf(1));
        	tv_bathroomnum.setText(String.valueOf(1));
        	tv_studyroomnum.setText(String.valueOf(1));
        	tv_othersroomnum.setText(String.valueOf(0));
        }
        else if (index==2){
        	// Template 2 raises bedrooms to 2.
        	tv_rooms_num_title.setText(""+getResources().getString(R.string.rooms_template_6));
        	tv_kitchennum.setText(String.valueOf(1));
        	tv_linvingroomnum.setText(String.valueOf(1));
        	tv_bedroomnum.setText(String.valueOf(2));
        	tv_bathroomnum.setText(String.valueOf(1));
        	tv_studyroomnum.setText(String.valueOf(1));
        	tv_othersroomnum.setText(String.valueOf(0));
        }
        else if (index==3){
        	// Template 3 raises bathrooms to 2 as well.
        	tv_rooms_num_title.setText(""+getResources().getString(R.string.rooms_template_7));
        	tv_kitchennum.setText(String.valueOf(1));
        	tv_linvingroomnum.setText(String.valueOf(1));
        	tv_bedroomnum.setText(String.valueOf(2));
        	tv_bathroomnum.setText(String.valueOf(2));
        	tv_studyroomnum.setText(String.valueOf(1));
        	tv_othersroomnum.setText(String.valueOf(0));
        }
        else if (index==4){
        	// Template 4 raises living rooms to 2.
        	tv_rooms_num_title.setText(""+getResources().getString(R.string.rooms_template_8));
        	tv_kitchennum.setText(String.valueOf(1));
        	tv_linvingroomnum.setText(String.valueOf(2));
        	tv_bedroomnum.setText(String.valueOf(2));
        	tv_bathroomnum.setText(String.valueOf(2));
        	tv_studyroomnum.setText(String.valueOf(1));
        	tv_othersroomnum.setText(String.valueOf(0));
        }
        else if (index==5){
        	// Template 5 raises bedrooms to 3; other rooms stay 0 in every template.
        	tv_rooms_num_title.setText(""+getResources().getString(R.string.rooms_template_9));
        	tv_kitchennum.setText(String.valueOf(1));
        	tv_linvingroomnum.setText(String.valueOf(2));
        	tv_bedroomnum.setText(String.valueOf(3));
        	tv_bathroomnum.setText(String.valueOf(2));
        	tv_studyroomnum.setText(String.valueOf(1));
        	tv_othersroomnum.setText(String.valueOf(0));
        }
    }  
  
    /** 
     *  
     * 设置选中的tip的背景 
     *  
     * @param selectItems 选中的序号
     */  
    private void setImageBackground(int selectItems) {  
        // Every dot is reset on each call, so exactly one is focused when selectItems lies in 0 to
        // tips.length - 1 and none is focused otherwise.
        for (int i = 0; i < tips.length; i++) {  
            if (i == selectItems) {  
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_focused);  
            } else {  
                tips[i].setBackgroundResource(R.drawable.temp_page_indicator_unfocused);  
            }  
        }  
    }  
	
}
