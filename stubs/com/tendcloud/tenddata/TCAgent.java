/*
 * Plain stand-in for TalkingData's analytics agent, whose servers can't be had here: each call
 * writes one log line, tag "TCAgent", naming the call and its arguments.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
	private static final String TAG = "TCAgent";

	public static void init(Context context, String appId, String partnerId) {
		Log.i(TAG, "init " + appId + " " + partnerId);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
		Log.i(TAG, "onEvent " + eventId + " " + label + " " + map);
	}
}
