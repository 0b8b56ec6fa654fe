/*
 * Shows a single block of text passed in through the constructor. onCreateView finds the TextView
 * and onActivityCreated fills it, skipping null or empty text.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelio.hubei.R;

/**
 * @file NewsFragment.java
 * @brief 新闻
 */
public class NewsFragment extends BaseFragment {
	
	private String content ;
	private TextView tvContent ;

	/**
	 * With this constructor content stays null, so the TextView keeps its layout default.
	 */
	public NewsFragment() {
		
	}
	
	public NewsFragment(String content){
		this.content = content ;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_news_fragment, null);
		tvContent = (TextView) view.findViewById(R.id.tvNews);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if(!TextUtils.isEmpty(content)){
			tvContent.setText(content);
		}
	}
}
