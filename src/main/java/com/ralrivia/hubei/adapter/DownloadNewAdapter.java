/*
 * Pages through a given list of fragments by handing it to the shared fragment pager base.
 */
package com.ralrivia.hubei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The downloading and downloaded pages.
 */
public class DownloadNewAdapter extends PagerFragmentAdapter {

	public DownloadNewAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Does not notify the pager, so set the list before attaching the adapter or notify
	 * afterwards.
	 */
	public void setData(ArrayList<Fragment> fragments) {
		setFragments(fragments);
	}
}
