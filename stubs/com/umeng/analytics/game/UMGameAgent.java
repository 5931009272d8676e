/*
 * Plain stand-in for UMeng's game analytics agent, whose servers can't be had here: each call
 * writes one log line, tag "UMGameAgent", naming the call and its arguments.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onKillProcess(Context context) {
		Log.i(TAG, "onKillProcess");
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		Log.i(TAG, "onEvent " + eventId + " " + map);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, int value) {
		Log.i(TAG, "onEvent " + eventId + " " + value);
	}

	public static void startLevel(String level) {
		Log.i(TAG, "startLevel " + level);
	}

	public static void finishLevel(String level) {
		Log.i(TAG, "finishLevel " + level);
	}

	public static void failLevel(String level) {
		Log.i(TAG, "failLevel " + level);
	}

	public static void pay(double money, double coin, int source) {
		Log.i(TAG, "pay " + money + " " + coin + " " + source);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.i(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void buy(String item, int number, double price) {
		Log.i(TAG, "buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		Log.i(TAG, "use " + item + " " + number + " " + price);
	}
}
