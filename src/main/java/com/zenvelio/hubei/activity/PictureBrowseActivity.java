/*
 * Pages through the picture URLs passed in the intent's picUrlList and starts at the currentPage
 * extra. The title shows the 1-based position over the total. onCreate stores the list size in
 * size, and the page-change listener uses it through setShowNum to keep the title in step. The
 * back key and the title's left button both finish the screen. A null or empty list attaches no
 * adapter and leaves the title untouched.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.PicBrowsertAdapter;
import com.ralrivia.org.base.CBaseActivity;

import java.util.ArrayList;

/**
 * The Class PictureBrowseActivity.
 */
public class PictureBrowseActivity extends CBaseActivity implements View.OnClickListener{

	/** The view pager. */
	private ViewPager viewPager;
	
	/** The adapter. */
	private PicBrowsertAdapter adapter;
	
	/** The size. */
	private int size = 0;
	
	
	/**
	 * The back key finishes through appKeyBack and still passes the event to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void appKeyBack() {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pager's child views and drawing cache after the base teardown.
		if(viewPager != null){
			viewPager.removeAllViews();
			viewPager.destroyDrawingCache();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_browse);
		
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(PictureBrowseActivity.this);
		initWidget();
		ArrayList<String> picUrlList = getIntent().getStringArrayListExtra("picUrlList");
		if(picUrlList != null && picUrlList.size() > 0){
			// Kept for setShowNum, which runs after onCreate has returned.
			size = picUrlList.size();
			adapter.setData(picUrlList);
			viewPager.setAdapter(adapter);
			// Converts the 0-based page to the 1-based title. Example: currentPage 2 with five
			// URLs shows "3/5", and a missing extra defaults to 0 and shows "1/5".
			txtTitleContent.setText(new StringBuilder().append(getIntent().getIntExtra("currentPage", 0)+1).append("/").append(picUrlList.size()).toString());
			viewPager.setCurrentItem(getIntent().getIntExtra("currentPage", 0));
		}
	}
	
	
	/**
	 * Inits the widget.
	 */
	private void initWidget(){
		rlayRoot = (RelativeLayout)findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
        
		
		adapter = new PicBrowsertAdapter(this);
		viewPager = (ViewPager) findViewById(R.id.pictureBrowseViewPager);
		// Returning false leaves every touch event to the ViewPager, so swiping still works.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                
                                event.getX();
                                
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            }
                    return false;
            }
    });
		// Each page selection rewrites the title through setShowNum.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 获取viewPage的位置
				setShowNum(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Sets the show num.
	 *
	 * @param num the new show num
	 */
	private void setShowNum(int num){
		// num is the pager's 0-based position. Example: position 0 with size 4 gives "1/4".
		txtTitleContent.setText(new StringBuilder().append(num+1).append("/").append(size).toString());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:		//返回
			appKeyBack();	
			break;

		default:
			break;
		}
	}
}
