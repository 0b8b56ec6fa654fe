/*
 * Shows one program's detail screen: a large cover image that starts playback, above a tabbed
 * ViewPager of fragments. onCreate starts a VideoDetialAction for the intent's program id. Its
 * listener takes the first returned VideoDetialEntity and calls loadData, which builds either
 * three pages (choice, detail, like) or two (detail, like) and records the count in countSize.
 * setCurrent and the tab clicks both read countSize to map a tab to a page index. Collection state
 * is read when playback is launched and written back in onActivityResult from the returned extras.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.VideoDetialAction;
import com.zenvelio.hubei.application.UIApplication;
import com.zenvelio.hubei.fragment.ChoiceFragment;
import com.zenvelio.hubei.fragment.DetailFragment;
import com.zenvelio.hubei.fragment.YourLikeFramgent;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.adapter.VideoDetialViewAdapter;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.entity.VideoLogEntity;
import net.dravator.db.impl.CollectDao;
import net.dravator.db.impl.VideoLogDao;
import net.dortenor.videoview.VideoTempleActivity;

public class VideoDetailNewActivity extends CBaseActivity implements
		View.OnClickListener {

	private TextView choice;
	private View choiceLine;
	private TextView detail;
	private View detailLine;
	private TextView like;
	private View likeLine;
	private View rlTab;
	private String progId = "";
	private ImageView ivTopBigImg;
	private ViewPager viewpager;
	private VideoDetialViewAdapter adapter;
	private ChoiceFragment choiceFragment;
	private DetailFragment detailFragment;
	private YourLikeFramgent likeFragment;
	private VideoDetialAction action;
	private VideoDetialEntity entity = null;
	/**
	 * Number of pager pages, 3 or 2. It decides how setCurrent and onClick translate tabs into
	 * page indices.
	 */
	private int countSize = 3;
	private final String selected = "#fb6e00";
	private final String normal = "#79787d";
	public TextView leftClick;
	public View tvEdit;
	private CollectDao collectDao;
	private VideoLogDao logDao;
	/**
	 * Read from the DAO only when the cover is tapped. onActivityResult uses it to decide whether
	 * to save.
	 */
	private boolean isCollected = false;
	/**
	 * True when the intent's "push" extra was set; checked in onDestroy.
	 */
	private boolean isPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_detail_new);
		logDao = new VideoLogDao(this);
		action = new VideoDetialAction(this);
		// String concatenation turns a missing extra into the text "null" rather than a null
		// reference.
		progId = getIntent().getStringExtra("intProgId") + "";
		isPush = getIntent().getBooleanExtra("push", false);
		action.setParams(progId);
		action.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = action.getData();
				// With a null result, tabs and pager stay invisible. With an empty list they
				// become visible but get no pages.
				if (object != null) {
					rlTab.setVisibility(View.VISIBLE);
					viewpager.setVisibility(View.VISIBLE);

					ArrayList<VideoDetialEntity> list = (ArrayList<VideoDetialEntity>) object;
					if (list.size() > 0) {
						entity = list.get(0);
						loadData();
					}
				}
			}
		});
		// Started before initView. The listener and loadData use rlTab, viewpager and leftClick,
		// so this relies on onPostExecute running after onCreate has assigned them.
		action.execute(true);
		initView();
		setView();
		collectDao = new CollectDao(this);
	}

	private void initView() {
		choice = (TextView) findViewById(R.id.tv_choice);
		choiceLine = findViewById(R.id.v_choiceline);
		detail = (TextView) findViewById(R.id.tv_detail);
		detailLine = findViewById(R.id.v_detailline);
		like = (TextView) findViewById(R.id.tv_like);
		likeLine = findViewById(R.id.v_likeline);
		ivTopBigImg = (ImageView) findViewById(R.id.iv_top_bigimg);
		viewpager = (ViewPager) findViewById(R.id.vp_video_detail);
		// Pager and tab strip stay invisible until data arrives in onPostExecute.
		viewpager.setVisibility(View.INVISIBLE);
		rlTab = findViewById(R.id.rlTab);
		rlTab.setVisibility(View.INVISIBLE);
		leftClick = (TextView) findViewById(R.id.btnBack);
		leftClick.setOnClickListener(this);
	}

	private void setView() {
		choice.setOnClickListener(this);
		detail.setOnClickListener(this);
		like.setOnClickListener(this);
		ivTopBigImg.setOnClickListener(this);
	}

	private void loadData() {
		if (entity != null) {
			ImageLoaderUtil.display(ivTopBigImg, entity.getPicUrl());
			Bundle extras = new Bundle();
			extras.putSerializable("entity", entity);
			adapter = new VideoDetialViewAdapter(getSupportFragmentManager());
			List<Fragment> fragments = new ArrayList<Fragment>();

			leftClick.setText(entity.getProgName());

			// Detail and like fragments are built in both layouts; only the choice page depends on
			// the episode count.
			detailFragment = new DetailFragment(extras);
			Bundle xtra = new Bundle();
			xtra.putString("progId", progId);
			likeFragment = new YourLikeFramgent(xtra);
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					setCurrent(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// Compares strings, not numbers: "2" and "10" exceed "1", while "1", "0" and "05" do
			// not. So "05" gives the two-page layout.
			if (entity.getUpdatePart().compareTo("1") > 0) {
				choiceFragment = new ChoiceFragment(extras);
				fragments.add(choiceFragment);
				fragments.add(detailFragment);
				fragments.add(likeFragment);
				countSize = 3;
				((View) choice.getParent()).setVisibility(View.VISIBLE);
			} else {
				((View) choice.getParent()).setVisibility(View.GONE);
				// With the choice tab's parent hidden, detail becomes page 0 and like page 1.
				fragments.add(detailFragment);
				fragments.add(likeFragment);
				countSize = 2;
			}
			adapter.setFragments(fragments);
			viewpager.setAdapter(adapter);
			detailFragment.setInfo();
			// Called directly because setCurrentItem(0) on a pager already at 0 does not fire
			// onPageSelected, which would leave the tab colours unset.
			setCurrent(0);
			viewpager.setCurrentItem(0);
		}
	}

	private void setCurrent(int position) {
		// Three pages: indices 0, 1 and 2 map to choice, detail and like. Two pages: 0 and 1 map
		// to detail and like, and the hidden choice views are left as they are. Any other position
		// changes nothing.
		if (countSize == 3) {
			switch (position) {
			case 0:
				choice.setTextColor(Color.parseColor(selected));
				choiceLine.setVisibility(View.VISIBLE);
				detail.setTextColor(Color.parseColor(normal));
				detailLine.setVisibility(View.GONE);
				like.setTextColor(Color.parseColor(normal));
				likeLine.setVisibility(View.GONE);
				break;
			case 1:
				choice.setTextColor(Color.parseColor(normal));
				choiceLine.setVisibility(View.GONE);
				detail.setTextColor(Color.parseColor(selected));
				detailLine.setVisibility(View.VISIBLE);
				like.setTextColor(Color.parseColor(normal));
				likeLine.setVisibility(View.GONE);
				break;
			case 2:
				choice.setTextColor(Color.parseColor(normal));
				choiceLine.setVisibility(View.GONE);
				detail.setTextColor(Color.parseColor(normal));
				detailLine.setVisibility(View.GONE);
				like.setTextColor(Color.parseColor(selected));
				likeLine.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			switch (position) {
			case 0:
				detail.setTextColor(Color.parseColor(selected));
				detailLine.setVisibility(View.VISIBLE);
				like.setTextColor(Color.parseColor(normal));
				likeLine.setVisibility(View.GONE);
				break;
			case 1:
				detail.setTextColor(Color.parseColor(normal));
				detailLine.setVisibility(View.GONE);
				like.setTextColor(Color.parseColor(selected));
				likeLine.setVisibility(View.VISIBLE);
				break;
			}
		}

	}

	@Override
	protected void appKeyBack() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When the screen was opened from a push and isHasOpenApp reports false, WelcomeActivity
		// is started as this screen is destroyed.
		if (isPush && !UIApplication.getAppInstance_2().isHasOpenApp()) {
			// go welcome
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_top_bigimg:
			if (entity == null)
				break;
			// Refreshed here so the value sent to the player, and later checked in
			// onActivityResult, matches storage at launch time.
			isCollected = collectDao.containById(progId);

			// Resume point is the stored time string for this program, or "0" when no log exists,
			// converted by Utils.getTimeStr2Int.
			VideoLogEntity logEntity = logDao.findById(entity.getProgId(), "1");
			String timeVal = "0";
			if (logEntity != null) {
				timeVal = logEntity.getTime();
			}
			int mtPosition = Utils.getTimeStr2Int(timeVal);
			// updatePart is parsed again here as the episode count and must be an integer string.
			VideoTempleActivity.launcher(entity.getProgId(),
					entity.getVideoUrl(), "", entity.getProgName(), this,
					false, 0, mtPosition, 0,
					Integer.parseInt(entity.getUpdatePart()), isCollected);
			break;
		case R.id.tv_choice:
			setCurrent(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.tv_detail:
			// The tab-to-page mapping follows countSize: with two pages the detail tab is page 0
			// and the like tab page 1.
			if (countSize == 3) {
				setCurrent(1);
				viewpager.setCurrentItem(1);
			} else {
				setCurrent(0);
				viewpager.setCurrentItem(0);
			}
			break;
		case R.id.tv_like:
			if (countSize == 3) {
				setCurrent(2);
				viewpager.setCurrentItem(2);
			} else {
				setCurrent(1);
				viewpager.setCurrentItem(1);
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle ext = data.getExtras();
			if (ext != null) {
				// Bundle.getBoolean returns false for a missing key, so a result with extras but
				// no isCollect removes the program from the collection.
				boolean isCollect = ext.getBoolean("isCollect");
				if (isCollect) {
					// Saves only when isCollected, read at the last cover tap, was false.
					if (!isCollected)
						collectDao.save(entity);

				} else {
					collectDao.del(entity.getProgId());
				}
			}
		}
	}
}
