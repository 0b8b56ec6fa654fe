/*
 * Shows a list of live TV channels. onActivityCreated builds the adapter and request action, then
 * startRefresh leads to onLoadData, which sends a request with no parameters when the network is
 * up. The action's onPostExecute reads the returned list, swaps it into the adapter on refresh and
 * toggles the no-data view. Tapping a row opens that channel through CommonTemplate.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.TVLiveAction;
import com.zenvelio.hubei.common.CommonTemplate;
import com.ralrivia.hubei.adapter.LiveAdapter;
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @file LiveFragment.java
 * @brief 电视直播
 */
public class LiveFragment extends BaseFragment implements LiveAdapter.IOnItemClickCallBack{

	//数据
	private LiveAdapter<TVLiveModel> liveAdapter ;
	
	//网络请求
	private TVLiveAction liveAction ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both init calls run here so the no-data view and list exist before onActivityCreated
		// attaches the adapter to them.
		View view = inflater.inflate(R.layout.home_list_fragment, null);
		
		initNotDataView(view);
		initXListView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initData();
		
		//整个加载progress
		startRefresh();
	}
	
	@SuppressWarnings("unchecked")
	private void initData(){
		
		liveAdapter = new LiveAdapter<TVLiveModel>(getActivity());
		liveAdapter.setOnItemClickCallBack(this);
		setAdater(liveAdapter);
		// Load-more is switched off here and nothing in this fragment turns it back on, so the
		// list changes only on refresh.
		showLoadMore(false);
		
		liveAction = new TVLiveAction(getActivity());
		liveAction.setTaskListener(new BaseAction.TaskListener(){

			@Override
			public void onPreExecute() {
				
			}

			@Override
			public void onPostExecute() {
				Object object = liveAction.getData();
				ArrayList<TVLiveModel> datas = (ArrayList<TVLiveModel>) object;
				if(datas != null && datas.size()>0){
					
					// On a refresh the old rows are cleared first, so the new list replaces them
					// rather than extending them.
					if(isRefresh){
						liveAdapter.clear();
					}
					liveAdapter.setList(datas, true);
					
					uiNotDataView.gone();
				}else{
					// A null or empty result leaves the current rows in place; the no-data view
					// appears only on a refresh when hasData reports true.
					if(isRefresh && hasData(liveAdapter)){
						uiNotDataView.show();
					}
				}
				// Runs for every result, empty or not, ending the progress that startRefresh
				// began.
				stopRefresh();
			}
			
		});
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		
		//下拉、更多 加载
		if(NetUtils.isNetworkAvailable(getActivity())){
			
			uiNotDataView.gone();
			loadTVLiveData(isRefresh);
			return;
		}else{
			
			// When offline no request is sent and no callback will arrive, so the refresh
			// indicator is stopped here.
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			
			if(hasData(liveAdapter)){
				uiNotDataView.show();
			}
		}
		
	}
	
	/***
	 * 把参数给网络请求类
	 * @param isRefresh 是否刷新
	 */
	private void loadTVLiveData(boolean isRefresh){
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		liveAction.setRequestParams(params);
		liveAction.execute(isRefresh);
		
	}

	/***
	 * 列表条目点击回调
	 */
	@Override
	public void onItemclickCallBack(TVLiveModel liveModel) {
		CommonTemplate.skipToLive(getActivity(), liveModel);
	}
}
