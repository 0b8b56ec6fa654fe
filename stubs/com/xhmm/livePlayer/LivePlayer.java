// Stand-in for the xhmm live player SDK: a view in place of the video renderer. It decodes nothing;
// openUrl reports to the listeners what it was given (started, fully buffered, at the start
// position, length unknown), or an error for an address without a scheme. Full screen resizes the view.
package com.xhmm.livePlayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LivePlayer extends View {
	private IPlayerListener.IBufferingUpdateListener bufferingListener;
	private IPlayerListener.ITimeUpdateListener timeListener;
	private IPlayerListener.IInfoListener infoListener;
	private IPlayerListener.IErrorListener errorListener;

	public LivePlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void initialize(Context context) {
	}

	public void setOnBufferingUpdateListener(IPlayerListener.IBufferingUpdateListener l) {
		bufferingListener = l;
	}

	public void setOnTimeUpdateListener(IPlayerListener.ITimeUpdateListener l) {
		timeListener = l;
	}

	public void setOnInfoListener(IPlayerListener.IInfoListener l) {
		infoListener = l;
	}

	public void setOnErrorListener(IPlayerListener.IErrorListener l) {
		errorListener = l;
	}

	/** Reports once the view is attached, as a renderer would after opening. */
	public void openUrl(final String url, final int startPos) {
		post(new Runnable() {
			@Override
			public void run() {
				if (Uri.parse(url).getScheme() == null) {
					if (errorListener != null)
						errorListener.OnError(-1, url);
					return;
				}
				if (infoListener != null)
					infoListener.OnInfo(1, url);
				if (bufferingListener != null)
					bufferingListener.OnBufferingUpdate(100);
				if (timeListener != null)
					timeListener.OnTimeUpdate(startPos, 0);
			}
		});
	}

	/** Mode 1 takes the given size, mode 0 fills the parent again. */
	public void doFullScreen(int mode, int width, int height, int flag) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = mode == 1 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = mode == 1 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(lp);
	}

	public boolean canPause() {
		return false;
	}

	/** A live stream has no known length, so it cannot be sought. */
	public boolean isSeekable() {
		return false;
	}

	public void stop() {
	}
}
