/*
 * Captures the layout params and measured height once at construction, so the view must already be
 * measured and use margin params; expanding starts it hidden below by setting its margin before
 * the first frame.
 */
package com.zenvelio.hubei.help;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a bottom bar in (type 0) or out (type 1) by moving its bottom margin between minus its
 * measured height and 0; collapsing leaves it GONE.
 */
public class ExpandCollapseAnimation extends Animation {
	private final View view;
	private final int type;
	private final ViewGroup.MarginLayoutParams params;
	private final int height;

	public ExpandCollapseAnimation(View view, int type) {
		this.view = view;
		this.type = type;
		params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		height = view.getMeasuredHeight();
		if (type == 0) {
			params.bottomMargin = -height;
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float shown = type == 0 ? interpolatedTime : 1 - interpolatedTime;
		// For height 100 at half time both directions give 50 - 100 = -50, half shown.
		params.bottomMargin = (int) (height * shown) - height;
		if (type == 1 && interpolatedTime >= 1) {
			view.setVisibility(View.GONE);
		}
		view.requestLayout();
	}
}
