/*
 * Shows a TV channel's program schedule for one date in a list and lets the user start that
 * channel's live stream. onCreateView builds the list and empty-state views, then
 * onActivityCreated restores the channel id and date if saved, builds the schedule adapter and
 * request action, starts a refresh, and finally prepares the play action. onLoadData checks the
 * network and sends the channel id and date to the schedule action, whose callback fills the
 * adapter and ends the refresh. A play click from the adapter asks the play action for the
 * channel, and the first model returned is passed to CommonTemplate.skipToLive.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.LiveListBillAction;
import com.zenvelio.hubei.action.LivePlayAction;
import com.zenvelio.hubei.common.CommonTemplate;
import com.ralrivia.hubei.adapter.LiveListBillAdapter;
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;

public class TVLiveBillListFragment extends BaseFragment implements LiveListBillAdapter.OnPlayLiveClickListener{
	/**
	 * Channel id and schedule date, sent as the liveId and datetime request parameters and kept
	 * across recreation by onSaveInstanceState.
	 */
	private String intLiveId;
	private String date;
	private LiveListBillAdapter liveBillAdapter;
	private LiveListBillAction liveListBillAction;
	private LivePlayAction livePlayAction;
	
	/**
	 * The system recreates the fragment with this constructor; intLiveId and date then come back
	 * from the saved state in onActivityCreated.
	 */
	public TVLiveBillListFragment(){}
	public TVLiveBillListFragment(String intLiveId,String date){
		this.intLiveId = intLiveId;
		this.date = date;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_list_fragment, null);
		initXListView(view);
		initNotDataView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restoring only when the key is present keeps the constructor's values on a first
		// creation, when there is no saved state.
		if (savedInstanceState != null && savedInstanceState.containsKey("intLiveId")) {
			intLiveId = savedInstanceState.getString("intLiveId");
			date = savedInstanceState.getString("date");
		}
		init();
		// This runs after init, so the play action is created after the first refresh has already
		// been started.
		initPlayLive();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("intLiveId", intLiveId);
		outState.putString("date", date);
	}

	private void initPlayLive() {
		livePlayAction = new LivePlayAction(getActivity());
		livePlayAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				@SuppressWarnings("unchecked")
				ArrayList<TVLiveModel> result = (ArrayList<TVLiveModel>) livePlayAction.getData();
				//跳转到直播播放页
				if(result!=null&&result.size()>0){
					TVLiveModel liveModel = result.get(0);
					if(liveModel!=null){
						CommonTemplate.skipToLive(getActivity(), liveModel);
					}
				}
			}
		});
	}
	
	private void init(){
		liveBillAdapter = new LiveListBillAdapter(getActivity());
		liveBillAdapter.setPlayLiveOnClickListener(this);
		setAdater(liveBillAdapter);
		showLoadMore(false);
		
		liveListBillAction = new LiveListBillAction(getActivity());
		//回调处理
		liveListBillAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				
			}
			@Override
			public void onPostExecute() {
				@SuppressWarnings("unchecked")
				ArrayList<Object> result = (ArrayList<Object>) liveListBillAction.getData();
				// A non-empty result on a refresh replaces the list; otherwise setList receives
				// isRefresh as false.
				if (result != null && result.size() > 0) {
					//如果是刷新状态则清空原有数据
					if(isRefresh){
						liveBillAdapter.clear();
					}
					liveBillAdapter.setList(result, isRefresh);
					uiNotDataView.gone();
				}else{
					// An empty result changes the empty-state view only on a refresh, never during
					// a load-more.
					if(isRefresh) {
						if(hasData(liveBillAdapter)){
							uiNotDataView.show();
						}
					}
				}
				
				// This sits outside both branches, so the refresh indicator stops whether data
				// came back or not.
				stopRefresh();
			}
		});
		//主动请求数据塞数据到Adapter
		startRefresh();
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		if(NetUtils.isNetworkAvailable(getActivity())){
			uiNotDataView.gone();
			//获取数据
			loadLiveBillData(isRefresh);
		}else{
			// When offline, no request is made, so the refresh is stopped here because no callback
			// will run.
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			if(hasData(liveBillAdapter))
				uiNotDataView.show();
		}
	}
	
	/**
	 * 请求节目单数据
	 * @param isRefresh 是否为刷新
	 */
	private void loadLiveBillData(boolean isRefresh){
		HashMap<String,Object> params = new HashMap<String,Object>();
		// The values may be null when the no-argument constructor was used and no state was saved.
		params.put("liveId", intLiveId);
		params.put("datetime", date);
		liveListBillAction.setRequestParams(params);
		liveListBillAction.execute(isRefresh);
	}

	@Override
	public void onPlayLiveClick() {
		livePlayAction.playTVLive(intLiveId);
	}

}
