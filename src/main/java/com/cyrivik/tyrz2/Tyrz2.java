/*
 * Game activity: after the engine's onCreate it creates and starts SMS billing and analytics, then
 * forwards lifecycle calls: resume to both, pause to analytics only, and destroy to both before
 * the base class is destroyed.
 */
package com.cyrivik.tyrz2;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dSMS;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.YouMengData;

public class Tyrz2 extends Cocos2dxActivity {
	Cocos2dSMS sms;
	YouMengData youMeng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The engine sets Cocos2dxActivity.Instance first; SmsSDK needs it.
		super.onCreate(savedInstanceState);
		sms = new Cocos2dSMS();
		Cocos2dSMS.InitSDK();
		youMeng = new YouMengData();
		youMeng.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Cocos2dSMS.ResumeSDK();
		youMeng.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		youMeng.onPause();
	}

	@Override
	protected void onDestroy() {
		Cocos2dSMS.DestroySDK();
		youMeng.onDestroy();
		super.onDestroy();
	}
}
