/*
 * Lists programmes for one category under a slide-show ad header, with a filter popup for some
 * categories. onActivityCreated restores typeId, kindType and sortid if saved, builds the popup,
 * adds the ad header, sets up the filter button and ads, creates the adapter and action, then
 * calls startRefresh. Each onLoadData reloads the ads and requests a page with typeId, sortid and
 * the stored filter JSON. A popup choice clears the list and requests again with the new filter,
 * which later pages keep sending. Ad taps send a count request and open the ad target.
 */
package com.zenvelio.hubei.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.AdvCountAction;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.ProgramAction;
import com.zenvelio.hubei.adv.ColumnAdvSildeView;
import com.zenvelio.hubei.common.CommonTemplate;
import com.zenvelio.hubei.common.ScreeningPopupWindow;
import com.ralrivia.hubei.adapter.ProgramAdapter;
import com.ralrivia.hubei.bean.AdvClickModel;
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.org.adv.AdvertInfo;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @file ProgramFragment.java
 * @brief 影视大全
 */
public class ProgramFragment extends BaseFragment implements ProgramAdapter.IOnItemClickCallBack,
														View.OnClickListener,ColumnAdvSildeView.CallBackViewPagerOnclickListener,ColumnAdvSildeView.OnShowHeadViewListener{

	// 数据
	private ProgramAdapter<ProgramModel> programAdapter;
	private String typeId;
	/**
	 * Starts at "0" unless the three-argument constructor or saved state supplies a value.
	 */
	private String sortid = "0";
	private String kindType;
	
	//公用广告控件
	private ColumnAdvSildeView advSildeView;
	/**
	 * Holds the last filter as a JSON string. It is empty until the popup reports a choice; after
	 * that every request sends it.
	 */
	private String jsonScreening = "";
	/*** 是否电影 */
	private boolean isFilm = false;
	
	/*** 是否电视剧 */
	private boolean isTV = false;
	
	// 网络请求
	private ProgramAction programAction;
	
	/*** 是否有筛选条件 */
	private boolean hasShaixuan = false;
	
	/*** 是否有广告数据 */
	private boolean hasAdvData = false;
	
	// 广告计数请求
	private AdvCountAction countAction;
	
	/*** 弹出框工具类 */
	private ScreeningPopupWindow popupUtils;
	private String tabTypeId = "0";
	
	private ImageButton ibtnShaixuan = null ;
	
	private SelectCallBack selectCallBack = null ;

	public ProgramFragment() {

	}

	public ProgramFragment(String kindType, String typeId) {
		this.typeId = typeId;
		this.kindType = kindType;
	}

	public ProgramFragment(String kindType, String typeId, String sortid) {
		this.typeId = typeId;
		this.kindType = kindType;
		this.sortid = sortid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_zongyi_fragment, null);
		ibtnShaixuan = (ImageButton)view.findViewById(R.id.ibtnShaixuan);
		super.initXListView(view);
		super.initNotDataView(view);

		// The popup reports area, classify and year. The list is cleared before the filtered
		// request so old rows don't mix with the new results.
		selectCallBack = new SelectCallBack() {
			
			@Override
			public void callBack(String area, String classify, String year) {
				programAdapter.clear();
				loadProgramData(area, classify, year);
			}
		};
		
		return view;
	}
	
	private View initSlideView() {
		View headView = getActivity().getLayoutInflater().inflate(R.layout.column_adv_header_view, null);
		advSildeView = (ColumnAdvSildeView) headView.findViewById(R.id.slide_column_adv_view);
		return headView;
	}
	
	private void adaptAdvLayout(){
		Display display = getActivity().getWindowManager().getDefaultDisplay(); 
		int scrrenWidth = display.getWidth();
		// Height is three fifths of the screen width, with the integer division done first. A
		// width of 1080 gives 216*3 = 648, and 1083 also gives 648.
		double advImageh = (scrrenWidth/5)*3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)advImageh);
		advSildeView.setLayoutParams(params);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Constructor fields are lost when the fragment is recreated through the empty
		// constructor, so they are read back from the bundle written in onSaveInstanceState. The
		// "typeId" key decides whether any of them are read.
		if (savedInstanceState != null && savedInstanceState.containsKey("typeId")) {
			typeId = savedInstanceState.getString("typeId");
			kindType = savedInstanceState.getString("kindType");
			sortid = savedInstanceState.getString("sortid");
		}

		String colunmType = null ;
		// typeId "52" gives column type "1", "53" gives "2", and any other value gives "3". The
		// result is handed to the filter popup.
		if(typeId.equals("52")){
			colunmType = "1" ;
		}else if(typeId.equals("53")){
			colunmType = "2" ;
		}else{
			colunmType = "3" ;
		}
		popupUtils = new ScreeningPopupWindow(getActivity() ,colunmType);
		popupUtils.setBackListener(new ScreeningPopupWindow.OnPopupWindowBackListener(){

			@Override
			public void backDismiss() {
				popupUtils.hide();
			}});
		popupUtils.setSelectCallBack(selectCallBack);
		View headView = initSlideView();
		// Needs advSildeView, so it must follow initSlideView.
		adaptAdvLayout();
		listView.addXHeadView(headView, false);

		// Must run before initData, because the adapter is built with the isFilm and isTV flags
		// set here.
		initSlideAdvData();
		initData();

		// 整个加载progress
		startRefresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("typeId", typeId);
		outState.putString("kindType", kindType);
		outState.putString("sortid", sortid);
	}

	private void initSlideAdvData() {
		isFilm = "52".equals(typeId);
		isTV = "53".equals(typeId) || "54".equals(typeId);
		// True only for typeIds 52, 53 and 54. Otherwise the button is hidden, set to 30 px tall
		// and given no listener.
		hasShaixuan = isFilm || isTV || "54".equals(typeId);
		
		// 处理筛选按钮
		if (hasShaixuan) {
			ibtnShaixuan.setVisibility(View.VISIBLE);
			ibtnShaixuan.setOnClickListener(this);
		} else {
			// 不显示筛选按钮
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,30);
			ibtnShaixuan .setLayoutParams(params);
			ibtnShaixuan.setVisibility(View.INVISIBLE);
			ibtnShaixuan.setOnClickListener(null);
		}
		
		// An empty or null typeId becomes column id 0 for the ad view.
		int columnId = Integer.parseInt(!TextUtils.isEmpty(typeId) ? typeId: "0");
		advSildeView.setTypeId(columnId);
		advSildeView.setTV(isTV);
		advSildeView.setShowHeadViewListener(this);
		advSildeView.setViewPagerOnclickListener(this);
		advSildeView.loadDataPre();
	}

	@SuppressWarnings("unchecked")
	private void initData() {

		programAdapter = new ProgramAdapter<ProgramModel>(getActivity(),
				isFilm, isTV);
		programAdapter.setOnItemClickCallBack(this);
		setAdater(programAdapter);

		programAction = new ProgramAction(getActivity());
		programAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = programAction.getData();
				ArrayList<ProgramModel> lists = (ArrayList<ProgramModel>) object;
				if (lists != null && lists.size() > 0) {

					if (isRefresh) {
						programAdapter.clear();
					}
					// After the clear on refresh, the rows are added. showLoadMore then asks the
					// action whether this page size means another page exists.
					programAdapter.setList(lists, isRefresh);

					uiNotDataView.gone();

					showLoadMore(programAction.hasNextPage(lists.size()));
				} else {
					// An empty result keeps the current rows; the no-data view appears only on a
					// refresh when hasData reports true.
					if (isRefresh && hasData(programAdapter)) {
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

		if (NetUtils.isNetworkAvailable(getActivity())) {
			uiNotDataView.gone();
			// Every load, whether refresh or next page, also reloads the ad header.
			advSildeView.execute();
			loadProgramData(isRefresh);
		} else {
			stopRefresh();
			ToastView.showToast(R.string.network_error);

			// Offline, the no-data view also requires that no ad data has arrived, as recorded by
			// showHeadView.
			if (hasData(programAdapter) && !hasAdvData) {
				uiNotDataView.show();
			}
		}
	}

	private void loadProgramData(boolean isRefresh) {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ptypeid", typeId);
		params.put("sortid", sortid);
		// Sending the stored filter keeps refreshes and later pages within the last chosen filter.
		params.put("JsonScreening", jsonScreening);
		programAction.setRequestParams(params);
		programAction.loadProgramData(kindType);
		programAction.execute(isRefresh);
	}
	
	private void loadProgramData(String area,String classify, String year){
		
		HashMap<String, Object> params = new HashMap<String, Object>();

		// If a put throws, the exception is only printed and the object keeps the fields set so
		// far.
		JSONObject obj = new JSONObject();
		try {
			obj.put("Year",year);
			obj.put("Area",area);
			obj.put("Classify",classify);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		params.put("ptypeid", typeId);
		params.put("sortid", sortid);
		jsonScreening = obj.toString();
		params.put("JsonScreening", jsonScreening);
		
		programAction.setRequestParams(params);
		programAction.loadProgramData(kindType);
		// Always run as a refresh, so the filtered result replaces the list starting from the
		// first page.
		programAction.execute(true);
	}
	

	@Override
	public void onItemclickCallBack(ProgramModel programModel) {
		CommonTemplate.skipToDetailVideo(getActivity(), programModel.getProgId());
	}

	/**
	 * 滑动条回调
	 */
	@Override
	public void showHeadView(boolean showHeadView) {
		// Recorded for onLoadData, which checks it before showing the no-data view offline.
		hasAdvData = showHeadView;
		if(showHeadView){
			listView.showHeadView();
		}
	}
	
	// 请求计数接口
	private void countClickAdv(int adId){
		Log.v("AdvClick", "adId"+adId);
		// A new AdvCountAction and listener are built on every click, so each count request has
		// its own callback.
		initCountAdv();		
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("adId",adId);
		countAction.setRequestParams(parameter);
        countAction.execute(true);
	}
	
	@SuppressWarnings("unchecked")
	private void initCountAdv(){
		
		countAction = new AdvCountAction(getActivity());
		countAction.setTaskListener(new BaseAction.TaskListener(){

			@Override
			public void onPreExecute() {
				
			}

			@Override
			public void onPostExecute() {
				Object object = countAction.getData();
				ArrayList<Object> resultArray = (ArrayList<Object>) object;
				if(resultArray != null && resultArray.size()>0){
					
					// Only the first element is read, cast to AdvClickModel, and its message
					// logged.
					AdvClickModel clickModel = (AdvClickModel)resultArray.get(0);
					if(clickModel != null){
						Log.v("AdvClick", "广告统计的结果: "+clickModel.getMessage());
					}else{
						Log.v("AdvClick", "数据异常");
					}
				}
			}
			
		});
	}
	
	/**
	 * 开始播放滑动条
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Ad slide playback starts with onResume and stops in onPause.
		advSildeView.executeStartPlay();
	}

	/**
	 * 停止播放滑动条
	 */
	@Override
	public void onPause() {
		super.onPause();
		advSildeView.executeStopPlay();
	}

	@Override
	public void callback(int position) {
		List<Object> datas = advSildeView.getAlAdvertinfos();
		AdvertInfo advInfo = (AdvertInfo) datas.get(position);
		
		if(advInfo != null){
			// An empty ad id is sent as 0. The count request goes out before navigating to the ad
			// target.
			int adId = Integer.valueOf(!TextUtils.isEmpty(advInfo.getAdId())? advInfo.getAdId():"0");
			countClickAdv(adId);
			CommonTemplate.skipTo(getActivity(), advInfo);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtnShaixuan:
				// The listener is attached only when filtering is available, so this case is
				// reached only then.
				popupUtils.showShaixuan();
				
				break;
		}
	}
	
	public interface SelectCallBack{
		void callBack(String area, String classify, String year);
	}
}
