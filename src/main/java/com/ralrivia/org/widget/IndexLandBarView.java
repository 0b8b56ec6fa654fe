/*
 * Navigation bar of radio-button tabs whose titles come from a web request. The constructor starts
 * TitleBarTask, which fetches IndexTabInfo entries and, on a non-empty result, stores them and
 * calls initView to build one skinned RadioButton per entry. Each button's id is its list index
 * plus INDEXID, so onCheckedChanged maps the checked id back to its entry and opens the screen for
 * that entry's kind, passing extras through the application's shared bundle.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.BusinessActivity;
import com.zenvelio.hubei.activity.MicroActivity;
import com.zenvelio.hubei.activity.ProgramActivity;
import com.zenvelio.hubei.activity.TVLiveBarActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.landbar.IndexTabInfo;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.skin.Skin;

import java.util.HashMap;
import java.util.List;

/**横向滚动横幅*/
public class IndexLandBarView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
	private ShareUtils _mShareUtils;
	private WebRequestDataUtil dataSubmitUtil;// 数据接口访问类
	private UIApplication application;
	private Context mcontext;
	private List<Object> lists=null;
	private RelativeLayout rlayNavigateBar;
	/**
	 * Offset added to list indices to form button ids: the third tab gets id 10002, which maps
	 * back to index 2.
	 */
	private static final int INDEXID=10000;
	private RadioGroup radioGroup;
	/**
	 * Static, so all instances share it: while any instance's request is in flight, initDate in
	 * every instance starts no new one.
	 */
	private static boolean isRequestData=false;
	
	public IndexLandBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext =context;
		application =UIApplication.getAppInstance_2();
		dataSubmitUtil =WebRequestDataUtil.getInstance(context);
		_mShareUtils = ShareUtils.getInstance(context);
		View view =LayoutInflater.from(context).inflate(R.layout.app_landbar_navigate, null);
		this.addView(view);
		rlayNavigateBar =(RelativeLayout) findViewById(R.id.rlayNavigateBar);
		radioGroup =(RadioGroup) findViewById(R.id.landGroup);
		rlayNavigateBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		initDate();
	}
	public List<Object> getLists() {
		return lists;
	}
	public void setLists(List<Object> lists) {
		this.lists = lists;
	}
	/**销毁缓存*/
	public void destroyCache(){
		 // Empties the list in place and removes all tab buttons; the bar shows no tabs until
		 // initView runs again.
		 if(lists!= null)lists.clear();
		 radioGroup.removeAllViews();
		 radioGroup.destroyDrawingCache();
	}
	public void initDate(){
		// The request is skipped while isRequestData is set; onPreExecute sets the flag and
		// onPostExecute clears it.
		if(!isRequestData){new TitleBarTask().execute(new String[] {});}
		
	}
	public void initView(){
		if(radioGroup!=null){
			radioGroup.removeAllViews();
		}
		View  navigationView=null;
		// Requires a non-null list; the task calls initView only after it stores a non-empty
		// result.
		for(int i=0;i<getLists().size();i++){
			IndexTabInfo navigationEntity=(IndexTabInfo) lists.get(i);
			// The skinSetting preference picks the orange or the black button layout, and every
			// tab uses the same one.
			if(_mShareUtils.getBooleanValues("skinSetting") ==true){
				navigationView = (RadioButton)LayoutInflater.from(mcontext).inflate(R.layout.orange_landbar_item_radiobar, null);
			}else{
				navigationView = (RadioButton)LayoutInflater.from(mcontext).inflate(R.layout.black_landbar_item_radiobar, null);
			}
			navigationView.setTag(navigationEntity);
			// The id encodes the tab's position, so the check listener finds the entry without
			// reading the tag.
			navigationView.setId(i+IndexLandBarView.INDEXID);
			((RadioButton) navigationView).setText(""+navigationEntity.getTypeName());
			radioGroup.addView(navigationView);
			radioGroup.setOnCheckedChangeListener(this);
		}
		// The background and arrow drawables are applied again from the current skin on each
		// rebuild.
		rlayNavigateBar.setBackgroundResource(Skin.R.drawable.app_navigate_bg);
		findViewById(R.id.ivArrowsLeft).setBackgroundResource(Skin.R.drawable.app_landbar_arrows_left);
		findViewById(R.id.ivArrowsRight).setBackgroundResource(Skin.R.drawable.app_landbar_arrows_right);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			// An id outside the list range throws, and the catch ignores the check.
			IndexTabInfo itemInfo= (IndexTabInfo) lists.get(checkedId - IndexLandBarView.INDEXID);
			// The kind string is trimmed before parsing, so surrounding spaces are accepted.
			int itemKind=Integer.valueOf((itemInfo.getKind()+"").trim());		
			Bundle bundle = application.getBundle();
			if(bundle ==null){bundle =new Bundle();	}
			// The bundle is cleared before use so extras from an earlier tab do not reach the next
			// screen.
			bundle.clear();
			if (itemKind == 0) {//直播频道
				Intent intent = new Intent(mcontext,TVLiveBarActivity.class);
				mcontext.startActivity(intent);
			} else if (itemKind == 1) {//微点播
				Intent intent = new Intent(mcontext,MicroActivity.class);
				mcontext.startActivity(intent);
			}else if (itemKind == 2) {//节目
				bundle.putString("TypeId", itemInfo.getTypeId()+"");
				bundle.putString("titleName",  itemInfo.getTypeName()+"");
				application.setBundle(bundle);
				Intent intent = new Intent(mcontext,ProgramActivity.class);
				mcontext.startActivity(intent);
			}else if (itemKind == 3) {//业务
				Intent intent = new Intent(mcontext,BusinessActivity.class);
				mcontext.startActivity(intent);
			}else if (itemKind == 4) {//城市风采
				bundle.putInt("kind", itemKind);
				bundle.putString("titleName",  itemInfo.getTypeName()+"");
				application.setBundle(bundle);
				Intent intent = new Intent(mcontext,ProgramActivity.class);
				mcontext.startActivity(intent);
			}
		} catch (Exception e) {}
	}
	
	
	//获取栏目名称
	private class TitleBarTask extends AsyncTask<String, String, List<Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the UI thread before the background work starts, so an initDate call during
			// the request is skipped.
			IndexLandBarView.isRequestData=true;
		}
		@Override
		protected List<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("strParam",UIApplication.getAppInstance_2().getRequestStrParams());
			return dataSubmitUtil.getWebServiceData(hashMaps, IndexTabInfo.class, "GetNavigation");
		}
		@Override
		protected void onPostExecute(List<Object> result) {
			super.onPostExecute(result);
			// Cleared even when the request returns nothing, so a later initDate can try again.
			IndexLandBarView.isRequestData=false;
			if (result != null && result.size() > 0) {
				// The old list is cleared in place before being replaced, so any holder of that
				// reference sees it empty.
				if (lists != null) lists.clear();
				lists = result;
				setLists(lists);
				initView();
			}
		}
	}

}
