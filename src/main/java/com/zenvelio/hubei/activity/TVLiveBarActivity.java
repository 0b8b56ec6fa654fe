/*
 * Shows the live TV channel list as a screen of its own, with a visible back button. The back key
 * and that button both finish it through appKeyBack. init requests "GetLiveList" only when the new
 * adapter holds no items. RequestDataTask then shows progress, fetches the list off the UI thread,
 * and fills the adapter on the UI thread. Tapping a row opens LivePlayerActivity with the channel
 * name and URL. onResume does not reload.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.player.LivePlayerActivity;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName TVLiveBarActivity.java
 * @Description 电视直播活动.
 */
public class TVLiveBarActivity extends CBaseActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance of this activity. It marks a running load: set in
	 * onPreExecute and cleared in onPostExecute.
	 */
	private static boolean isRunBackground = false;

	private RelativeLayout rlayProgress;
	private TVLiveAdapter tvAdapter;
	private ListView lvAppListView;

	private WebRequestDataUtil dataSubmitUtil;

	/**
	 * After appKeyBack has finished the screen, the event still reaches the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		btnTitleLeft.setVisibility(View.VISIBLE);
		btnTitleLeft.setOnClickListener(this);

		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.index_live_str);

		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);

		tvAdapter = new TVLiveAdapter(this);
		lvAppListView = (ListView) findViewById(R.id.lvAppListView);
		tvAdapter.setListView(lvAppListView);
		lvAppListView.setAdapter(tvAdapter);

		// The clicked model supplies the "play_title" and "play_url" extras for the player.
		tvAdapter.setOnItemClickListener(new TVLiveAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(TVLiveModel info, int position) {
				Intent _mIntent = new Intent(TVLiveBarActivity.this,
						LivePlayerActivity.class);
				_mIntent.putExtra("play_title", info.getLiveName());
				_mIntent.putExtra("play_url", info.getVideoUrl());
				startActivity(_mIntent);
			}
		});

		if (tvAdapter.getList() != null && tvAdapter.getList().size() > 0) {
			tvAdapter.notifyDataSetChanged();
		} else {
			new RequestDataTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:
			appKeyBack();
			break;
		}
	}

	private class RequestDataTask extends AsyncTask<String, Void, List<Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isRunBackground) {
				isRunBackground = true;
				rlayProgress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected List<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("strPhoneType", "android"); // 手机类型
			// The "strIp" key holds the phone UUID, and "strParam" holds the application's request
			// parameters.
			hashMaps.put("strIp", MobileUtils.getPhoneUUID(TVLiveBarActivity.this));
			hashMaps.put("strParam", appClication.getRequestStrParams());
			return dataSubmitUtil.getRequestDataList(hashMaps, TVLiveModel.class, "GetLiveList", "Data");
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			// Rows are replaced only on a non-empty result. Failures and empty replies leave the
			// list unchanged but still hide the progress view.
			if (result != null && result.size() > 0) {
				tvAdapter.clear();
				tvAdapter.setList(result, false);
			}
			isRunBackground = false;
			rlayProgress.setVisibility(View.GONE);
		}
	}
}
