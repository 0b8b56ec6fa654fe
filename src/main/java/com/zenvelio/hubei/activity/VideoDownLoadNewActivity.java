/*
 * Hosts a two-page pager of download fragments, with the in-progress list at position 0 and the
 * finished list at 1. It also provides tab labels, a sliding delete bar and an edit mode. Tab
 * clicks and pager swipes both end in setCurrent, which stores pageIndex and recolours the labels
 * and underlines. The select-all, delete and edit-toggle actions are sent to whichever fragment
 * pageIndex points at. A back button is shown only when the launch extras set the
 * "isFromeUserCenter" flag.
 */
package com.zenvelio.hubei.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.fragment.DownloadedFragment;
import com.zenvelio.hubei.fragment.DownloadingFragment;
import com.zenvelio.hubei.help.ExpandCollapseAnimation;
import com.ralrivia.hubei.adapter.DownloadNewAdapter;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.widget.MyViewPager;

import java.util.ArrayList;

public class VideoDownLoadNewActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private TextView btnBack;
	private ImageButton rightBtn;
	
	private TextView downloading, downloaded;
	private View downloading_line, downloaded_line;
	
	private MyViewPager viewPager;
	private DownloadNewAdapter adapter;
	private DownloadingFragment downloadingFragment;
	private DownloadedFragment downloadedFragment;
	/**
	 * Insertion order is the page order: index 0 is downloadingFragment and index 1 is
	 * downloadedFragment, which setCurrent and every pageIndex branch in onClick rely on.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Colour strings are parsed by Color.parseColor on each highlight; selected marks the active
	 * tab and normal the other.
	 */
	private final String selected = "#fb6e00";
	private final String normal = "#79787d";
	/**
	 * Kept in step with the visible page by setCurrent, so onResume can restore the highlight and
	 * onClick can pick the target fragment.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down_load);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getBoolean returns false when the key is absent, so launches without this
			// extra hide the back button.
			isFromUserCenter = bundle.getBoolean("isFromeUserCenter");
		}
		btnBack = (TextView) findViewById(R.id.btnBack);
		if (isFromUserCenter) {
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(this);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the header layout does not
			// shift.
			btnBack.setVisibility(View.INVISIBLE);
		}
		
		title = (TextView) findViewById(R.id.tvTitle);
		title.setText("我的下载");
		rightBtn = (ImageButton) findViewById(R.id.btnRight);
		rightBtn.setBackgroundResource(R.drawable.edit_normal);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		
		viewPager = (MyViewPager) findViewById(R.id.vp_video_down);
		downloadedFragment = new DownloadedFragment();
		downloadingFragment = new DownloadingFragment();
		fragments.add(downloadingFragment); 
		fragments.add(downloadedFragment);
		adapter = new DownloadNewAdapter(getSupportFragmentManager());
		adapter.setData(fragments);
		viewPager.setAdapter(adapter);

		downloading = (TextView) findViewById(R.id.tv_downloading);
		downloading.setOnClickListener(this);
		downloading_line = findViewById(R.id.v_downloading_line);
		
		downloaded = (TextView) findViewById(R.id.tv_downloaded);
		downloaded.setOnClickListener(this);
		downloaded_line = findViewById(R.id.v_downloaded_line);

		// Swipes go through setCurrent so the tab labels follow the page; tapping a tab also lands
		// here because setCurrentItem fires onPageSelected.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}
					@Override
					public void onPageSelected(int position) {
						setCurrent(position);
					}
				});
		// Must run after the four tab views are looked up above, since setCurrent touches all of
		// them.
		setCurrent(0);
		llDelete = (LinearLayout)findViewById(R.id.llDelLayout);
		tvSelectAll = (TextView)findViewById(R.id.tvSelectAll);
		tvSelectAll.setOnClickListener(this);
		tvDeleteAll = (TextView)findViewById(R.id.tvDeleteAll);
		tvDeleteAll.setOnClickListener(this);
	}
    private LinearLayout llDelete;
    private int type = 0;// 0展开   1关闭
    private boolean isFromUserCenter = false;
    
    public void showDelView(){
    	// Called after isEdit has been flipped, so entering edit mode passes 0 and leaving it
    	// passes 1 to the animation.
    	type = isEdit ? 0 : 1;
    	animateView(llDelete, type);
    }
    /**
     * Runs ExpandCollapseAnimation on the given view for 300 ms.
     */
    private void animateView(View v, int type) {
		Animation a = new ExpandCollapseAnimation(v, type);
		a.setDuration(300);
		v.startAnimation(a);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the highlight for the remembered page; on the first resume this is page 0
		// again.
		setCurrent(pageIndex);
	}
	
	@Override
	protected void appKeyBack() {
		
	}

	public void noticeUpdate() {
		// Calls the fragment's onResume directly, outside the normal lifecycle, so its resume
		// logic runs on demand.
		downloadedFragment.onResume();
	}

	/**
	 * Any position other than 0 or 1 is still stored in pageIndex but changes no view.
	 */
	private void setCurrent(int position) {
		pageIndex = position;
		switch (position) {
		case 0:
			downloading.setTextColor(Color.parseColor(selected));
			downloading_line.setVisibility(View.VISIBLE);
			
			downloaded.setTextColor(Color.parseColor(normal));
			downloaded_line.setVisibility(View.GONE);
			break;
		case 1:
			downloading.setTextColor(Color.parseColor(normal));
			downloading_line.setVisibility(View.GONE);
			
			downloaded.setTextColor(Color.parseColor(selected));
			downloaded_line.setVisibility(View.VISIBLE);
			break;
		}
	}
	private TextView tvDeleteAll;
	private TextView tvSelectAll;
	private boolean isEdit;
	@Override
	public void onClick(View v) {
		// Guards so that every branch below has a fragment instance to call.
		if (downloadedFragment == null ) {
			downloadedFragment = new DownloadedFragment();
		}
		if (downloadingFragment == null) {
			downloadingFragment = new DownloadingFragment();
		}

		switch (v.getId()) {
		case R.id.tvSelectAll:
			// The label text serves as the toggle state: while it reads "全选", a tap selects
			// everything on the current page and relabels it "取消全选", and any other text deselects
			// and resets the label.
			if (tvSelectAll.getText().toString().equals("全选")) {
				if(pageIndex == 0){
					downloadingFragment.selectAll(true);
				}else{
					downloadedFragment.selectAll(true);
				}
				tvSelectAll.setText("取消全选");
			} else {
				if(pageIndex == 0){
					downloadingFragment.selectAll(false);
				}else{
					downloadedFragment.selectAll(false);
				}
				tvSelectAll.setText("全选");
			}
			break;
		case R.id.tvDeleteAll:
			if(pageIndex == 0){
				downloadingFragment.delete();
			}else{
				downloadedFragment.delete();
			}
			break;
		case R.id.tv_downloading:
			viewPager.setCurrentItem(0);
			// The in-progress tab re-runs that fragment's onResume, while the finished tab calls
			// refleshData instead.
			downloadingFragment.onResume();
			break;
		case R.id.tv_downloaded:
			viewPager.setCurrentItem(1);
			downloadedFragment.refleshData();
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnRight:
			isEdit = isEdit?false:true;
			showDelView();
			if(isEdit){
				rightBtn.setBackgroundResource(R.drawable.edit_cancel_normal);
			}else{
				rightBtn.setBackgroundResource(R.drawable.edit_normal);
			}
			// Only the visible page's fragment receives the new isEdit value, and the other is
			// forced out of edit mode; for example, entering edit on page 1 gives downloaded true
			// and downloading false.
			if(pageIndex == 0){
				downloadedFragment.setEdit(false);
				downloadingFragment.setEdit(isEdit);
			}else{
				downloadedFragment.setEdit(isEdit);
				downloadingFragment.setEdit(false);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
