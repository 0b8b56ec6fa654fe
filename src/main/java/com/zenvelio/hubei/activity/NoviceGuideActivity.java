/*
 * Shows a swipeable guide of six full-page images, with an enter button on the last one. initData
 * inflates one page per image, hands the pages to GuideAdapter and keeps three indicator dots in
 * step with the selected page. Leaving goes through appKeyBack for both the back key and the enter
 * button. There the skipTag extra given at launch decides whether the screen just finishes or also
 * starts MainGroupActivity.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.GuideAdapter;
import com.ralrivia.org.base.CBaseActivity;

import java.util.ArrayList;

public class NoviceGuideActivity extends CBaseActivity implements View.OnClickListener {
	private ViewPager guideViewPager;
	private ArrayList<View> alViews;
	private Bundle _mBundle;
	private ImageView ivfirstimage;
	private ImageView ivsecondimage;
	private ImageView ivthreeimage;
    // 欢迎页面图片数组
	private int[] welcomeIcon = { R.drawable.guide_one, R.drawable.guide_two,
			R.drawable.guide_three, R.drawable.guide_four,
			R.drawable.guide_five, R.drawable.guide_six };
	/**
	 * Holds "skipTag" when the launcher asked to just close; "" + getString turns a missing extra
	 * into the text "null", so the field is never null.
	 */
	private String skipTag = "";

	@Override
	protected void onPause() {
		super.onPause();
		// Empties the page list on pause; initData, which fills it, runs only from onCreate.
		if (alViews != null){
			alViews.clear();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (guideViewPager != null) {
			guideViewPager.removeAllViews();
			guideViewPager.destroyDrawingCache();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// appKeyBack runs first, and the key is then still passed to super.onKeyDown.
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		// Only the exact text "skipTag" just closes; any other value, "null" included, opens
		// MainGroupActivity first.
		if(skipTag.equals("skipTag")){
			finish();
		}else{
			Intent intent = new Intent();
			intent.setClass(this, MainGroupActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noviceguide);

		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		
		_mBundle = getIntent().getExtras();
		if (_mBundle != null) {
			skipTag = "" + _mBundle.getString("skipTag");
		}

		// Empties the application's image cache before the guide pages are built.
		appClication.getImagesCache().clear();
		
		initData();
	}

	public void initData() {
		guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
		alViews = new ArrayList<View>();
		alViews.clear();

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		int size = welcomeIcon.length;
		for (int i = 0; i < size; i++) {
			int imageId = welcomeIcon[i];
			RelativeLayout view = (RelativeLayout) layoutInflater.inflate(
					R.layout.item_guide_item, null);
			// Each page is tagged with its index as text, "0" to "5".
			view.setTag("" + i);
			view.setBackgroundResource(imageId);
			ImageView ivwelcome = (ImageView) view.findViewById(R.id.ivEnterApp);
			// Only the last page, index 5 of 6, shows the enter button and listens for its click.
			if (i == (size - 1)) {
				ivwelcome.setOnClickListener(this);
				ivwelcome.setVisibility(View.VISIBLE);
			} else {
				ivwelcome.setVisibility(View.GONE);
			}
			alViews.add(view);
		}

		GuideAdapter myAdapter = new GuideAdapter(alViews);
		guideViewPager.setAdapter(myAdapter);
		guideViewPager.setCurrentItem(0);
		ivfirstimage = (ImageView) findViewById(R.id.ivfirstimage);
		ivsecondimage = (ImageView) findViewById(R.id.ivsecondimage);
		ivthreeimage = (ImageView) findViewById(R.id.ivthreeimage);
		pageSelectView(0);
		guideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				pageSelectView(index);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivEnterApp:// 进入
			appKeyBack();
			break;
		}
	}

	/**
	 * Resets all three dots, then highlights the dot for the index; only pages 0 to 2 have a dot,
	 * so on pages 3 to 5 none is highlighted.
	 */
	private void pageSelectView(int index) {
		ivfirstimage.setImageResource(R.drawable.point_noselect);
		ivsecondimage.setImageResource(R.drawable.point_noselect);
		ivthreeimage.setImageResource(R.drawable.point_noselect);
		switch (index) {
		case 0:
			ivfirstimage.setImageResource(R.drawable.point_select);
			break;
		case 1:
			ivsecondimage.setImageResource(R.drawable.point_select);
			break;
		case 2:
			ivthreeimage.setImageResource(R.drawable.point_select);
			break;
		}
	}
}
