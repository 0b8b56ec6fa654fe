/*
 * Shows the live-broadcast screen. onCreate loads the shared fragment-container layout, hides the
 * back button and sets a fixed title, then initView puts a LiveFragment into the container.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.fragment.LiveFragment;
import com.ralrivia.org.base.BaseActivity;

public class DirectBroadCastActivity extends BaseActivity{
	private Fragment fragment;
	private String kindType = "1";
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity);
		this.findViewById(R.id.btnBack).setVisibility(View.INVISIBLE);
		title = (TextView)findViewById(R.id.tvTitle);
		title.setText("直播");
		initView();
	}
	
	private void initView()
	{
		fragment = new LiveFragment();
		// commitAllowingStateLoss lets the replace go through even after the activity's state has
		// been saved, at the cost of that change not being kept in the saved state.
		getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment, fragment).commitAllowingStateLoss();
	}

	/**
	 * Left empty, so a call to appKeyBack has no effect on this screen.
	 */
	@Override
	protected void appKeyBack() {
	}

}
