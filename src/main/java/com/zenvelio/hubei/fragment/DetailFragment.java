/*
 * Shows a video's details and its comments: a header with title, score, intro and either episode
 * count or release year; a footer that opens the full comment list; and buttons to collect, share,
 * download and comment. The entity comes from the "entity" argument. setInfo fills the views,
 * starts the first comment request and builds the action that posts comments. It runs from
 * onViewCreated when the fragment is restored, and is otherwise public for the host to call once
 * the views exist. Comments typed in the activity's UICommentInputView arrive through submit, and
 * a successful post reruns the comment request.
 */
package com.zenvelio.hubei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.CommentAction;
import com.zenvelio.hubei.action.RequestCommentAction;
import com.zenvelio.hubei.activity.CommentsActivity;
import com.zenvelio.hubei.activity.VideoCacheActivity;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.adapter.VideoDetailCommentAdapter;
import com.ralrivia.hubei.bean.CommentsEntity;
import com.ralrivia.org.utils.ShareUtil;
import com.ralrivia.org.widget.ToastView;
import com.ralrivia.org.widget.UICommentInputView;

import java.util.ArrayList;

import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.impl.CollectDao;

public class DetailFragment extends Fragment implements View.OnClickListener,
		UICommentInputView.ICommentVisibleListener {
	private ImageView ivPic;
	private TextView tvTitle;
	private TextView tvStar;
	private TextView tvIntro;
	private TextView tvTime;
	private UICommentInputView inputView;
	private TextView tvInput;
	private VideoDetailCommentAdapter adapter;
	private VideoDetialEntity entity;
	private ListView listView;
	private ImageButton ibDownload;
	private View shareBtn;
	private View collect;
	private CollectDao collectDao;
	/**
	 * Mirrors whether CollectDao holds this program; onClick flips it together with the button
	 * background.
	 */
	private boolean hasCollected = false;
	private RequestCommentAction commentsAction;
	private CommentAction commentAction;
	private View tvEdit;

	/**
	 * Footer views switched by the comment request: noData shows when there are no comments,
	 * loadBtn when there are some.
	 */
	View loadBtn;
	View noData;

	public DetailFragment(Bundle bdl) {
		setArguments(bdl);
	}

	public DetailFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail, null);
		return view;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (ListView) getView().findViewById(R.id.lv_detail);
		shareBtn = view.findViewById(R.id.ib_share);
		shareBtn.setOnClickListener(this);

		View headView = getActivity().getLayoutInflater().inflate(
				R.layout.detail_head_layout, null);
		tvTitle = (TextView) headView.findViewById(R.id.tv_head_title);
		tvStar = (TextView) headView.findViewById(R.id.tv_start_num);
		tvIntro = (TextView) headView.findViewById(R.id.tv_intro);
		tvTime = (TextView) headView.findViewById(R.id.tv_head_time);
		ivPic = (ImageView) headView.findViewById(R.id.iv_head_png);
		// The header is added before setAdapter below, as older ListView versions require, and is
		// not selectable, so tapping it is not an item click.
		listView.addHeaderView(headView, null, false);
		adapter = new VideoDetailCommentAdapter(getActivity());
		// The comment input belongs to the activity's layout, not to this fragment's view.
		inputView = (UICommentInputView) getActivity().findViewById(
				R.id.uiCommentView);
		listView.setAdapter(adapter);

		// 添加加载更多
		View bottomView = getActivity().getLayoutInflater().inflate(
				R.layout.load_more_layout, null);
		loadBtn = bottomView.findViewById(R.id.tv_load_more_btn);
		loadBtn.setOnClickListener(this);
		listView.addFooterView(bottomView, null, true);
		noData = bottomView.findViewById(R.id.rl_nodata);

		tvInput = (TextView) view.findViewById(R.id.tv_detail_input);
		// This line and enableView both cast the host to VideoDetailNewActivity, so any other host
		// activity throws ClassCastException.
		tvEdit = ((VideoDetailNewActivity) getActivity()).tvEdit;

		collect = view.findViewById(R.id.ib_collect);
		collect.setOnClickListener(this);
		collectDao = new CollectDao(getActivity());

		ibDownload = (ImageButton) view.findViewById(R.id.ib_download);
		ibDownload.setOnClickListener(this);

		// A fragment that the system restores after the screen is recreated is shown by the pager
		// instead of the new one, so it fills itself from the entity saved in its arguments.
		if (savedInstanceState != null) {
			setInfo();
		}
	}

	/**
	 * It writes to views set up in onViewCreated, and does nothing before them or when "entity" is
	 * absent. It also creates commentAction, which submit() relies on.
	 */
	public void setInfo() {
		if (getView() == null) {
			return;
		}
		entity = (VideoDetialEntity) getArguments().getSerializable("entity");
		if (entity != null) {
			loadComments();
			inputView.setICommentVisibleListener(this);
			tvInput.setOnClickListener(this);
			tvTitle.setText(entity.getProgName());
			tvStar.setText(entity.getTotalScore());
			tvIntro.setText("简介：" + entity.getIntro());
			// An empty join year marks a series: totalpart 20 and updatePart 12 give
			// "集数：20集(更新至12集)"; otherwise the release year is shown.
			if (TextUtils.isEmpty(entity.getJoinYear())) {
				tvTime.setText("集数：" + entity.getTotalpart() + "集(更新至"
						+ entity.getUpdatePart() + "集)");
			} else {
				tvTime.setText("上映时间：" + entity.getJoinYear());
			}
			setCommentView();
			ImageLoaderUtil.display(ivPic, entity.getPicUrl2());
			// Only the collected background is set here; onResume sets the background for both
			// states.
			if (collectDao.containById(entity.getProgId())) {
				collect.setBackgroundResource(R.drawable.ic_collected);
				hasCollected = true;
			} else {
				hasCollected = false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 收藏状态
		entity = (VideoDetialEntity) getArguments().getSerializable("entity");
		// This runs on every return to the fragment, for example after the cache screen, so the
		// button matches what CollectDao holds now.
		if (collectDao.containById(entity.getProgId())) {
			collect.setBackgroundResource(R.drawable.ic_collected);
			hasCollected = true;
		} else {
			collect.setBackgroundResource(R.drawable.btn_collect_small);
			hasCollected = false;
		}
	}

	private void loadComments() {
		// 加载评论
		commentsAction = new RequestCommentAction(getActivity());
		// TODO 页码
		commentsAction.setParams(entity.getProgId(), "0");
		commentsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// The result is cast to an ArrayList of CommentsEntity; a null result is handled
				// the same way as an empty list.
				Object result = commentsAction.getData();
				// 处理数据
				if (result != null) {
					ArrayList<CommentsEntity> lists = (ArrayList<CommentsEntity>) result;
					adapter.setList(lists, true);
					if(lists == null || lists.size()==0){
						//没有数据
						noData.setVisibility(View.VISIBLE);
						loadBtn.setVisibility(View.GONE);
						
					}else{
						noData.setVisibility(View.GONE);
						loadBtn.setVisibility(View.VISIBLE);
					}

				} else {
					//没有评论
					noData.setVisibility(View.VISIBLE);
					loadBtn.setVisibility(View.GONE);

				}
			}
		});
		commentsAction.execute(true);
	}

	private void setCommentView() {
		commentAction = new CommentAction(getActivity());
		commentAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// The activity's leftClick view is disabled while a comment is being sent, and
				// onPostExecute enables it again whatever the result.
				enableView(false);
			}

			@Override
			public void onPostExecute() {
				Object result = commentAction.getData();
				if (result != null) {
					String str = (String) result;
					// Success is recognised only by the reply text containing "添加成功"; any other
					// text, or a null result, shows the failure toast.
					if (str.contains("添加成功")) {
						// 评论成功后重新加载评论
						commentsAction.execute(true);
						ToastView.showToast("评论成功！");
					} else {
						ToastView.showToast("评论失败！");
					}
				} else {
					ToastView.showToast("评论失败！");
				}

				enableView(true);

			}
		});
	}

	public void enableView(boolean flag) {
		((VideoDetailNewActivity) getActivity()).leftClick.setClickable(flag);
	}

	@Override
	public void showState(boolean isShow) {

	}

	@Override
	public void submit(String message) {
		// commentAction and entity are set only once setInfo has found an entity; called before
		// that, this throws NullPointerException.
		commentAction.submitComment(message, entity.getProgId());
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ib_download:
			intent = new Intent(getActivity(), VideoCacheActivity.class);
			intent.putExtra("entity", entity);
			startActivityForResult(intent, 0);
			break;
		case R.id.ib_collect:
			// A program is saved only when it is not yet collected and the save succeeds; a
			// collected program is deleted instead, and the flag flips back to false.
			if (!hasCollected && collectDao.save(entity)) {
				hasCollected = !hasCollected;
				collect.setBackgroundResource(R.drawable.ic_collected);
			} else {
				collect.setBackgroundResource(R.drawable.btn_collect_small);
				collectDao.del(entity.getProgId());
				hasCollected = !hasCollected;
			}
			break;
		case R.id.ib_share:
			ShareUtil.getStance(getActivity()).shareMedia(entity.getProgName(),
					"123", entity.getVideoUrl(), entity.getPicUrl2());
			break;
		case R.id.tv_detail_input:
			inputView.show();
			break;

		// 查看更多评论
		case R.id.tv_load_more_btn:
			// 跳转到评论列表
			Bundle bdl = new Bundle();
			bdl.putString("programId", entity.getProgId());
			CommentsActivity.launcher(getActivity(), CommentsActivity.class,
					bdl);
			break;
		default:
			break;
		}
	}
}
