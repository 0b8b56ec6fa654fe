/*
 * Lists the videos of one subject, whose id comes from the constructor, and pages through them
 * with SubjectAction.getSubjectDetails. Tapping a row starts the player, resuming from a saved
 * position when the programme is already in watch history. When the player returns,
 * onActivityResult converts its "playtime" string to seconds, stores it under the programme id and
 * saves the history entry. playVideo must therefore run first to set historyInfo and historyDao.
 */
package com.zenvelio.hubei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.SubjectAction;
import com.ralrivia.hubei.adapter.SubjectDetailAdapter;
import com.ralrivia.hubei.bean.SubjectDetailModel;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.db.entity.HistoryEntity;
import net.dravator.db.impl.HistoryDao;
import net.dortenor.videoview.VideoTempleActivity;

/**
 * @file SubjectDetailFragment.java
 * @brief 专题详情
 */
public class SubjectDetailFragment extends BaseFragment implements SubjectDetailAdapter.IOnItemClickCallBack{

	//数据
	private SubjectDetailAdapter<SubjectDetailModel> subjectDetailAdapter ;
	
	//网络请求
	private SubjectAction subjectAction ;
	
	/**
	 * Sent as "subjectID"; it stays 0 when the no-argument constructor is used.
	 */
	private int subjectId ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_list_fragment, null);
		
		initNotDataView(view);
		initXListView(view);

		return view;
	}
	
	public SubjectDetailFragment() {
		
	}
	
	public SubjectDetailFragment(int typeId) {
		this.subjectId = typeId ;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initData();
		
		//整个加载progress
		startRefresh();
	}
	
	/** 观看历史dao */
	private HistoryDao historyDao;
	
	/** 数据库实体 */
	private HistoryEntity historyInfo;
	
	private ShareUtils shareUtils ;

	@SuppressWarnings("unchecked")
	private void initData(){
		
		shareUtils = ShareUtils.getInstance(getActivity());
		listView.setDivider(getResources().getDrawable(R.drawable.ic_inside_line));
		subjectDetailAdapter = new SubjectDetailAdapter<SubjectDetailModel>(getActivity());
		subjectDetailAdapter .setOnItemClickCallBack(this);
		setAdater(subjectDetailAdapter);
		
		subjectAction = new SubjectAction(getActivity());
		subjectAction.setTaskListener(new BaseAction.TaskListener(){

			@Override
			public void onPreExecute() {
				
			}

			@Override
			public void onPostExecute() {
				Object object = subjectAction .getData();
				ArrayList<SubjectDetailModel> datas = (ArrayList<SubjectDetailModel>) object;
				if(datas != null && datas.size()>0){
					
					if(isRefresh){
						subjectDetailAdapter .clear();
					}
					// After the clear on refresh, the rows are added. Load-more shows when the
					// action reports another page for this page size.
					subjectDetailAdapter.setList(datas, isRefresh);
					showLoadMore(subjectAction .hasNextPage(datas.size()));
					
					uiNotDataView.gone();
				}else{
					// An empty result keeps the current rows; the no-data view appears only on a
					// refresh when hasData reports true.
					if(isRefresh && hasData(subjectDetailAdapter)){
						uiNotDataView.show();
					}
				}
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
			loadSubjectDetailData(isRefresh);
			return;
		}else{
			
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			
			if(hasData(subjectDetailAdapter )){
				uiNotDataView.show();
			}
		}
		
	}
	
	/***
	 * 把参数给网络请求类
	 * @param isRefresh 是否刷新
	 */
	private void loadSubjectDetailData(boolean isRefresh){
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("subjectID", subjectId);
		subjectAction.setRequestParams(params);
		// Calls getSubjectDetails instead of execute, passing isRefresh to choose the first page
		// or the next.
		subjectAction.getSubjectDetails(isRefresh);
	}

	/***
	 * 列表条目点击回调
	 */
	@Override
	public void onItemclickCallBack(SubjectDetailModel subjectModel) {
		playVideo(subjectModel);
		
	}
	
	/**
	 * 观看视频
	 * @param subjectModel
	 */
	private void playVideo(SubjectDetailModel subjectModel) {
		boolean isOfflinePlay = false;
		if (subjectModel != null) {
			// 继续观看
			historyInfo = new HistoryEntity();
			// The entity is filled before the history check so that onActivityResult can save this
			// same object later.
			historyInfo.setProgId(subjectModel.getProgid());
			historyInfo.setTitle(subjectModel.getProgName());
			historyInfo.setUrl(subjectModel.getVideoUrl());
			historyDao = new HistoryDao(getActivity());
			// 检测历史记录中是否存在
			isOfflinePlay = historyDao.isContain(subjectModel.getProgid());
			if (isOfflinePlay) {
				//本地，播放位置单位秒
				int playTime = shareUtils.getIntValues(historyInfo.getProgId());
				shareUtils.removeShareValues(historyInfo.getProgId());
				//单个视频
				int totalNum = 1;
				// 启动视频界面
				VideoTempleActivity.launcher(historyInfo.getProgId(), historyInfo.getUrl(), "", historyInfo.getTitle(), getActivity(), false, 0, playTime, 0, totalNum , isOfflinePlay );
			} else {
				//单个视频
				int totalNum = 1;
				// 启动视频界面 开启视频播放界面
				VideoTempleActivity.launcher(historyInfo.getProgId(), subjectModel.getVideoUrl(), "", subjectModel.getProgName(), getActivity(), false, 0, 0, 0, totalNum, isOfflinePlay);
			}	
		}	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String playtime = data.getStringExtra("playtime");
		int playTime = 0;
		if (playtime != null) {
			// Expects H:M:S, so "1:02:03" gives 3600+120+3 = 3723. On a parse error or too few
			// parts, the seconds summed so far are kept: "5:30" yields 19800.
			String[] spiltTime = playtime.split(":");
			try {
				//时
				playTime += (Integer.valueOf(spiltTime[0])) * 3600;
				//分
				playTime += (Integer.valueOf(spiltTime[1])) * 60;
				//秒
				playTime += (Integer.valueOf(spiltTime[2]));
			} catch (Exception e) {
				Log.v("STEVEN", "时间转换出错了");
			}
		}
		// Stored under the programme id that playVideo reads next time. The saved history entry
		// lets isContain find the programme.
		shareUtils.setIntValues(historyInfo.getProgId() ,playTime);
		historyDao.save(historyInfo);
	}
}
