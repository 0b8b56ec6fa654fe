/*
 * Hosts three company panels (introduction, recent news and video news) inside one inflated
 * layout, and shows one panel at a time according to the checked radio button id. The type id must
 * be set with setIntTypeId before initData is called, because initData passes it on to the news
 * and video panels, and that is what starts their requests.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.BusinessDetailsInfo;

/**
 * 企业风采的ViewGroup内容控件
 * 
 */
public class CompanyContentView extends LinearLayout {
	private CompanyIntroduceView layIntroduce;
	private CompanyRecentView layRecent;
	private CompanyVideoNews layVideoNews;
	/**
	 * Type id given to the news and video panels; it stays null if initData runs before
	 * setIntTypeId.
	 */
	private String intTypeId;

	public CompanyContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View mView = LayoutInflater.from(context).inflate(
				R.layout.busniess_content_layout, null);
		addView(mView);

		layIntroduce = (CompanyIntroduceView) findViewById(R.id.layIntroduce);
		layRecent = (CompanyRecentView) findViewById(R.id.layRecent);
		// The introduction starts as the only visible panel; the other two are hidden until
		// switchView selects them.
		layRecent.setVisibility(View.GONE);
		layVideoNews = (CompanyVideoNews) findViewById(R.id.layVideoNews);
		layVideoNews.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 * 
	 * @param detailsInfo
	 *            企业详情
	 */
	public void initData(BusinessDetailsInfo detailsInfo) {
		layIntroduce.initData(detailsInfo);

		// Setting the id on each child panel also starts its network request, so both lists load
		// even while hidden.
		layRecent.setIntTypeId(intTypeId);
		layVideoNews.setIntTypeId(intTypeId);
	}

	public void switchView(int checkedId) {
		layIntroduce.setVisibility(View.GONE);
		layRecent.setVisibility(View.GONE);
		layVideoNews.setVisibility(View.GONE);

		// An id that matches none of the three buttons leaves every panel hidden.
		if (R.id.radoBusinessIntro == checkedId) {
			// 企业介绍
			layIntroduce.setVisibility(View.VISIBLE);
		} else if (R.id.radoRecentNews == checkedId) {
			// 最新讯息
			layRecent.setVisibility(View.VISIBLE);
		} else if (R.id.radoVideoNews == checkedId) {
			// 宣传视频
			layVideoNews.setVisibility(View.VISIBLE);
		}
	}

	public void setIntTypeId(String intTypeId) {
		this.intTypeId = intTypeId;
	}

}
