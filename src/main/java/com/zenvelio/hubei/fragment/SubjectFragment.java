/*
 * Lists subjects through SubjectAction, using the same refresh flow as the other list fragments:
 * startRefresh leads to onLoadData, which requests when online, and onPostExecute fills the
 * adapter. Tapping a subject opens FragmentActivity with a bundle carrying its name, a back title,
 * kindType "3" and the subject's typeId.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.SubjectAction;
import com.zenvelio.hubei.activity.FragmentActivity;
import com.ralrivia.hubei.adapter.SubjectAdapter;
import com.ralrivia.hubei.bean.SubjectModel;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @file SubjectFragment.java
 * @brief 专题列表
 */
public class SubjectFragment extends BaseFragment implements SubjectAdapter.IOnItemClickCallBack{

	//数据
	private SubjectAdapter<SubjectModel> subjectAdapter ;
	
	//网络请求
	private SubjectAction subjectAction ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		
		subjectAdapter = new SubjectAdapter<SubjectModel>(getActivity());
		subjectAdapter.setOnItemClickCallBack(this);
		setAdater(subjectAdapter);
		
		subjectAction = new SubjectAction(getActivity());
		subjectAction.setTaskListener(new BaseAction.TaskListener(){

			@Override
			public void onPreExecute() {
				
			}

			@Override
			public void onPostExecute() {
				Object object = subjectAction.getData();
				ArrayList<SubjectModel> datas = (ArrayList<SubjectModel>) object;
				if(datas != null && datas.size()>0){
					
					if(isRefresh){
						// On a refresh the old rows are cleared so the new page replaces them.
						subjectAdapter.clear();
					}
					subjectAdapter .setList(datas, true);
					// Load-more is shown only when the action reports another page for this result
					// size.
					showLoadMore(subjectAction.hasNextPage(datas.size()));
					
					uiNotDataView.gone();
				}else{
					// An empty result keeps the current rows; the no-data view appears only on a
					// refresh when hasData reports true.
					if(isRefresh && hasData(subjectAdapter)){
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
			loadSubjectData(isRefresh);
		}else{
			
			// Offline, no request is sent, so the indicator is stopped here and a network-error
			// toast shown.
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			
			if(hasData(subjectAdapter)){
				uiNotDataView.show();
			}
		}
		
	}
	
	/***
	 * 把参数给网络请求类
	 * @param isRefresh 是否刷新
	 */
	private void loadSubjectData(boolean isRefresh){
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The request carries no parameters; which page to load is left to execute through
		// isRefresh.
		subjectAction.setRequestParams(params);
		subjectAction.execute(isRefresh);
	}
	
	/***
	 * 列表条目点击回调
	 */
	@Override
	public void onItemclickCallBack(SubjectModel subjectModel) {
		// Builds the extras FragmentActivity receives, with the subject's name as title and typeId
		// identifying the subject.
		Bundle bundle = new Bundle() ;
		bundle.putString("titleName", subjectModel.getTypeName());
		bundle.putString("back_title", "专题");
		bundle.putString("kindType", "3");
		bundle.putString("typeId", subjectModel.getTypeId());
		
		FragmentActivity.launcher(getActivity(), FragmentActivity.class, bundle);
	}
}
