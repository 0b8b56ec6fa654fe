/*
 * Shows the list of live TV channels from the "GetLiveList" web service, and tapping a row opens
 * LivePlayerActivity with that channel's name and video URL. Loading goes through RequestDataTask:
 * the request is built and sent in doInBackground, and onPostExecute fills the adapter and hides
 * the progress view. init starts one load. onResume, through initSkin, starts another load
 * whenever the adapter still holds no items, and otherwise only redraws the rows. The title's left
 * button is hidden, and onKeyDown handles no keys.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.TVLiveAdapter;
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.base.WBaseActivity;
import com.ralrivia.org.player.LivePlayerActivity;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName TVLiveActivity.java
 * @Description 电视直播活动.
 */
public class TVLiveActivity extends WBaseActivity implements View.OnClickListener {

	private RelativeLayout rlayProgress;
	private TVLiveAdapter tvAdapter;
	private ListView lvAppListView;

	private WebRequestDataUtil dataSubmitUtil;

	/**
	 * Static, so every instance of this activity shares it. It is true from onPreExecute until
	 * onPostExecute of a load.
	 */
	private static boolean isRunBackground = false;

	/**
	 * Returns false without calling the superclass, so this activity handles no key itself, the
	 * back key included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Left empty, because nothing in this screen triggers a back action.
	 */
	@Override
	protected void appKeyBack() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initSkin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tvlive);
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = (WebRequestDataUtil) WebRequestDataUtil.getInstance(this);
		init();
	}

	private void init() {
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);

		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setVisibility(View.INVISIBLE);

		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.index_live_str);

		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);

		tvAdapter = new TVLiveAdapter(this);
		lvAppListView = (ListView) findViewById(R.id.lvAppListView);
		tvAdapter.setListView(lvAppListView);
		lvAppListView.setAdapter(tvAdapter);

		// Passes the clicked model's name and URL as the "play_title" and "play_url" extras that
		// the player screen receives.
		tvAdapter.setOnItemClickListener(new TVLiveAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(TVLiveModel info, int position) {
				Intent _mIntent = new Intent(TVLiveActivity.this,
						LivePlayerActivity.class);
				_mIntent.putExtra("play_title", info.getLiveName());
				_mIntent.putExtra("play_url", info.getVideoUrl());
				startActivity(_mIntent);
			}
		});

		new RequestDataTask().execute();
	}
	
	/**
	 * A non-empty list is only redrawn, for example to pick up a changed skin. A null or empty
	 * list triggers a new request.
	 */
	protected void initSkin() {
		if (tvAdapter.getList() != null && tvAdapter.getList().size() > 0) {
			tvAdapter.notifyDataSetChanged();
		} else {
			new RequestDataTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private class RequestDataTask extends AsyncTask<String, Void, List<Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isRunBackground) {
				isRunBackground = true;
			}
		}

		@Override
		protected List<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("strPhoneType", "android"); // 手机类型
			// The "strIp" key carries the phone UUID from MobileUtils.
			hashMaps.put("strIp", MobileUtils.getPhoneUUID(TVLiveActivity.this));
			hashMaps.put("strParam", appClication.getRequestStrParams());
			return dataSubmitUtil.getRequestDataList(hashMaps, TVLiveModel.class, "GetLiveList", "Data");
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			Log.v("data", "DOHNfhkhasnfsahfnlskaf  " + (result != null ? result.size() : 0));
			// A null or empty result keeps the rows already shown. The flag is cleared and the
			// progress view is hidden in every case.
			if (result != null && result.size() > 0) {
				tvAdapter.clear();
				tvAdapter.setList(result, false);
			}
			isRunBackground = false;
			rlayProgress.setVisibility(View.GONE);
		}
	}
}
