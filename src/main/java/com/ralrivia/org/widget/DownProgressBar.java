/*
 * Progress bar that hands focus to an attached icon view: each progress update makes the icon
 * focusable and the bar itself unfocusable, and a focus change on the bar copies the gain or loss
 * onto the icon and enables it.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class DownProgressBar extends ProgressBar  {
	 private ImageView ivEditIcon;
	public DownProgressBar(Context context) {
		super(context);
	}

	public DownProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DownProgressBar(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
	public void setImageView(ImageView imageView){
		this.ivEditIcon=imageView;
	}
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		ivEditIcon.setFocusable(gainFocus);
		ivEditIcon.setEnabled(true);
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	@Override
	public synchronized void setProgress(int progress) {
		if(ivEditIcon !=null){
			ivEditIcon.setFocusable(true);
		}
		// The bar gives up its own focusability on every update, so focus stays with the icon
		// while progress changes.
		setFocusable(false);
		super.setProgress(progress);
	}
	
}
