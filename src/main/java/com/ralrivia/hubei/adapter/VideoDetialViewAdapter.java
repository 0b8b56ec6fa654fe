/*
 * Adds nothing to the fragment pager base, so its pages come from setFragments.
 */
package com.ralrivia.hubei.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The pages of the video detail screen.
 */
public class VideoDetialViewAdapter extends PagerFragmentAdapter {

	public VideoDetialViewAdapter(FragmentManager fm) {
		super(fm);
	}
}
