/*
 * Plain stand-in for China Mobile's MM SMS billing SDK, a billing service that can't be had here.
 * Init always finishes; every order answers unpaid unless a test's own call to answerPaid(true)
 * makes it pay.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_FINISHED = 100;
	public static final int ORDER_PAID = 1001;
	public static final int ORDER_UNPAID = 1401;

	private static SMSPurchase instance;
	private static boolean paid = false;

	private String appId;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** For tests only: whether the next orders are paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		// Init answers at once on the caller's thread, with no network step, whereas the MM SDK
		// finishes init asynchronously.
		listener.onInitFinish(INIT_FINISHED);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("AppID", appId);
		listener.onBillingFinish(paid ? ORDER_PAID : ORDER_UNPAID, result);
	}
}
