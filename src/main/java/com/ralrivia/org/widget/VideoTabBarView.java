/*
 * Builds a two-tab panel for one video: one tab shows the programme's intro text, the other a list
 * of related videos. The constructor inflates the layout and picks an orange or black tab strip
 * from the saved "skinSetting" flag. It also registers this view as the tab listener. initData
 * fills the intro, while getRelationList fetches related items on a background task whose
 * onPostExecute refills the adapter. Clicks on list rows are handed up through
 * OnViewItemClickListener.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.VideoListAdapter;
import com.ralrivia.hubei.bean.VideoDetailsInfo;
import com.ralrivia.hubei.bean.VideoRelatoinInfo;
import com.ralrivia.org.utils.MeasureSpaceList;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.skin.Skin;

import java.util.HashMap;
import java.util.List;

/**
 * 视频详情页面
 * 
 * 
 */
public class VideoTabBarView extends RelativeLayout implements
		RadioGroup.OnCheckedChangeListener {
	private Context _mContext;
	private WebRequestDataUtil dataSubmitUtil;
	private ShareUtils _mShareUtils;
	private RelativeLayout rlayRadioGroup;
	private TextView txtVideoIntroduce;
	private ListView lvAppListView;
	private VideoListAdapter adapter;

	// 是否正在后台加载相关视频
	private static boolean isRunBackground = false;

	public VideoTabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_mContext = context;
		_mShareUtils = ShareUtils.getInstance(context);
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_video_tabbar_layout, null);
		// Inflating with a null parent leaves rootView without layout params, so addView gives it
		// this RelativeLayout's default (wrap-content) params.
		addView(rootView);

		/***
		 * 数据解析对象
		 */
		dataSubmitUtil = WebRequestDataUtil.getInstance(context);

		// 视频信息Tab
		rlayRadioGroup = (RelativeLayout) findViewById(R.id.rlayRadioGroup);
		View view;
		// True picks the orange strip and false the black one; the flag is read only here, so
		// changing it later needs a new view.
		if (_mShareUtils.getBooleanValues("skinSetting")) {
			view = LayoutInflater.from(context).inflate(
					R.layout.orange_tabbar_radiogroup, null);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.black_tabbar_radiogroup, null);
		}

		// Set explicitly because a view inflated with a null parent carries no layout params of
		// its own.
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rlayRadioGroup.addView(view);
		RadioGroup radioGroup = ((RadioGroup) view.findViewById(R.id.radoTabGroup));
		radioGroup.setOnCheckedChangeListener(this);

		// 视频介绍
		txtVideoIntroduce = (TextView) findViewById(R.id.txtVideoIntroduce);
		// Reads Skin.R.color's value at this moment, so the skin must be applied before the view
		// is built to affect this text.
		txtVideoIntroduce.setTextAppearance(context, Skin.R.color.color_list_item_style);

		// 相关视频列表
		adapter = new VideoListAdapter(getContext());
		lvAppListView = (ListView) findViewById(R.id.lvAppListView);
		adapter.setListView(lvAppListView);
		lvAppListView.setAdapter(adapter);
		// Starts hidden; only checking the relevance tab makes it visible.
		lvAppListView.setVisibility(View.GONE);
		adapter.setOnItemClick(new VideoListAdapter.OnItemClickListener() {

			@Override
			public void OnItemClick(VideoRelatoinInfo itemInfo) {
				// Clicks are dropped until setOnViewItemClickListener has been given a listener.
				if (onViewItemClickListener != null)
					onViewItemClickListener.onViewItemClick(itemInfo);
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id falls through the switch and leaves both views as they were.
		switch (checkedId) {
		case R.id.radoVideoIntro:
			txtVideoIntroduce.setVisibility(View.VISIBLE);
			lvAppListView.setVisibility(View.GONE);
			break;
		case R.id.radoVideoRelevance:
			txtVideoIntroduce.setVisibility(View.GONE);
			lvAppListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void initData(VideoDetailsInfo info) {
		txtVideoIntroduce.setText(info.getIntro());
	}

	public void getRelationList(String progId) {
		Log.v("data", "====================>" + progId);
		// With no network nothing is requested and the list keeps what it last showed. Each call
		// starts its own task, so overlapping calls each refill the same adapter and the last to
		// finish wins.
		if (NetUtils.isNetworkAvailable(this._mContext)) {
			new RequestDataAsync().execute(progId);
		}
	}

	/**
	 * 异步访问数据
	 */
	private class RequestDataAsync extends
			AsyncTask<String, Void, List<Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The flag is static, so it is shared by every instance of this view.
			if (!isRunBackground)
				isRunBackground = true;
		}

		@Override
		protected List<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			// Parameters for the GetRelationList call: the programme id plus the app-wide JSON
			// request string.
			hashMaps.put("progid", params[0]);
			hashMaps.put("JsonStrParam", UIApplication.getAppInstance_2()
					.getRequestStrParams());
			return dataSubmitUtil.getWebServiceData(hashMaps,
					VideoRelatoinInfo.class, "GetRelationList");
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			// Cleared first, so a null or empty result leaves an empty list rather than the
			// previous programme's rows.
			adapter.clear();
			if (result != null && result.size() > 0) {
				adapter.setList(result, false);
				// The list height is recomputed from its rows, and only when rows were added.
				MeasureSpaceList.setListViewHeightBasedOnChildren(lvAppListView,
						adapter, 0, 70, 0);
			}
			isRunBackground = false;
		}
	}

	private OnViewItemClickListener onViewItemClickListener;

	public void setOnViewItemClickListener(OnViewItemClickListener onItemClickListener) {
		this.onViewItemClickListener = onItemClickListener;
	}

	public interface OnViewItemClickListener {
		void onViewItemClick(VideoRelatoinInfo itemInfo);
	}
}
