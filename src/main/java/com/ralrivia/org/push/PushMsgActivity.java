/*
 * Routes a push to a detail screen based on the string extras "msgKind" and "msgId", then finishes
 * itself.
 */
package com.ralrivia.org.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvelio.hubei.activity.TVLiveDetailsActivity;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.activity.WelcomeActivity;
import com.ralrivia.org.utils.ShareUtils;

/**
 * 个推消息的跳转
 * 
 * 
 */
public class PushMsgActivity extends Activity {
	private ShareUtils _mShareUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_mShareUtils = ShareUtils.getInstance(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			// The kind must parse as an integer. "1" opens the on-demand video page with msgId as
			// intProgId, and "2" opens the live page with msgId as intLiveId.
			int kindType = Integer.valueOf(bundle.getString("msgKind"));//1 点播 2 直播

			if (kindType == 1) {// 点播
				Intent intent = new Intent(this, VideoDetailNewActivity.class);
				intent.putExtra("intProgId", bundle.getString("msgId"));
				intent.putExtra("push", true);
				startActivity(intent);
				
			} else if (kindType == 2) {// 直播
				Intent intent = new Intent(this, TVLiveDetailsActivity.class);
				intent.putExtra("intLiveId", bundle.getString("msgId"));
				intent.putExtra("push", true);
				startActivity(intent);
			} else {
				// Any other kind opens the welcome screen only when the "appIsUseing" flag is
				// false. Otherwise nothing is launched.
				if(_mShareUtils.getBooleanValues("appIsUseing")){
					finish();
				}else{
					Intent intent = new Intent(this, WelcomeActivity.class);
					startActivity(intent);
				}
				
			}
			
			finish();

		}
	}
}
