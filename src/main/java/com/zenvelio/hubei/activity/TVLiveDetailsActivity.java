/*
 * Shows one channel's TV schedule for today, tomorrow and the day after. Each day is a
 * TVLiveBillListFragment page in a pager, with three date tabs above it and a cursor image under
 * the selected tab. onCreate must call calculateDate before initView, because the tab labels and
 * fragment dates come from it. initView must call calculateCursor before any tab is focused,
 * because moveCursor reads cursorStep. Tab clicks, page swipes and onResume all go through
 * setFocusTab. It switches the page, recolors the tabs, slides the cursor from the old tab's
 * offset to the new one, and only then records the new index.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.common.SimpleDate;
import com.zenvelio.hubei.fragment.TVLiveBillListFragment;
import com.ralrivia.hubei.adapter.PagerFragmentAdapter;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.widget.UITabViewPager;

import java.util.ArrayList;
import java.util.Date;

/**
 * @ClassName TVLiveDetailsActivity.java
 * @Description 电视直播详情.
 */
public class TVLiveDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivtabSelect;
	private TextView tvLiveOne,tvLiveTwo,tvLiveThree;
	private UITabViewPager viewPager;
	private PagerFragmentAdapter pagerFragmentAdapter;

	private TranslateAnimation anim;
	private ArrayList<Fragment> liveFragments;
	private TVLiveBillListFragment liveOneFragment,liveTwoFragment,liveThreeFragment;

	/**
	 * These indexes match the order in which the fragments are added to liveFragments, and the
	 * page positions of the pager.
	 */
	private final int LIVE_ONE_TAB = 0x00;
	private final int LIVE_TWO_TAB = 0x01;
	private final int LIVE_THREE_TAB = 0x02;

	private int focusColor = 0x0;
	private int unfocusColor = 0x0;
	
	private String intLiveId;
	private String liveTitle;
	private String leftTitle;

	/**
	 * Pixel x offsets of the cursor under each tab, filled by calculateCursor.
	 */
	private int[] cursorStep; // 偏移量
	/**
	 * The tab focused last. It is the start point of the next cursor animation and is reapplied in
	 * onResume.
	 */
	private int currenIndex = 0;
	
	private String shortDateOne = "";
	private String shortDateTwo = "";
	private String shortDateThree = "";
	private String titleDateOne = "";
	private String titleDateTwo = "";
	private String titleDateThree = "";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		// When the screen was started with the "push" extra set to true, WelcomeActivity is
		// started before this screen closes.
		if(getIntent().getBooleanExtra("push", false)){
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
		}
		finishactivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first display currenIndex is 0, so this highlights tab one and animates the cursor
		// from 0 to 0.
		setFocusTab(currenIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tvlive_detail);
		
		// The channel id is handed unchanged to all three fragments, together with each fragment's
		// own date.
		intLiveId = getIntent().getStringExtra("intLiveId");
		liveTitle = getIntent().getStringExtra("titleName");
		leftTitle = getIntent().getStringExtra("back_title");
		
		focusColor = getResources().getColor(R.color.tab_txt_color);
		unfocusColor = getResources().getColor(R.color.shaixuan_txt_color);
		
		calculateDate();
		initView();
	}

	private void initView() {
		showLeftButton(liveTitle, leftTitle, R.drawable.black_app_back_click);

		tvLiveOne = (TextView) findViewById(R.id.tvDateOne);
		tvLiveOne.setText(titleDateOne);
		tvLiveOne.setOnClickListener(this);
		
		tvLiveTwo = (TextView) findViewById(R.id.tvDateTwo);
		tvLiveTwo.setText(titleDateTwo);
		tvLiveTwo.setOnClickListener(this);
		
		tvLiveThree = (TextView) findViewById(R.id.tvDateThree);
		tvLiveThree.setText(titleDateThree);
		tvLiveThree.setOnClickListener(this);

		ivtabSelect = (ImageView) findViewById(R.id.ivtabSelect);
		viewPager = (UITabViewPager) findViewById(R.id.viewPager);
		pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerFragmentAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int postion) {
				setFocusTab(postion);
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		calculateCursor();

		liveFragments = new ArrayList<Fragment>();
		liveOneFragment = new TVLiveBillListFragment(intLiveId, shortDateOne);
		liveFragments.add(liveOneFragment);
		liveTwoFragment = new TVLiveBillListFragment(intLiveId, shortDateTwo);
		liveFragments.add(liveTwoFragment);
		liveThreeFragment = new TVLiveBillListFragment(intLiveId, shortDateThree);
		liveFragments.add(liveThreeFragment);
		
		addData(liveFragments);
	}
	
	/**
	 * Tomorrow and the day after are the current time plus whole days of 86,400,000 ms. For
	 * example, now + 2 × 86,400,000 gives the third tab's date. Tab one takes its date strings
	 * from SimpleDate's current-date methods rather than from a Date object.
	 */
	private void calculateDate(){
		long day = 86400000; // 一天的毫秒数.
		long current = System.currentTimeMillis(); // 当天毫秒数.
		
		shortDateOne = SimpleDate.getShortDate();
		titleDateOne = SimpleDate.getCurrentMonthDay();
		
		Date tommorowDate = new Date(current + day);
		shortDateTwo = SimpleDate.getDate(tommorowDate);
		titleDateTwo = SimpleDate.getMonthDay(tommorowDate);
		
		Date afterDate = new Date(current + 2 * day);
		shortDateThree =  SimpleDate.getDate(afterDate);
		titleDateThree = SimpleDate.getMonthDay(afterDate);
		
		Log.v("LiveDate", "shortDateOne = " + shortDateOne + ", shortDateTwo = " + shortDateTwo + ", shortDateThree = " + shortDateThree);
	}

	private void setCursorWidth(int bmpWidth) {
		ViewGroup.LayoutParams params = ivtabSelect.getLayoutParams();
		params.width = bmpWidth;
		ivtabSelect.setLayoutParams(params);
	}

	/**
	 * Splits the screen width minus both margins into three equal tab widths. For example, a width
	 * of 1080 px with a 30 px margin gives (1080 − 60) / 3 = 340, so the steps are {0, 340, 680}.
	 * Integer division drops any remainder.
	 */
	private void calculateCursor() {
		int tabline_margin = this.getResources().getDimensionPixelSize(R.dimen.tab_line_margin);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int bmpWidth = (screenWidth - tabline_margin * 2) / 3;
		
		setCursorWidth(bmpWidth);

		int offset = 0;
		Matrix matrix = new Matrix();
		// The offset is 0, so the image starts with no translation, under tab one.
		matrix.postTranslate(offset, 0);
		ivtabSelect.setImageMatrix(matrix);
		int one = bmpWidth;
		cursorStep = new int[] { 0, one * 1, one * 2 };
	}

	/**
	 * Animates from the offset of the old tab (currenIndex) to the offset of the new one.
	 * fillAfter keeps the cursor at its end position, because the animation does not move the view
	 * itself. Callers must update currenIndex only after this call.
	 */
	private void moveCursor(int index) {
		anim = new TranslateAnimation(cursorStep[currenIndex], cursorStep[index], 0, 0);
		anim.setFillAfter(true);
		anim.setDuration(50);

		ivtabSelect.startAnimation(anim);
	}

	/**
	 * The order matters: moveCursor reads currenIndex as its start point, so the new index is
	 * stored last.
	 */
	private void setFocusTab(int index) {
		viewPager.setCurrentItem(index);
		setFocus(index);
		moveCursor(index);
		currenIndex = index;
	}

	/**
	 * Index 0 highlights tab one and index 1 highlights tab two. Any other index highlights tab
	 * three.
	 */
	private void setFocus(int index) {
		if (index == LIVE_ONE_TAB) {
			tvLiveOne.setTextColor(focusColor);
			tvLiveTwo.setTextColor(unfocusColor);
			tvLiveThree.setTextColor(unfocusColor);
		} else if (index == LIVE_TWO_TAB) {
			tvLiveOne.setTextColor(unfocusColor);
			tvLiveTwo.setTextColor(focusColor);
			tvLiveThree.setTextColor(unfocusColor);
		} else {
			tvLiveOne.setTextColor(unfocusColor);
			tvLiveTwo.setTextColor(unfocusColor);
			tvLiveThree.setTextColor(focusColor);
		}
	}

	/**
	 * A null list is ignored. Otherwise the adapter's fragments are replaced and the pager is told
	 * to refresh.
	 */
	public void addData(ArrayList<Fragment> fragments) {
		if (fragments != null) {
			pagerFragmentAdapter.setFragments(fragments);
			pagerFragmentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Each date label opens its own page by calling setFocusTab.
		switch (v.getId()) {
		case R.id.tvDateOne:
			setFocusTab(LIVE_ONE_TAB);
			break;
		case R.id.tvDateTwo:
			setFocusTab(LIVE_TWO_TAB);
			break;
		case R.id.tvDateThree:
			setFocusTab(LIVE_THREE_TAB);
			break;
		default:
			break;
		}
	}
}
