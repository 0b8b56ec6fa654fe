/*
 * A ProgressBar linked to a separate ImageView that takes over focus: on focus changes the image
 * mirrors the bar's focus state, and each progress update makes the image focusable and the bar
 * itself unfocusable.
 */
package net.dravator.download.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class DownProgressBar extends ProgressBar {

	private ImageView ivEditIcon; // 对应的编辑图片

	public DownProgressBar(Context context) {
		super(context);
	}

	public DownProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 
	 * @describe 设置进度条对应的编辑图片对像
	 * @param image
	 *            外部指定的对应的编辑图片对象
	 */
	public void setImageView(ImageView image) {
		ivEditIcon = image;
	}

	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// The image is only touched once setImageView has supplied one.
		if (ivEditIcon != null) {
			ivEditIcon.setFocusable(gainFocus);
			ivEditIcon.setEnabled(true);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Synchronized like the ProgressBar method it overrides; focus is moved before the progress
	 * value is applied.
	 */
	public synchronized void setProgress(int progress) {
		if (ivEditIcon != null) {
			ivEditIcon.setFocusable(true);
		}
		setFocusable(false);
		super.setProgress(progress);
	}

}
