/*
 * Lists comments for the program given by the "programId" extra and lets the user post new ones,
 * with one CommentAction doing both. Its listener tells them apart by getDoType. Type 2 is a
 * submission reply: a JSON string where intFlag "0" means success, which puts a local entry at the
 * top of the list. Other types carry a page of comments that replaces or extends the list
 * depending on isRefresh. The input view reports through showState when it opens or closes, and
 * the buttons are disabled while it is open or a request runs.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.CommentAction;
import com.zenvelio.hubei.help.UITextUtils;
import com.ralrivia.hubei.adapter.CommentsAdapter;
import com.ralrivia.hubei.bean.CommentInfo;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;
import com.ralrivia.org.widget.UICommentInputView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentsActivity extends BaseActivity implements
		View.OnClickListener, UICommentInputView.ICommentVisibleListener {

	private CommentsAdapter adapter;
	private TextView tvEdit;
	private String intProgId = "";
	private UICommentInputView commentInputView;
	private RelativeLayout rlayProgress;
	private TextView txtProPrompt;
	private String inputContent;
	private CommentAction commentAction;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When back() returns false the activity finishes; either way the key is consumed.
			if (!commentInputView.back()) {
				appKeyBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void appKeyBack() {
		finishactivity(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		initView();
	}

	private void initView() {
		initXListView();
		initNotDataView();
		listView.setDivider(getResources().getDrawable(R.drawable.ic_inside_line));
		uiNotDataView.setImage(R.drawable.ic_no_comment);

		Intent data = getIntent();
		intProgId = data.getStringExtra("programId");
		String leftTitle = data.getStringExtra("back_title");
		String title = getString(R.string.title_comments);
		// The back button's width is capped by a value computed from the title, the title text
		// size and the screen width.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int maxWidth = (int) UITextUtils.getMaxTextLen(this, title,
				R.dimen.main_title_txt_size, screenWidth, 2);
		showLeftButton(title, leftTitle, R.drawable.black_app_back_click);
		leftClick.setMaxWidth(maxWidth);

		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);
		txtProPrompt = (TextView) findViewById(R.id.txtProPrompt);

		tvEdit = (TextView) findViewById(R.id.tvEdit);
		tvEdit.setOnClickListener(this);

		commentInputView = (UICommentInputView) findViewById(R.id.uiCommentView);
		commentInputView.setICommentVisibleListener(this);

		adapter = new CommentsAdapter(this);
		setAdater(adapter);

		commentAction = new CommentAction(this);
		commentAction.setTaskListener(new BaseAction.TaskListener() {
			public void onPreExecute() {
				// Buttons stay disabled while the request runs and are re-enabled first thing in
				// onPostExecute.
				enableView(false);
			}

			@SuppressWarnings("unchecked")
			public void onPostExecute() {
				enableView(true);
				Object result = commentAction.getData();
				if (result != null) {
					// do type 2: result of submitting a comment
					if (2 == commentAction
							.getDoType()) {
						String data = (String) result;
						try {
							// Removing every bracket turns an array-wrapped reply into one object,
							// e.g. [{"intFlag":"0","message":"ok"}] becomes
							// {"intFlag":"0","message":"ok"}; brackets inside the message are
							// removed too.
							JSONObject jsonObj = new JSONObject(data.replace(
									"[", "").replace("]", ""));
							String addResult = jsonObj.optString("intFlag");
							String message = jsonObj.optString("message");
							// On success a local entry is added rather than reloading. An empty
							// list gets it through setList; a non-empty one gets it inserted at
							// index 0 and is then notified.
							if (addResult.equals("0")) {
								CommentInfo itemInfo = new CommentInfo();
								itemInfo.setAddtime("刚刚");
								itemInfo.setD_Content(inputContent);
								itemInfo.setD_UserName("我");
								if (adapter.getList().size() == 0) {
									adapter.setList(itemInfo,true);
								} else {
									adapter.getList().add(0, itemInfo);
									adapter.notifyDataSetChanged();
								}
							}
							// The input is finished and the server message shown whether or not
							// intFlag was "0".
							commentInputView.submitFinish();
							rlayProgress.setVisibility(View.GONE);
							showToast(message);
						} catch (Exception e) {
							Log.e("Comment", "评论异常...");
							rlayProgress.setVisibility(View.GONE);
							showToast(R.string.status_comment_fail);
						}

					} else {
						ArrayList<Object> lists = (ArrayList<Object>) result;
						if (lists != null && lists.size() > 0) {
							// A refresh clears the old rows first; showLoadMore is driven by
							// hasNextPage for the size of this page.
							if (isRefresh) {
								adapter.clear();
							}
							adapter.setList(lists,isRefresh);
							uiNotDataView.gone();
							showLoadMore(commentAction.hasNextPage(lists.size()));
						} else if (isRefresh && hasData(adapter)) {
							uiNotDataView.show();
						}
					}
				} else {
					// A null submission reply hides progress and reports failure; a null list
					// result only stops the refresh.
					if (2 == commentAction
							.getDoType()) {
						rlayProgress.setVisibility(View.GONE);
						showToast(R.string.status_comment_fail);
					}
				}
				// Runs for every outcome, so the pull-to-refresh state is always ended.
				stopRefresh();
			}
		});

		startRefresh();
	}

	public void enableView(boolean enable) {
		tvEdit.setClickable(enable);
		leftClick.setClickable(enable);
	}


	public void onLoadData() {
		super.onLoadData();
		if (NetUtils.isNetworkAvailable(this)) {
			uiNotDataView.gone();
			// Selects the list request for this program before running it with the current
			// isRefresh.
			commentAction.setDoCommentListType(intProgId);
			commentAction.execute(isRefresh);
		} else {
			// Offline, the refresh is stopped at once and the empty view shown when
			// hasData(adapter) is true.
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			if (hasData(adapter)) {
				uiNotDataView.show();
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvEdit:
			commentInputView.show();
			break;
		}
	}

	/**
	 * Input view callback: buttons are disabled while the input is shown and enabled again when it
	 * hides.
	 */
	public void showState(boolean isShow) {
		if (isShow) {
			enableView(false);
		} else {
			enableView(true);
		}
	}

	@Override
	public void submit(String content) {
		// The text is kept so that a successful reply can show it in the new local entry.
		this.inputContent = content;
		rlayProgress.setVisibility(View.VISIBLE);
		txtProPrompt.setText("正在发送...");
		// The reply is handled in the listener's type 2 branch, which hides the progress layer
		// shown here.
		this.commentAction.submitComment(content, intProgId);
	}

}
