/*
 * Runs in-game purchases over carrier SMS billing. Pay(int) dispatches a product index on the
 * provider type: free mode marks success at once, the MM branch orders through SMSPurchase on the
 * handler thread, and the other branches start a worker thread whose run() switches on SDK_TYPE.
 * The static isbuy flag blocks overlapping purchases; SEND_STATE and send_OK_like hold the results
 * that callers poll. For an MM order, InitSDK must run and onInitFinish must arrive first. The
 * direct-SMS path asks for confirmation, texts PAY_Code to PAY_Tel and learns the outcome from a
 * token-checked sent broadcast.
 */
package org.cocos2dx.lib;

import android.api.rms.RecordStore;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class SmsSDK implements Runnable {

	private static int BUY_ID;

	/**
	 * ProvidersType holds one of the Providers_ values, and SDK_TYPE holds one of the SDK_TYPE_
	 * values that run() dispatches on. SEND_SUCCESS and SEND_FAIL match the 1 and 2 codes
	 * Cocos2dSMS exposes.
	 */
	private final static int SDK_TYPE_DX = 1, SDK_TYPE_LT = 2, SDK_TYPE_MM = 5,
			Providers_FREE = -1, Providers_YD = 1, Providers_LT = 2,
			Providers_DX = 3, REC_NONE = 0, SEND_SUCCESS = 1, SEND_FAIL = 2,
			SEND_CANCLE = 2;
	/**
	 * A Handler built without a Looper binds to the thread that loads this class. SendSms_MM posts
	 * its work there.
	 */
	private static Handler handler = new Handler();


	/**
	 * Only defaults the provider type. No phone or SIM data is read here.
	 */
	public SmsSDK() {
		CheckTelNumber();
	};

	private static int SDK_TYPE;

	// 支付参数
	private static String PAY_Code, PAY_Content, PAY_Tel, PAY_Help, PAY_Name;
	/**
	 * LT_NAME, LT_MONEY, LT_CODE and LT_SMS are read in parallel by product ID and hold four
	 * entries each, so IDs 0 to 3 are valid for this provider. DX_code and MM_CODE hold nine
	 * entries, so the valid range differs per provider.
	 */
	private static String[] LT_NAME = { "钻石大礼包", "钻石礼包", "钻石小礼包", "钻石兑换" };
	private static String[] LT_MONEY = { "29", "19", "9", "6" };
	private static String[] LT_CODE = { "140320029631", "140320029632",
			"140320029633", "140320029634" };
	private static String[] LT_SMS = { "904682092020140320163855142900001",
			"904682092020140320163855142900002",
			"904682092020140320163855142900003",
			"904682092020140320163855142900004" };

	private static String PAY_SMS, PAY_Money;
	private static int PAY_ID;
	private static String PAY_SUCCESS_About;
	private static String[] DX_code = { "155543", "155543", "155544", "155545",
			"155546", "155547", "155548", "155549", "155550" };

	private static final String[][] Tel_Number = {
			{
					"134", "135", "136", "137", "138", "139", "147", "150",
					"151", "152", "157", "158", "159", "182", "183", "187",
					"188" },
			{
					"130", "131", "132", "145", "155", "156", "185", "186" },
			{
					"133", "153", "180", "181", "189" } };

	private static SMSPurchase pay;

	/**
	 * Starts at 0 and becomes Providers_YD once the constructor runs. If InitSDK is called before
	 * any SmsSDK exists, it matches no case and does nothing.
	 */
	private static int ProvidersType = 0;
	private static int SEND_STATE = REC_NONE; // 0 未发送 1 发送成功 2 发送失败

	private static boolean isbuy = false;

	/**
	 * Counts successful purchases. Each success adds one, setSendOkLike subtracts, and
	 * InitBankMoney overwrites it from storage.
	 */
	private static int send_OK_like = 0;
	// BILLING接口使用到的参数
	private static String appID = "YOUR_APP_ID";
	private static String appKEY = "YOUR_APP_KEY";
	private static boolean InitFinish = false;

	/**
	 * One listener shared by smsInit and smsOrder, so both the init result and the billing results
	 * arrive here.
	 */
	static CallBack callback = new CallBack();

	@SuppressWarnings("rawtypes")
	static class CallBack implements
			OnSMSPurchaseListener {
		@SuppressWarnings("unused")
		@Override
		public void onBillingFinish(int resultCode, HashMap arg1) {
			// Only these two result codes count as a purchase; any other code records failure.
			if (resultCode == 1001 || resultCode == 1214) {
				send_OK_like += 1;
				SEND_STATE = SEND_SUCCESS;
			} else {
				SEND_STATE = SEND_FAIL;
			}
			// Clearing the guard here lets the next Pay call start.
			isbuy = false;
		}

		public void onInitFinish(int resultCode) {
			System.out.println("keke :onInitFinish" + resultCode);
			// SendSms_MM refuses to order until this is set, and nothing here resets it.
			InitFinish = true;
		}
	}

	int getProviders() {
		return ProvidersType;
	}

	private void CheckTelNumber() {
		// Replaces only the initial 0, so any nonzero provider value already set is kept.
		if (ProvidersType == REC_NONE) {
			ProvidersType = Providers_YD;
		}
	}

	/**
	 * Tries the IMSI prefix first, then the exact SIM operator code only if nothing matched. Any
	 * exception, or no match at all, falls back to Providers_YD. For example, an IMSI starting
	 * "46001" gives Providers_LT and the SIM operator is never consulted.
	 */
	public static int getMobileType(Context context) {
		int info = 0;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// ######################确定网络提供商方式一：
			String imsi = telephonyManager.getSubscriberId();

			if (imsi.length() > 0) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					info = Providers_YD;
				} else if (imsi.startsWith("46001")) {
					info = Providers_LT;
				} else if (imsi.startsWith("46003")) {
					info = Providers_DX;
				}
			}

			// ######################确定网络提供商方式二
			String iNumeric = telephonyManager.getSimOperator(); // 返回移动终端的MCC+MNC代码(SIM卡运营商国家代码和运营商网络代码)
			if (iNumeric.length() > 0 && info == 0) {
				if (iNumeric.equals("46000") || iNumeric.equals("46002"))
					info = Providers_YD;
				else if (iNumeric.equals("46001"))
					info = Providers_LT;
				else if (iNumeric.equals("46003"))
					info = Providers_DX;
			}
		} catch (Exception e) {

			info = Providers_YD;
		}
		if (info == 0) {
			info = Providers_YD;
		}
		return info;

	}

	@Override
	public void run() {
		// Runs on the thread started by a Pay variant. SDK_TYPE is static, so this reads whatever
		// the latest Pay call stored.
		switch (SDK_TYPE) {
		case SDK_TYPE_DX:
			SendSms_DX();
			break;

		case SDK_TYPE_LT:
			SendSms_LT();
			break;

		case SDK_TYPE_MM:
			SendSms_MM();
			break;

		default:
			SendSmsBaiDu();
			break;
		}

	}

	private void Pay(String Tel, String code, String content, String name) {
		if (isbuy) {
			return;
		}
		// Set before the thread starts, so a second call made meanwhile returns at the guard
		// above.
		isbuy = true;

		// 获取支付参数
		PAY_Code = code;
		PAY_Tel = Tel;
		PAY_Content = content;
		PAY_Name = name;

		// REC_NONE matches no case in run(), so the worker falls through to SendSmsBaiDu and its
		// confirmation dialog.
		SDK_TYPE = REC_NONE;
		new Thread(this).start();
	}

	public void Pay_DX(String code) {
		if (isbuy) {
			return;
		}
		isbuy = true;
		// 获取支付参数
		PAY_Code = code;
		SDK_TYPE = SDK_TYPE_DX;
		new Thread(this).start();
	}

	public void Pay_LT(String name, String money, String code, String sms) {
		if (isbuy) {
			return;
		}
		isbuy = true;
		PAY_Name = name;
		PAY_Money = money;
		PAY_Code = code;
		PAY_SMS = sms;

		SDK_TYPE = SDK_TYPE_LT;
		new Thread(this).start();
	}

	/**
	 * Unlike the other variants, this starts no thread. SendSms_MM only posts to the handler.
	 */
	public void Pay_MM(String code) {
		if (isbuy) {
			return;
		}
		isbuy = true;
		PAY_Code = code;
		SDK_TYPE = SDK_TYPE_MM;
		SendSms_MM();
	}

	/**
	 * ID indexes the array of the current provider. For example, Providers_YD with ID 2 orders
	 * MM_CODE[2] through Pay_MM. Providers_FREE skips billing and records success without touching
	 * isbuy.
	 */
	public void Pay(int ID) {
		BUY_ID = ID;
		switch (ProvidersType) {
		case Providers_FREE:
			send_OK_like++;
			SEND_STATE = SEND_SUCCESS;
			break;
		case Providers_YD:
			Pay_MM(MM_CODE[ID]);
			break;
		case Providers_DX:
			Pay_DX(DX_code[ID]);
			break;
		case Providers_LT:
			Pay_LT(LT_NAME[ID], LT_MONEY[ID], LT_CODE[ID], LT_SMS[ID]);
			break;
		default:
			break;
		}
	}

	public int getSendOkLike() {
		return send_OK_like;
	}

	public void setSendOkLike(int sublike) {
		// Subtracts rather than assigns: a count of 5 with sublike 2 leaves 3.
		send_OK_like = send_OK_like - sublike;
	}

	/**
	 * True from the moment a purchase starts until a callback, a receiver or a decline clears it.
	 */
	public boolean Messaging() {
		return isbuy;
	}

	public int getMessageState() {
		return SEND_STATE;
	}

	public void setMessageState(int state) {
		SEND_STATE = state;
	}

	/**
	 * Reads the int in record 1 of the "Bank" store, the record saveBankMoney writes. An empty
	 * store or any exception leaves 0, which still overwrites send_OK_like.
	 */
	public void InitBankMoney() {
		int result = 0x0;
		RecordStore rs;
		try {
			rs = RecordStore.openRecordStore("Bank", true);
			if (rs.getNumRecords() > 0) {
				byte[] data = rs.getRecord(1);
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				result = dis.readInt();
				bais.close();
				dis.close();
			}
			rs.closeRecordStore();
		} catch (Exception e) {

		}
		send_OK_like = result;
	}

	/**
	 * Serialises Money as a 4-byte big-endian int. It overwrites record 1 if the store has records
	 * and adds one otherwise. Every exception is swallowed.
	 */
	public void saveBankMoney(int Money) {
		byte[] data = (byte[]) null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(Money);
			data = baos.toByteArray();
			baos.close();
			dos.close();
		} catch (Exception e) {
		}
		try {
			RecordStore rs = RecordStore.openRecordStore("Bank", true);
			if (rs.getNumRecords() > 0) {
				// update the record
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Dispatches on ProvidersType, so the constructor must run first for the YD branch to be
	 * chosen.
	 */
	public static void InitSDK() {
		switch (ProvidersType) {
		case Providers_FREE:
			break;
		case Providers_DX:
			InitSDK_DX();
			break;
		case Providers_YD:
			InitSDK_YD();
			break;
		case Providers_LT:
			InitSDK_LT();
			break;
		default:
			break;
		}
	}

	public static void ResumeSDK() {

		switch (ProvidersType) {
		case Providers_FREE:
			break;
		case Providers_DX:
			ResumeSDK_DX();
			break;
		case Providers_YD:
			ResumeSDK_YD();
			break;
		case Providers_LT:
			ResumeSDK_LT();
			break;
		default:
			break;
		}
	}

	public static void DestroySDK() {
		switch (ProvidersType) {
		case Providers_FREE:
			break;
		case Providers_DX:
			DestroySDK_DX();
			break;
		case Providers_YD:
			DestroySDK_YD();
			break;
		case Providers_LT:
			DestroySDK_LT();
			break;
		default:
			break;
		}
	}

	/**
	 * 百度短代支付
	 */
	private static String Tel = "10658077016622";
	private static String[] CodeBdzs = { "YX,253442,1,4bac,1822026,622001",
			"YX,253442,2,8db8,1822026,622001", "YX,253442,3,d62d,1822026,622001",
			"YX,253442,4,8ccf,1822026,622001" };
	private static String[] Code91zs = { "YX,253442,1,4bac,1822026,622006",
			"YX,253442,2,8db8,1822026,622006", "YX,253442,3,d62d,1822026,622006",
			"YX,253442,4,8ccf,1822026,622006" };
	private static String[] CodeBdyd = { "YX,253442,1,4bac,1822026,622009",
			"YX,253442,2,8db8,1822026,622009", "YX,253442,3,d62d,1822026,622009",
			"YX,253442,4,8ccf,1822026,622009" };
	@SuppressWarnings("unused")
	private static String[] CodeName = { "钻石大礼包", "钻石礼包", "钻石小礼包", "钻石兑换" };
	private static String[] CodeExplain = {
			"尊敬的用户，点击确认立即获得300颗钻石，赠送300颗钻石。信息费30元，需发送1条短信，30元/条（不含通信费）。客服电话：4000123456。确认购买？",
			"尊敬的用户，点击确认立即获得200颗钻石，赠送100颗钻石。信息费20元，需发送1条短信，20元/条（不含通信费）。客服电话：4000123456。确认购买？",
			"尊敬的用户，点击确认立即获得100颗钻石，赠送20颗钻石。信息费10元，需发送1条短信，10元/条（不含通信费）。客服电话：4000123456。确认购买？",
			"尊敬的用户，点击确认立即获得60颗钻石。信息费6元，需发送1条短信，6元/条（不含通信费）。客服电话：4000123456。确认购买？"

	};

	@SuppressWarnings("unused")
	private void SendSmsBaiDu() {
		// run() calls this from a worker thread, so the dialog is built inside a Runnable posted
		// to the GL view, which runs it on the UI thread.
		Cocos2dxActivity.mGLSurfaceView.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder quit = new AlertDialog.Builder(
						Cocos2dxActivity.Instance);

				// Not cancelable, so the user must press one of the two buttons, and each button
				// resolves the pending purchase.
				quit.setCancelable(false);
				quit.setTitle(PAY_Name);
				quit.setMessage(PAY_Content);

				quit.setPositiveButton("是",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The spinner shown next stays up until the sent-SMS receiver
								// cancels it.
								SendSms();
								// 显示支付过度界面
								load.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								load.setCancelable(false);
								load.setCanceledOnTouchOutside(false);
								load.setMessage("正在支付，请稍等...");
								load.show();

							}
						});
				quit.setNegativeButton("否",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Declining ends the purchase as a failure and frees the guard for
								// the next Pay.
								isbuy = false;
								SEND_STATE = SEND_FAIL;
							}
						});
				quit.show();
			}

		});

	}

	/**
	 * Built when the object is constructed, so Cocos2dxActivity.Instance must already exist at
	 * that point.
	 */
	final ProgressDialog load = new ProgressDialog(
			Cocos2dxActivity.Instance);

	/**
	 * Set once a sent broadcast has been handled, so later broadcasts are ignored. SendSms resets
	 * it after sending.
	 */
	private boolean isReatchMessage = false;

	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

	private static final String EXTRA_SEND_TOKEN = "send_token";
	private final SecureRandom tokenRandom = new SecureRandom();
	/**
	 * Written in SendSms and read by the receiver. Only a broadcast carrying the latest token is
	 * handled.
	 */
	private volatile String sendToken;

	private void SendSms() {
		Cocos2dxActivity.Instance.registerReceiver(sendMessage, new IntentFilter(
				SENT_SMS_ACTION));
		Cocos2dxActivity.Instance
				.registerReceiver(receiver, new IntentFilter(
						DELIVERED_SMS_ACTION));

		// Joins two random longs as unpadded hex. A nextLong of 255 gives "ff", so the token
		// length varies, up to 32 characters.
		sendToken = Long.toHexString(tokenRandom.nextLong())
				+ Long.toHexString(tokenRandom.nextLong());
		String packageName = Cocos2dxActivity.Instance.getPackageName();

		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// Limiting delivery to this app's package keeps the broadcast inside the app.
		sentIntent.setPackage(packageName);
		sentIntent.putExtra(EXTRA_SEND_TOKEN, sendToken);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
		// its extras with the newest token.
		PendingIntent sentPI = PendingIntent.getBroadcast(
				Cocos2dxActivity.Instance, 0, sentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Intent deliveredIntent = new Intent(SENT_SMS_ACTION);
		deliveredIntent.setPackage(packageName);
		deliveredIntent.putExtra(EXTRA_SEND_TOKEN, sendToken);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(
				Cocos2dxActivity.Instance, 0, deliveredIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		SmsManager sms = SmsManager.getDefault();
		// divideMessage splits the code into single-SMS parts. Every part carries the same
		// PendingIntents, so the sent receiver can fire once per part.
		List<String> texts = sms.divideMessage(PAY_Code);
		for (String text : texts)
			sms.sendTextMessage(PAY_Tel, null, text, sentPI, deliveredPI);

		isReatchMessage = false;

	}

	/**
	 * 电信计费接口
	 */
	public static void InitSDK_DX() {
	}

	public static void ResumeSDK_DX() {
	}

	public static void DestroySDK_DX() {
	}

	public void SendSms_DX() {
	}

	/**
	 * 联通计费接口
	 */
	public static void InitSDK_LT() {
	}

	public static void ResumeSDK_LT() {
	}

	public static void DestroySDK_LT() {
	}

	public void SendSms_LT() {
	}

	/**
	 * 移动 MM 短信计费接口
	 */
	public static void InitSDK_YD() {
		// setAppInfo must come before smsInit. The init result arrives later through
		// callback.onInitFinish.
		pay = SMSPurchase.getInstance();

		pay.setAppInfo(appID, appKEY);// 设置Appid,Appkey
		pay.smsInit(Cocos2dxActivity.Instance, callback);// 注册回调接口
	}

	public static void ResumeSDK_YD() {
	}

	public static void DestroySDK_YD() {
	}

	private String[] MM_CODE = { "30000832133401", "30000832133401",
			"30000832133402", "30000832133403", "30000832133408",
			"30000832133407", "30000832133406", "30000832133405",
			"30000832133404" };

	public void SendSms_MM() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Without the init callback, the order fails at once with a toast, and the guard
				// is cleared so the user can retry.
				if (!InitFinish) {// 防止没有进行回调
					Toast.makeText(Cocos2dxActivity.Instance, "数字证书申请中请稍后重试", 1000)
							.show();
					SEND_STATE = SEND_FAIL;
					isbuy = false;
					return;
				}
				// The result arrives through callback.onBillingFinish, which sets SEND_STATE and
				// clears isbuy.
				pay.smsOrder(Cocos2dxActivity.Instance, PAY_Code, callback);
			}
		});
	}

	private BroadcastReceiver sendMessage = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Ignores broadcasts when no purchase is pending, after one has already been handled,
			// or when the token is missing or stale. Otherwise the SMS result code decides the
			// outcome: RESULT_OK counts as success and any other code as failure.
			if (isbuy) {
				if (isReatchMessage) {
					return;
				}
				String expected = sendToken;
				String received = arg1 == null ? null : arg1
						.getStringExtra(EXTRA_SEND_TOKEN);
				if (expected == null || !expected.equals(received)) {
					return;
				}
				System.out.print("i am coming");
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					send_OK_like += 1;
					SEND_STATE = SEND_SUCCESS;
					load.cancel();
					Toast.makeText(Cocos2dxActivity.Instance, "购买成功", 1000)
							.show();
					break;
				default:
					SEND_STATE = SEND_FAIL;
					load.cancel();
					Toast.makeText(Cocos2dxActivity.Instance, "购买失败", 1000)
							.show();
					break;
				}
				// Clearing isbuy and setting isReatchMessage together make any further part
				// broadcasts return early.
				isbuy = false;
				isReatchMessage = true;
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {

		}
	};

	public static void DKonStart() {
	}

	public static void DKonResume() {
	}

	public static void DKonPause() {
	}

	public static void DKonStop() {
	}

	public static void DKonDestroy() {
	}

}
