// Stand-in for the xhmm live player SDK: the listener interfaces of LivePlayer.
package com.xhmm.livePlayer;

public interface IPlayerListener {
	interface IBufferingUpdateListener {
		boolean OnBufferingUpdate(int iBufferingPercent);
	}

	interface ITimeUpdateListener {
		boolean OnTimeUpdate(int iCurPos, int iDuration);
	}

	interface IInfoListener {
		boolean OnInfo(int iInfoCode, String data1);
	}

	interface IErrorListener {
		boolean OnError(int iErrorCode, String errorString);
	}
}
