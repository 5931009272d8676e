/*
 * Robolectric tests that create the Tyrz2 activity and act as the native side by calling the SMS
 * billing bridge directly. They then check the send state, the bank counter, toasts, started
 * intents and analytics logs. Billing answers show only after the main looper is idled, and the
 * billing stub pays only after answerPaid(true).
 */
package com.cyrivik.tyrz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import android.api.rms.RecordStore;
import java.lang.reflect.Field;
import java.util.Map;
import mm.sms.purchasesdk.SMSPurchase;
import org.cocos2dx.lib.Cocos2dSMS;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.SmsSDK;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The test plays the native game, which calls these classes over JNI. */
@RunWith(RobolectricTestRunner.class)
public class Tyrz2Test {
	private ActivityController<Tyrz2> controller;
	private Tyrz2 activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(Tyrz2.class).setup();
		activity = controller.get();
		// Send state is static and outlives a test, so each test starts from 0.
		Cocos2dSMS.setSendStateJNI(0);
	}

	@After
	public void finishOrders() {
		// Queued answers run before the static paid flag is reset, so the next test starts unpaid.
		idle();
		SMSPurchase.answerPaid(false);
	}

	/**
	 * Joins every message logged under the tag, one per line; AnalyticsTest uses it too.
	 */
	static String logs(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	private void order(int id) {
		activity.sms.sendSMSJNI(id);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitsBillingAndAnalyticsAndForwardsLifecycle() {
		assertSame(activity, Cocos2dxActivity.Instance);
		assertEquals(PackageManager.PERMISSION_GRANTED, activity.getPackageManager()
				.checkPermission(Manifest.permission.SEND_SMS, activity.getPackageName()));

		order(0);
		idle();
		assertEquals(2, Cocos2dSMS.getSendStateJNI());
		assertNull(ShadowToast.getTextOfLatestToast());

		controller.pause().stop().destroy();
		// Destroy reaches UMeng as onKillProcess; TalkingData gets no destroy call, so its log
		// ends at onPause.
		assertEquals("setDebugMode false\ninit com.cyrivik.tyrz2\nonResume\nonPause\nonKillProcess\n",
				logs("UMGameAgent"));
		assertEquals("init YOUR_TALKINGDATA_APP_ID MM\nonResume\nonPause\n", logs("TCAgent"));
	}

	@Test
	public void purchaseReportsStateAndCountsSuccesses() {
		order(0);
		// Messaging() stays true from the order until the main looper runs its answer.
		assertTrue(Cocos2dSMS.sms.Messaging());
		idle();
		assertEquals(2, Cocos2dSMS.getSendStateJNI());
		assertFalse(Cocos2dSMS.sms.Messaging());

		int before = Cocos2dSMS.sms.getSendOkLike();
		SMSPurchase.answerPaid(true);
		order(8);
		// Only one success may be counted, because this order arrives while the first is still
		// pending.
		order(1); // in flight: ignored
		idle();
		// A paid answer gives state 1 and one more success.
		assertEquals(1, Cocos2dSMS.getSendStateJNI());
		assertEquals(before + 1, Cocos2dSMS.sms.getSendOkLike());
		assertFalse(Cocos2dSMS.sms.Messaging());

		Cocos2dSMS.setSendStateJNI(0);
		assertEquals(0, Cocos2dSMS.getSendStateJNI());
		// setSendOkLike(1) brings the count back to its value from before the paid order, one
		// lower.
		Cocos2dSMS.sms.setSendOkLike(1);
		assertEquals(before, Cocos2dSMS.sms.getSendOkLike());
	}

	@Test
	public void orderBeforeInitFinishedIsRefused() throws Exception {
		Field initFinish = SmsSDK.class.getDeclaredField("InitFinish");
		initFinish.setAccessible(true);
		// Clears SmsSDK's private static InitFinish flag by reflection, so the order must be
		// refused with a toast and state 2 even though the stub would pay.
		initFinish.setBoolean(null, false);
		SMSPurchase.answerPaid(true);

		order(0);
		idle();
		assertEquals("数字证书申请中请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(2, Cocos2dSMS.getSendStateJNI());
		assertFalse(Cocos2dSMS.sms.Messaging());
	}

	@Test
	public void providerIsChinaMobile() {
		assertEquals(1, Cocos2dSMS.getProvidersTypeJNI());
	}

	@Test
	public void bankMoneyIsSavedAndReadBack() throws Exception {
		Field stores = RecordStore.class.getDeclaredField("stores");
		stores.setAccessible(true);
		((Map<?, ?>) stores.get(null)).remove("Bank");
		Cocos2dSMS.sms.setSendOkLike(-5);
		Cocos2dSMS.sms.InitBankMoney();
		assertEquals(0, Cocos2dSMS.sms.getSendOkLike());

		Cocos2dSMS.sms.saveBankMoney(7);
		// A second save must overwrite the single record rather than add another.
		Cocos2dSMS.sms.saveBankMoney(12);
		Cocos2dSMS.sms.InitBankMoney();
		assertEquals(12, Cocos2dSMS.sms.getSendOkLike());
		assertEquals(1, RecordStore.openRecordStore("Bank", false).getNumRecords());
	}

	@Test
	public void platformRequestsOpenTheirPages() {
		Cocos2dSMS.platformRequest();
		Cocos2dSMS.platformRequest1();
		// Intents come back in start order, so promo, started by platformRequest, is read before
		// portal.
		Intent promo = shadowOf(activity).getNextStartedActivity();
		Intent portal = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, portal.getAction());
		assertEquals("http://portal.example/", portal.getDataString());
		assertEquals(Intent.ACTION_VIEW, promo.getAction());
		assertEquals("http://promo.example/", promo.getDataString());
	}
}
