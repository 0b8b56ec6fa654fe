/*
 * Shows a "guess you like" list of programs for one program id and opens a program's video detail
 * page when an item is tapped. The id is read from the arguments under "progId", so arguments must
 * be set, by the Bundle constructor or setArguments, before onViewCreated runs. onViewCreated
 * starts the request once; its callback builds a fresh ProgramAdapter, fills it with the result
 * and attaches it to the list.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.YourLikeAction;
import com.zenvelio.hubei.common.CommonTemplate;
import com.ralrivia.hubei.adapter.ProgramAdapter;
import com.ralrivia.hubei.bean.ProgramModel;

import java.util.ArrayList;

/**
 * 猜你喜欢
 */
public class YourLikeFramgent extends Fragment implements ProgramAdapter.IOnItemClickCallBack {
	//节目列表适配器
	ProgramAdapter<ProgramModel> programAdapter = null;
	private ListView listView=null;
	private YourLikeAction action;

	public YourLikeFramgent(Bundle bundle) {
		this.setArguments(bundle);
	}

	public YourLikeFramgent() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_like, null);
		listView = (ListView)view.findViewById(R.id.lv_like);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		action = new YourLikeAction(getActivity());
		// With no arguments set, getArguments returns null and this line throws.
		String progid = getArguments().getString("progId");
		action.setParams(progid);
		action.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				Object object = action.getData();
				if(object != null){
					@SuppressWarnings("unchecked")
					ArrayList<ProgramModel> entityList = (ArrayList<ProgramModel>) object;
					// The result can arrive after the fragment has been detached; then getActivity
					// is null and the result is dropped.
					if(getActivity() != null){
						// A new adapter is created for every result, so the clear call only
						// empties an adapter that holds nothing yet.
						programAdapter = new ProgramAdapter<ProgramModel>(getActivity(), false, true);
						programAdapter.setOnItemClickCallBack(YourLikeFramgent.this);
						programAdapter.clear();
						programAdapter.setList(entityList, true);
						listView.setAdapter(programAdapter);
					}
				}
			}
		});
		// The request runs only here, so rebuilding the view is the only way the list loads again.
		action.execute(true);
	}
	
	@Override
	public void onItemclickCallBack(ProgramModel programModel) {
		// 跳转点播视频详情页
		CommonTemplate.skipToDetailVideo(getActivity(), programModel.getProgId());

	}
}
