/*
 * Lists watch history from HistoryDao in an expandable list with every group expanded and group
 * clicks ignored, and lets the user select and delete entries. onCreate loads all entries and
 * shows either the list with an edit button or an empty-state view. The right button toggles
 * isEdit, which puts the adapter in edit mode and animates the delete bar. Delete runs
 * DeleteHistoryTask off the UI thread when the adapter's delete list is non-empty, and on success
 * the list is reloaded and the selection cleared.
 */
package com.zenvelio.hubei.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ExpandCollapseAnimation;
import com.ralrivia.hubei.adapter.HistoryAdapter;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.HistoryEntity;
import net.dravator.db.impl.HistoryDao;

public class HistoryActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ExpandableListView elistView;
	private HistoryDao historyDao;
	private HistoryAdapter adapter;
	private TextView btnBack;
	private ImageButton btnRight;
	private TextView title;
	private View noHistory;
	private TextView tvSelectAll, tvDeleteAll;
	private LinearLayout llDelete;

	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		noHistory = findViewById(R.id.iv_no_history);
		btnRight = (ImageButton)findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(R.drawable.edit_click);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		elistView = (ExpandableListView) findViewById(R.id.el_history);
		historyDao = new HistoryDao(this);
		List<HistoryEntity> entityList = historyDao.findAll();
		// The edit button is shown only when there is history to edit.
		if (entityList != null && entityList.size() > 0) {
			elistView.setVisibility(View.VISIBLE);
			noHistory.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
		} else {
			elistView.setVisibility(View.GONE);
			noHistory.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.GONE);
		}
		adapter = new HistoryAdapter(this);
		adapter.setData(entityList, false);
		elistView.setAdapter(adapter);
		elistView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					// Returning true consumes the click, so groups cannot be collapsed; with the
					// loop below they stay expanded.
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {

						return true;
					}
				});
		// Expansion runs after setAdapter because the group count comes from the adapter's data.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			elistView.expandGroup(i);
		}
		btnBack = (TextView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText("最近观看");

		llDelete = (LinearLayout) findViewById(R.id.llDelLayout);
		tvSelectAll = (TextView) findViewById(R.id.tvSelectAll);
		tvSelectAll.setOnClickListener(this);
		tvDeleteAll = (TextView) findViewById(R.id.tvDeleteAll);
		tvDeleteAll.setOnClickListener(this);
	}

	/**
	 * Chooses the right button's background from isEdit, passes isEdit to the adapter, then
	 * animates llDelete with type 0 while editing and 1 otherwise.
	 */
	public void showDelView() {
		if (isEdit) {
			btnRight.setBackgroundResource(R.drawable.collection_cancel_click);
		} else {
			btnRight.setBackgroundResource(R.drawable.collection_edit_click);
		}
		adapter.setEdit(isEdit);

		type = isEdit ? 0 : 1;
		animateView(llDelete, type);
	}

	int type;

	private void animateView(View target, int type) {
		Animation anim = new ExpandCollapseAnimation(target, type);
		anim.setDuration(300);
		target.startAnimation(anim);
	}

	/**
	 * Sets the bar's end state directly. Type 0 shows it with bottom margin 0. Any other type
	 * hides it and moves the bottom margin up by its measured height, so a 120px bar gets -120.
	 */
	private void updateExpandable(View target, int type) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getLayoutParams();
		if (type == 0) {
			target.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
		} else {
			target.setVisibility(View.GONE);
			params.bottomMargin = 0 - target.getMeasuredHeight();
		}
	}

	@Override
	protected void appKeyBack() {
		finishactivity(this);
	}

	/**
	 * Deletes the selected entries by program id one by one and stops at the first failed delete.
	 * An empty delete list returns false, since result starts false. onPostExecute runs on the UI
	 * thread and changes nothing when the result is false.
	 */
	public class DeleteHistoryTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// The background work uses its own HistoryDao, while onPostExecute reloads through the
			// activity's instance.
			HistoryDao historyDao = new HistoryDao(HistoryActivity.this);
			ArrayList<HistoryEntity> historyList = adapter.getDeleteList();
			boolean result = false;
			for (HistoryEntity entity : historyList) {
				result = historyDao.del(entity.getProgId());
				if (!result) {
					return result;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {// 表示删除成功
				ToastView.showToast(R.string.str_delete_finish);
				List<HistoryEntity> entityList = historyDao.findAll();
				// The view switches to the empty state only when nothing is left; otherwise the
				// current visibility stays.
				if (entityList != null && entityList.size() == 0) {
					elistView.setVisibility(View.GONE);
					noHistory.setVisibility(View.VISIBLE);
					btnRight.setVisibility(View.GONE);
				}
				adapter.setData(entityList, true);
				adapter.clearDelete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSelectAll:
			// The label doubles as the state. While it reads 全选, a click selects all and changes
			// the label; otherwise it clears the selection and restores the label.
			if (tvSelectAll.getText().toString().equals("全选")) {
				adapter.selectAll();
				tvSelectAll.setText("取消全选");
			} else {
				adapter.cancelAll();
				tvSelectAll.setText("全选");
			}
			break;
		case R.id.tvDeleteAll:
			ArrayList<HistoryEntity> deleteList = adapter.getDeleteList();
			if (deleteList != null && deleteList.size() > 0) {
				new DeleteHistoryTask().execute();
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnRight:
			// Toggles edit mode. The background that showDelView sets is then replaced by the
			// edit_click or edit_cancel_click choice below.
			isEdit = !isEdit ? true : false;
			showDelView();
			adapter.setEdit(isEdit);
			if (isEdit) {
				btnRight.setBackgroundResource(R.drawable.edit_cancel_click);
			} else {
				btnRight.setBackgroundResource(R.drawable.edit_click);
			}
			break;
		default:
			break;
		}
	}
}
