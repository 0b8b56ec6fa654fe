/*
 * Serves fragments from a list by position and leaves their creation and reuse to
 * FragmentPagerAdapter.
 */
package com.ralrivia.hubei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per fragment of the list given to setFragments.
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Keeps the caller's list itself, not a copy, and does not notify; FragmentPagerAdapter asks
	 * getItem only for positions it has not yet created.
	 */
	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
