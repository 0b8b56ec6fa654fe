/*
 * Lays a standard SeekBar on its side: measuring and sizing swap width and height, drawing rotates
 * the canvas, and touches turn the y position into progress. Progress changes reach the custom
 * listener through a bridge set in the constructor, while the start and stop of tracking are sent
 * from onTouchEvent.
 */
package com.ralrivia.org.player;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn and dragged bottom to top, with its own change listener.
 */
public class SeekBar_Vertical extends SeekBar {
	private OnSeekBarChangeListener changeListener;

	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBar_Vertical VerticalSeekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekBar_Vertical VerticalSeekBar);

		void onStopTrackingTouch(SeekBar_Vertical VerticalSeekBar);
	}

	public SeekBar_Vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inherited setter is overloaded, not overridden, so passing it a
		// SeekBar.OnSeekBarChangeListener would replace this bridge.
		super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (changeListener != null) {
					changeListener.onProgressChanged(SeekBar_Vertical.this, progress, fromUser);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		changeListener = listener;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring with the specs swapped and then swapping the result gives a tall view from a
		// wide bar.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// Rotating by -90 degrees with this translate puts the bar's left end at the bottom and
		// its right end at the top.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled bar does not consume the touch.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && changeListener != null) {
			changeListener.onStartTrackingTouch(this);
		}
		// Progress grows upward: with max 100 and height 200, a touch at y 50 gives 100 - 25 = 75,
		// and a touch at y 0 gives 100.
		setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
		// Re-lays the thumb for the new progress in the rotated frame.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (event.getAction() == MotionEvent.ACTION_UP && changeListener != null) {
			changeListener.onStopTrackingTouch(this);
		}
		return true;
	}
}
