/*
 * Hosts a two-page pager of ProgramFragments. The first page is built from kindType and typeId,
 * and the second from the same values plus "1". Each page has a text tab, with a sliding cursor
 * image under the tabs. Tab clicks and page swipes both go through setFocusTab, which moves the
 * pager, recolors the tab texts, animates the cursor from the old tab's offset to the new one, and
 * then records the new index. Views are bound in onCreateView; onActivityCreated must then load
 * the colors, compute the cursor offsets and attach the adapter before the pages are handed to it.
 */
package com.zenvelio.hubei.fragment;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.adapter.PagerFragmentAdapter;
import com.ralrivia.org.widget.UITabViewPager;

import java.util.ArrayList;

public class GroupPageFragment extends BaseFragment implements View.OnClickListener {
	private Activity homeActivity;
	private String typeId;
	private String kindType;
	private TranslateAnimation anim;

	// 二个TexView
	private TextView tvAll;
	private TextView tvHottest;

	
	private UITabViewPager viewPager;
	private ArrayList<Fragment> alArrayList;


	private ProgramFragment programAll;
	private ProgramFragment programHottest;


	private ImageView ivtabSelect;


	/**
	 * Holds the cursor's horizontal pixel offset for each tab. Index 0 stays 0, and index 1 is one
	 * tab width.
	 */
	private int[] cursorStep;
	/**
	 * 点播--全部
	 */
	private final int ALL_TAB = 0;
	/**
	 * 点播--最热观看
	 */
	private final int HOTTEST_TAB = 1;
	

	private PagerFragmentAdapter pagerFragmentAdapter;

	
	/**
	 * Both colors stay 0 until onActivityCreated reads them from resources, so setFocus should
	 * only run after that.
	 */
	private int focusColor = 0 ;
	private int unfocusColor = 0 ;
	// 第一次默认选择--全部
	private int currenIndex = 0;
	
	public GroupPageFragment() {
		super();
	}
	
	/**
	 * 创建新实例
	 * @param kindType
	 * @param typeId
	 */
	public GroupPageFragment(String kindType, String typeId){
		super();
		this.typeId = typeId;
		this.kindType = kindType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group_page_layout, null);
		ivtabSelect = (ImageView) view.findViewById(R.id.ivtabSelect);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);

		
		// 二个Tab
		tvAll = (TextView) view.findViewById(R.id.tvAll);
		tvHottest = (TextView) view.findViewById(R.id.tvHottest);
		return view;
	}
	
	private void init(){
		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		pagerFragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerFragmentAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int postion) {
				setFocusTab(postion);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		tvAll.setOnClickListener(this);
		tvHottest.setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		homeActivity = getActivity();
		//颜色初始化
		focusColor = homeActivity.getResources().getColor(R.color.tab_txt_color);
		unfocusColor = homeActivity.getResources().getColor(R.color.shaixuan_txt_color);
		
		calculateCursor();
		init();
		alArrayList = new ArrayList<Fragment>();
		// 获取数据
		programAll = new ProgramFragment(kindType,typeId);
		alArrayList.add(programAll);
		// 最热
		programHottest = new ProgramFragment(kindType,typeId,"1");
		alArrayList.add(programHottest);
		addData(alArrayList);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume applies the stored tab again, so the page, colors and cursor all match
		// currenIndex. On the first resume that is tab 0.
		setFocusTab(currenIndex);
	}

	/**
	 * 计算Cursor图标的步数
	 * 
	 */
	private void calculateCursor() {
		int margin = homeActivity.getResources().getDimensionPixelSize(R.dimen.tab_line_margin);
		DisplayMetrics dm = new DisplayMetrics();
		homeActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		// Each tab is half the screen width minus the margin resource. For example, a 1080 px
		// screen with a 40 px margin gives 500, so cursorStep becomes {0, 500}.
		int bmpWidth = screenWidth / 2 - margin;
		int offset = 0;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ivtabSelect.setImageMatrix(matrix);

		int step = bmpWidth;
		cursorStep = new int[2];
		cursorStep[1] = step * 1;
	}
	
	private void moveCursor(int index) {
		// The animation starts from the offset of currenIndex, so it must run before setFocusTab
		// overwrites that index. setFillAfter keeps the cursor at its end position once the 100 ms
		// animation is over.
		anim = new TranslateAnimation(cursorStep[currenIndex],
				cursorStep[index], 0, 0);
		anim.setFillAfter(true);
		anim.setDuration(100);
		//修改图标显示的位置
		ivtabSelect.startAnimation(anim);
	}

	/**
	 * 设置焦点
	 * 
	 * @param index
	 */
	private void setFocusTab(int index) {
		viewPager.setCurrentItem(index);
		setFocus(index);
		moveCursor(index);
		currenIndex = index;
	}

	/**
	 * 设置Tab标签的文字颜色
	 * 
	 * @param index
	 */
	private void setFocus(int index) {
		// Any index other than 0 highlights the hottest tab.
		if (index == 0) {
			tvAll.setTextColor(focusColor);
			tvHottest.setTextColor(unfocusColor);
		} else {
			tvAll.setTextColor(unfocusColor);
			tvHottest.setTextColor(focusColor);
		}
	}

	public void addData(ArrayList<Fragment> alArrayList) {
		// A null list leaves the adapter's pages unchanged.
		if (alArrayList != null) {
			pagerFragmentAdapter.setFragments(alArrayList);
			pagerFragmentAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.tvAll:
			setFocusTab(ALL_TAB);
			break;
		case R.id.tvHottest:
			setFocusTab(HOTTEST_TAB);
			break;
		
		}
	}
	
}
