/*
 * Entry point for a tapped push notification: onCreate hands this activity to
 * PushSkipToActivityUtil to open the target screen.
 */
package com.ralrivia.org.push;

import android.app.Activity;
import android.os.Bundle;

/**
 * 跳转的类
 *
 */
public class SkipToActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushSkipToActivityUtil.skipToActivity(this);

	}

}
