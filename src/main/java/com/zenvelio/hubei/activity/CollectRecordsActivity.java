/*
 * Lists stored video records of the kind named by the "dataType" extra, loaded once through a
 * CollectionAction backed by a CollectDao. The right title button toggles edit mode, which puts
 * the adapter into selection and slides a delete bar in or out. The type field remembers the bar's
 * state, so it can be set again without animation when the window gains focus.
 * DeleteCollectionTask removes each selected key from the DAO and drops the items from the adapter
 * only if every delete succeeds. Tapping an item plays a downloaded video or opens the detail
 * screen for other kinds.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.CollectionAction;
import com.zenvelio.hubei.application.UIApplication;
import com.zenvelio.hubei.help.ExpandCollapseAnimation;
import com.ralrivia.hubei.adapter.CollectRecordsAdapter;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.widget.ToastView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.impl.CollectDao;
import net.dortenor.videoview.VideoPlayerActivity;

public class CollectRecordsActivity extends BaseActivity implements
		View.OnClickListener {
	private boolean isEdit = false;
	/**
	 * 0 while the delete bar is shown in edit mode, 1 while it is hidden; it starts at 1 to match
	 * isEdit being false.
	 */
	private int type = 1;
	private LinearLayout llDelete;
	private String dataType;
	private CollectionAction collectionAction;
	private CollectDao baseDao;

	private TextView tvSelectAll, tvDeleteAll;

	private CollectRecordsAdapter adapter;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
			// Returns false after finishing, so the key never reaches the superclass.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void appKeyBack() {
		finishactivity(this);
	}

	@Override
	public boolean onClickLeft() {
		return super.onClickLeft();
	}

	@Override
	public void onClickRight() {
		// The toggle is ignored while the adapter list is empty.
		if (adapter.getList().size() > 0) {
			showDelView();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Measured height is only known after layout, so the bar's current state is applied
			// here without animation.
			updateExpandable(llDelete, type);
		}
	}

	private void animateView(View target, int type) {
		Animation anim = new ExpandCollapseAnimation(target, type);
		anim.setDuration(300);
		target.startAnimation(anim);
	}

	private void updateExpandable(View target, int type) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getLayoutParams();
		if (type == 0) {
			target.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
		} else {
			target.setVisibility(View.GONE);
			// A hidden bar gets a negative bottom margin equal to its height, e.g. a bar measured
			// at 120 px gets bottomMargin -120.
			params.bottomMargin = 0 - target.getMeasuredHeight();
		}
	}

	public void showDelView() {
		isEdit = !isEdit;
		if (isEdit) {
			btnRight.setBackgroundResource(R.drawable.collection_cancel_click);
		} else {
			btnRight.setBackgroundResource(R.drawable.collection_edit_click);
		}
		adapter.setEdit(isEdit);
		// isEdit true maps to type 0 (show the bar) and false to 1 (hide it); the value is stored
		// for onWindowFocusChanged.
		type = (isEdit) ? 0 : 1;
		animateView(llDelete, type);
	}

	public boolean clickLoadData() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conllect_records);
		initXListView();
		listView.normalHeadView();
		listView.setPullRefreshEnable(false);
		initNotDataView();
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		baseDao = new CollectDao(this);
		dataType = getIntent().getStringExtra("dataType");

		// Sets the empty-view image for collections and watch history; other dataType values keep
		// the default image.
		if ("video_conllect".equals(dataType)) {
			uiNotDataView.setImage(R.drawable.ic_no_collection);
		} else if ("video_watch".equals(dataType)) {
			uiNotDataView.setImage(R.drawable.ic_no_watch_history);
		}

		String titleName = getIntent().getStringExtra("titleName");
		String leftTitle = getIntent().getStringExtra("back_title");
		showAllButton(titleName, leftTitle, R.drawable.black_app_back_click,
				R.drawable.collection_edit_click);

		llDelete = (LinearLayout) this.findViewById(R.id.llDelLayout);

		tvSelectAll = (TextView) findViewById(R.id.tvSelectAll);
		tvSelectAll.setOnClickListener(this);
		tvDeleteAll = (TextView) findViewById(R.id.tvDeleteAll);
		tvDeleteAll.setOnClickListener(this);

		adapter = new CollectRecordsAdapter(this, dataType);
		adapter.setSelectListener(new CollectRecordsAdapter.ISelectListener() {

			@Override
			public void selectListener(boolean isSelectAll) {
				// The adapter's flag picks which label the select button shows next.
				if (isSelectAll) {
					tvSelectAll.setText(R.string.str_select_all);
				} else {
					tvSelectAll.setText(R.string.str_deselect_all);
				}
			}

			@Override
			public void delListener(boolean isDataNull) {
				// After the adapter deletes items, edit mode is toggled through showDelView and
				// the empty view replaces the list.
				showDelView();
				uiNotDataView.show();
				listView.setVisibility(View.GONE);
			}
		});

		listView.setAdapter(adapter);
		showLoadMore(false);

		collectionAction = new CollectionAction(this, dataType, baseDao);
		collectionAction.setTaskListener(new BaseAction.TaskListener() {
			public void onPreExecute() {
				// While loading, the edit button is hidden and the empty view shown, so edit mode
				// cannot start before data arrives.
				btnRight.setVisibility(View.INVISIBLE);
				uiNotDataView.show();
			}

			public void onPostExecute() {
				Object object = collectionAction.getData();
				List<VideoDetialEntity> dataList = (List<VideoDetialEntity>) object;
				// A non-empty list replaces the adapter's contents and shows the edit button;
				// otherwise the empty view is shown again when hasData(adapter) is true.
				if (dataList != null && dataList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					adapter.clear();
					adapter.setList(dataList, true);
					adapter.getCount();
					btnRight.setVisibility(View.VISIBLE);
					uiNotDataView.gone();
				} else if (hasData(adapter)) {
					uiNotDataView.show();
					btnRight.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Records load only here; onResume does not reload them.
		collectionAction.execute(true);

		adapter.setOnItemClick(new CollectRecordsAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(VideoDetialEntity info) {
				Intent intent = new Intent();
				// Downloaded videos play their stored URL directly; every other dataType opens the
				// detail screen by program id.
				if (dataType.equals("video_download")) {
					intent.setClass(CollectRecordsActivity.this,
							VideoPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", info.getVideoUrl());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					intent.setClass(CollectRecordsActivity.this,
							VideoDetailNewActivity.class);
					intent.putExtra("intProgId", info.getProgId());
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSelectAll:
			adapter.selectAll();
			break;
		case R.id.tvDeleteAll:
			// Deletion starts only when at least one item is selected.
			if (adapter.getSelectItem() != null
					&& adapter.getSelectItem().size() > 0) {
				new DeleteCollectionTask().execute();
			}
			break;
		default:
			break;
		}
	}

	public class DeleteCollectionTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			HashMap<String, VideoDetialEntity> hashmap = adapter
					.getSelectItem();
			String[] str = new String[hashmap.size()];
			Set<String> setStr = hashmap.keySet();
			setStr.toArray(str);
			boolean result = true;
			// The && skips del once any delete has failed. E.g. keys A, B, C with B failing: A is
			// deleted, B fails, C is never tried, and false is returned.
			for (String string : setStr) {
				if (result && baseDao.del(string)) {
					result = true;
				} else {
					result = false;
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The adapter drops the selected items only when every delete succeeded; on failure no
			// toast appears and the list is unchanged, even for rows already removed from the
			// database.
			if (result) {
				ToastView.showToast(R.string.str_delete_finish);
				adapter.deleteItem();
			}
		}

	}

}
