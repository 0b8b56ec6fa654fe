/*
 * Reuses the base page-dot adapter unchanged under this package, so all counting and highlighting
 * happen in the superclass.
 */
package com.ralrivia.business.adv;

import android.content.Context;

/**
 * The page dots of the company pages: the same dots as the home banner's.
 */
public class PagePointAdapter extends com.ralrivia.org.adv.PagePointAdapter {
	public PagePointAdapter(Context context) {
		super(context);
	}
}
