/*
 * Robolectric tests for the activity's analytics helper. Each test calls its report methods, then
 * checks by substring the lines that the two logging agent stubs wrote, including item names,
 * prices and bucketed values. A last test checks the device-info JSON and its fallback chain.
 */
package com.cyrivik.tyrz2;

import static com.cyrivik.tyrz2.Tyrz2Test.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.YouMengData;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private Tyrz2 activity;
	private YouMengData data;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so youMeng already exists and Tyrz2.onCreate has
		// already initialised it.
		activity = Robolectric.buildActivity(Tyrz2.class).setup().get();
		data = activity.youMeng;
	}

	/**
	 * Each expected line only has to appear somewhere in the tag's joined log, so order and extra
	 * lines don't matter; on failure the message shows the whole log.
	 */
	private static void assertLogged(String tag, String... lines) {
		String all = logs(tag);
		for (String line : lines) {
			assertTrue(line + " not in\n" + all, all.contains(line));
		}
	}

	@Test
	public void shopReportsNamesAndPrices() {
		// GameShop(0, 29) must log a UMeng pay of 29.0 for Payment1 and a MoneyTotal of 29, and
		// TalkingData must log the same 29 as its total amount.
		data.GameShop(0, 29);
		data.GameShop(17);
		data.UseRes("4", 2, 10);
		assertLogged("UMGameAgent", "pay 29.0 Payment1 1 600.0 5", "onEvent GameShop 钻石大礼包(29元)",
				"onEvent MoneyTotal 29", "buy Res17 1 80.0", "onEvent ResShop 5000金币（80钻）",
				"use Res4 2 10.0");
		assertLogged("TCAgent", "onEvent 游戏商城 短信计费", "计费点=钻石大礼包(29元)", "合计金额（元）=29",
				"onEvent 道具商城 数据统计 {道具名称=5000金币（80钻）}");
	}

	@Test
	public void progressReportsGatesAndBuckets() {
		data.StartGate("5");
		// Money 12000 must be reported in the 10000~14999 bucket rather than as the raw value.
		data.PassGate(1, "5", 12000);
		data.GameOver(2, 35, "7");
		// Distance 2500 falls in the 2000~2999 bucket, and the whole map is printed as
		// TalkingData's event data.
		data.NeverEndGate(2500);
		assertLogged("UMGameAgent", "startLevel 5", "finishLevel 5", "onEvent PassGate 5关_萌小美",
				"failLevel 7", "onEvent GameOver 魔女琪琪（7关）", "onEvent BestRecord 2000~2999米");
		assertLogged("TCAgent", "角色=5关_萌小美", "金钱=10000~14999", "关卡号=5", "等级=30~39",
				"角色=魔女琪琪（7关）", "onEvent 无尽模式 距离数据 {距离=2000~2999米}");
	}

	@Test
	public void payingAndUnlockingAreSplitByType() {
		// PlayToPay(0) and MoreGate(1) each choose a label by their type argument, and both agents
		// must get the same label.
		data.PlayToPay(0);
		data.MoreGate(1);
		assertLogged("UMGameAgent", "onEvent PlayToPay 安装用户", "onEvent MoreGate 付费");
		assertLogged("TCAgent", "{分部情况=安装用户}", "{方式统计=付费}");
	}

	@Test
	public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
		// Both a MAC address and an ANDROID_ID are set first, so each later step can remove one
		// source and show which one is next in line.
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf(wifi).setConnectionInfo(info);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		shadowOf(tm).setDeviceId("860000000000001");
		JSONObject json = new JSONObject(YouMengData.getDeviceInfo(activity));
		assertEquals("02:11:22:33:44:55", json.getString("mac"));
		assertEquals("860000000000001", json.getString("device_id"));

		// With no device id, device_id falls back to the MAC address.
		shadowOf(tm).setDeviceId(null);
		json = new JSONObject(YouMengData.getDeviceInfo(activity));
		assertEquals("02:11:22:33:44:55", json.getString("device_id"));

		// With no MAC either, device_id falls back to ANDROID_ID.
		shadowOf(info).setMacAddress(null);
		shadowOf(wifi).setConnectionInfo(info);
		json = new JSONObject(YouMengData.getDeviceInfo(activity));
		assertEquals("a1b2c3", json.getString("device_id"));
	}
}
