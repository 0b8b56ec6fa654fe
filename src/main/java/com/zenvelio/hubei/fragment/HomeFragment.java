/*
 * Home screen list with an advert carousel as its header. onCreateView sets up the empty-state
 * view and the list. onActivityCreated adds and sizes the carousel header, starts its preload,
 * attaches the adapter, wires HomeAction's result listener and then starts a refresh. onLoadData
 * runs the carousel and home requests when a network is available, and HomeAction's onPostExecute
 * fills the adapter and ends the refresh. Tapping an advert records the click through a new
 * AdvCountAction before going to the advert's target. The carousel reports through showHeadView
 * whether it has adverts, and that also decides the empty page when offline.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.AdvCountAction;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.HomeAction;
import com.zenvelio.hubei.adv.HomeAdvSildeView;
import com.zenvelio.hubei.common.CommonTemplate;
import com.ralrivia.hubei.adapter.HomeNewAdapter;
import com.ralrivia.hubei.bean.AdvClickModel;
import com.ralrivia.org.adv.AdvertInfo;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeAdvSildeView.CallBackViewPagerOnclickListener,HomeAdvSildeView.OnShowHeadViewListener{

	private HomeNewAdapter homeAdapter;
	
	private HomeAction homeAction;
	/**
	 * 广告轮播图控件
	 */
	private HomeAdvSildeView slideControl;
	/**
	 * 广告统计
	 */
	private AdvCountAction countAction;
	/**
	 * 广告是否有数据
	 */
	private boolean hasAdvData = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_list_fragment, null);
		initNotDataView(view);
		initXListView(view);
		return view;
	}
	
	/**
	 * 初始化
	 * @return
	 */
	private View initSlideView(){
		View headView = getActivity().getLayoutInflater().inflate(R.layout.adv_header_view,null);
		slideControl  = (HomeAdvSildeView) headView.findViewById(R.id.slide_adv_view);
		return headView;
	}
	
	private void adaptAdvLayout(){
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Height is 2.5/5 of the screen width, with the width first divided by 5 in integer math.
		// A 1080 px screen gives 216 × 2.5 = 540 px, and 1082 px also gives 540.
		double height = (double)(display.getWidth()/5)*2.5;//高宽比
		slideControl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)height));
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//增加表头
		View headView = initSlideView();
		adaptAdvLayout();
		listView.addXHeadView(headView,false);
		initSlideAdvData();
		
		//初始化适配器
		homeAdapter = new HomeNewAdapter(getActivity());
		setAdater(homeAdapter);
		//默认不显示加载更多
		showLoadMore(false);
		
		//首页
		homeAction = new HomeAction(getActivity());
		homeAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				Object obj = homeAction.getData();
				@SuppressWarnings("unchecked")
				ArrayList<Object> datas = (ArrayList<Object>) obj;
				// Non-empty results replace the list on a refresh and are appended otherwise. An
				// empty result during a refresh shows the empty page only when
				// hasData(homeAdapter) returns true. stopRefresh runs in every case.
				if(datas!=null && datas.size()>0){
					if(isRefresh){
						homeAdapter.clear();
					}
					homeAdapter.addList(datas,isRefresh);
					uiNotDataView.gone();
				}else if(isRefresh && hasData(homeAdapter)){
					uiNotDataView.show();
				}
				stopRefresh();
			}
		});
		startRefresh();
	}
	
	/**
	 * 初始化广告数据
	 */
	private void initSlideAdvData(){
		slideControl.setShowHeadViewListener(this);
		slideControl.setViewPagerOnclickListener(this);
		slideControl.setTypeId(0);//首页
		slideControl.loadDataPre();
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		// Without a network, neither request runs: the refresh is ended at once and a
		// network-error toast is shown.
		if(NetUtils.isNetworkAvailable(getActivity())){
			uiNotDataView.gone();
			slideControl.execute();
			homeAction.execute(isRefresh);
		}else{
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			//如果没有数据并且广告没数据则显示空白页面
			if(hasData(homeAdapter) &&  !hasAdvData){
				uiNotDataView.show();
			}
		}
	}

	@Override
	public void callback(int position) {
		List<Object> datas = slideControl.getAlAdvertinfos();
		// The position indexes the carousel's advert list, and each entry is cast to AdvertInfo.
		AdvertInfo advInfo = (AdvertInfo) datas.get(position);
		if(advInfo!=null){
			// A missing or empty ad id is counted as 0.
			int adId = Integer.valueOf(!TextUtils.isEmpty(advInfo.getAdId())?advInfo.getAdId():"0");
			
			//广告统计
			countClickAdv(adId);
			
			CommonTemplate.skipTo(getActivity(), advInfo);
		}
	}
	
	/**
	 * 对点击功能进行统计
	 */
	private void countClickAdv(int adId){
		Log.v("AdvClick", "adId" + adId);
		// A new count action with its own listener is built for each click, so every click sends
		// its own request carrying only adId.
		initCountAdv();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("adId", adId);
		countAction.setRequestParams(params);
		countAction.execute(true);
	}
	
	/**
	 * 统计广告信息
	 */
	private void initCountAdv(){
		countAction = new AdvCountAction(getActivity());
		countAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				
			}
			@Override
			public void onPostExecute() {
				Object object = countAction.getData();
				@SuppressWarnings("unchecked")
				ArrayList<Object> result = (ArrayList<Object>) object;
				// Only the first result item is read, and only its message is logged; the result
				// has no effect on navigation.
				if(result!=null && result.size()>0){
					AdvClickModel clickModel = (AdvClickModel) result.get(0);
					if(clickModel!=null){
						Log.v("AdvClick", "广告统计的结果: " + clickModel.getMessage());
					}else{
						Log.v("AdvClick", "数据异常");
					}
					
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The carousel plays only between onResume and onPause.
		slideControl.executeStartPlay();
	}
	@Override
	public void onPause() {
		super.onPause();
		slideControl.executeStopPlay();
	}

	@Override
	public void showHeadView(boolean hasAdv) {
		// The flag is stored in both cases, but the header is only shown when adverts exist; false
		// leaves the header's visibility as it was.
		hasAdvData = hasAdv;
		if(hasAdv){
			listView.showHeadView();
		}
	}
	
}
