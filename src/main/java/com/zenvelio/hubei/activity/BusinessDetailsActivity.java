/*
 * Shows the details of one business, chosen by the "typeId" intent extra, which a background task
 * fetches from a web service. onCreate sets up the title, picks one of two tab bar layouts by a
 * stored skin setting, keeps the tabs disabled and starts the request when a network is available.
 * onResume starts it again only if no task is running and nothing has loaded, and onPause cancels
 * a running task. When the result arrives, its first element fills the content view, enables the
 * tabs and shows the picture strip if there are pictures. Tapping a picture opens a browser over
 * every picture URL; the live tab opens a player instead of switching content.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.business.adv.BusinessAdvertInfo;
import com.ralrivia.hubei.bean.BusinessDetailsInfo;
import com.ralrivia.org.base.WBaseActivity;
import com.ralrivia.org.player.LivePlayerActivity;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.org.widget.CompanyContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.pagingcontrols.PageControlsView;

public class BusinessDetailsActivity extends WBaseActivity implements
		View.OnClickListener, PageControlsView.ICallBackOnclickListener {

	private RelativeLayout rlayProgress;
	private PageControlsView pcview = null;
	/**
	 * Static, so every instance of this activity shares it; it stops onPreExecute from showing the
	 * progress layer again while the flag is set, and both onPause and onPostExecute clear it.
	 */
	private static boolean isRunBackground = false;
	private WebRequestDataUtil dataSubmitUtil;
	private RequestDataTask requestTask;
	private RadioGroup radioGroupBar;
	private RadioButton radoBusinessIntro;
	private CompanyContentView layContentView;

	private ShareUtils _mShareUtils;

	private RelativeLayout rlayBusinessBar;
	/**
	 * Stays null until a request returns a non-null first element; onResume reads it to skip
	 * reloading, and the live tab reads its title and URL, so the tabs stay disabled until it is
	 * set.
	 */
	private BusinessDetailsInfo detailsInfo;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		// The back key finishes the activity and is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	protected void appKeyBack() {
		this.finish();
	}

	protected void onPause() {
		super.onPause();
		// A cancelled AsyncTask does not run onPostExecute, so the progress layer and the flag are
		// reset here instead; nulling the task lets onResume start a new one.
		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask = null;
			rlayProgress.setVisibility(View.GONE);
			isRunBackground = false;
		}
	}

	protected void onResume() {
		super.onResume();
		// On first start onCreate has already set requestTask, so this starts nothing then; after
		// a pause it reloads only if no details arrived, e.g. when onCreate had no network.
		if (requestTask == null && detailsInfo == null && NetUtils.isNetworkAvailable(this)) {
			requestTask = new RequestDataTask();
			requestTask.execute();
		}
	}

	/** The group and its buttons together, since a disabled group still passes taps to them. */
	private void setTabsEnabled(boolean enabled) {
		radioGroupBar.setEnabled(enabled);
		for (int i = 0; i < radioGroupBar.getChildCount(); i++) {
			radioGroupBar.getChildAt(i).setEnabled(enabled);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_details);

		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);
		_mShareUtils = ShareUtils.getInstance(this);
		init();
	}

	private void init() {
		pcview = (PageControlsView) this.findViewById(R.id.pcview);
		pcview.setCallBackOnclickListener(this);

		rlayRoot = (RelativeLayout) this.findViewById(R.id.rlayRoot);

		rlayTitle = (RelativeLayout) this.findViewById(R.id.rlayTitle);

		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setOnClickListener(this);

		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(getIntent().getStringExtra("titleName"));

		rlayBusinessBar = (RelativeLayout) findViewById(R.id.rlayBusinessBar);
		rlayBusinessBar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The stored boolean picks the orange or the black tab bar layout; either one is inflated
		// without a parent and then added to the bar.
		if (_mShareUtils.getBooleanValues("skinSetting")) {
			radioGroupBar = (RadioGroup) LayoutInflater.from(this).inflate(
					R.layout.orange_business_radiogroup, null);
		} else {
			radioGroupBar = (RadioGroup) LayoutInflater.from(this).inflate(
					R.layout.black_business_radiogroup, null);
		}
		rlayBusinessBar.addView(radioGroupBar);

		radoBusinessIntro = (RadioButton) findViewById(R.id.radoBusinessIntro);
		// Tabs stay disabled until onPostExecute has a detailsInfo, since the live tab reads it.
		setTabsEnabled(false);
		radioGroupBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The live tab shows no content of its own: it starts the player, then checks the
				// intro tab again. That check fires this listener once more with the intro id,
				// which goes to switchView.
				if (checkedId == R.id.radoLive) {
					Intent intent = new Intent(BusinessDetailsActivity.this, LivePlayerActivity.class);
					intent.putExtra("play_title", detailsInfo.getTypeName());
					intent.putExtra("play_url", detailsInfo.getLiveUrl());					
					startActivity(intent);
					radoBusinessIntro.setChecked(true);
					
				} else {					
					layContentView.switchView(checkedId);
				}
			}
		});

		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);
		layContentView = (CompanyContentView) findViewById(R.id.layContentView);

		// The content view gets the same typeId that the request sends.
		layContentView.setIntTypeId(getIntent().getStringExtra("typeId"));

		if (NetUtils.isNetworkAvailable(this)) {
			requestTask = new RequestDataTask();
			requestTask.execute();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:
			appKeyBack();
			break;
		}
	}

	@Override
	public void callBackOnclicEntity(Object object, int position,
			List<Object> list) {
		
		// Collects the URLs of every item in the list, not just the tapped one, so the browser
		// opens at position and can page through them all; each item must be a BusinessAdvertInfo
		// or the cast throws.
		ArrayList<String>  slist=new ArrayList<String>();
		
		for (int i = 0; i < list.size(); i++) {
			BusinessAdvertInfo info=(BusinessAdvertInfo)list.get(i);
			slist.add(info.getImgUrl());
		}
		Intent intent=new Intent(this,PictureBrowseActivity.class);
		intent.putExtra("currentPage",position);
		intent.putStringArrayListExtra("picUrlList", slist);
		startActivity(intent);
	}
	
	
	private class RequestDataTask extends
			AsyncTask<String, Void, ArrayList<Object>> {

		protected void onPreExecute() {
			super.onPreExecute();
			// The progress layer is shown only when the flag is clear.
			if (!isRunBackground) {
				isRunBackground = true;
				rlayProgress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected ArrayList<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("intTypeId", getIntent().getStringExtra("typeId"));
			Log.v("STEVEN", "参数" + getIntent().getStringExtra("typeId"));
			hashMaps.put("strParam", appClication.getRequestStrParams());

			// The helper is given the request parameters, the operation name, the detail and
			// picture item classes and two list key names; onPostExecute expects a
			// BusinessDetailsInfo at index 0 of the returned list.
			return dataSubmitUtil.getWebServiceData(hashMaps,
					BusinessDetailsInfo.class, BusinessAdvertInfo.class,
					"GetBusinessDetail", "PicList", "picList");
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			// A null or empty result leaves detailsInfo null and the tabs disabled, so a later
			// onResume tries again; the progress layer is hidden in every case.
			if (result != null && result.size() > 0) {
				detailsInfo = (BusinessDetailsInfo) result.get(0);

				Log.v("STEVEN","公司的具体信息"+detailsInfo);
				
				if (detailsInfo != null) {
					layContentView.initData(detailsInfo);
					setTabsEnabled(true);
					if (detailsInfo.getPicList() != null
							&& detailsInfo.getPicList().size() > 0) {
						pcview.setVisibility(View.VISIBLE);
						pcview.setGridView(detailsInfo.getPicList(),
								BusinessDetailsActivity.this);
					} else {
						// With no pictures the paging strip is hidden.
						pcview.setVisibility(View.GONE);
					}
				}
			}
			rlayProgress.setVisibility(View.GONE);
			isRunBackground = false;
		}
	}
}
