/*
 * Bridges native game code to the SMS purchase logic. The constructor creates one SmsSDK and
 * stores it in the shared static sms field. The JNI-named methods then forward purchase, state and
 * provider queries to that instance. InitSDK, ResumeSDK and DestroySDK call SmsSDK's static
 * lifecycle methods instead, so they work without an instance. Two platformRequest methods open
 * fixed web addresses through the running activity.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public class Cocos2dSMS 
{
	public Cocos2dSMS()
	{
		sms=new SmsSDK();
	}
	public final static String PROTOCOL_PHONE = "tel:";
	/**
	 * Static, so the static JNI getters reach the instance built by the latest constructor call.
	 * It stays null until a Cocos2dSMS has been constructed.
	 */
	public static SmsSDK sms;
	private static Handler handler = new Handler();
	/**
	 * Passes the product index straight through, so its valid range is set by the per-provider
	 * code arrays in SmsSDK.
	 */
	public void sendSMSJNI(int id)
	{
		sms.Pay(id);
	}
	public static byte SEND_STATE = 0;
	public static byte SEND_SUCCESS = 1;
	public static byte SEND_FAIL = 2;
	public static boolean isbuy = false;
	public static boolean InitFinish = false;
	public static int SMSID = -1;
	private static final String appID =    			"YOUR_APP_ID";
	private static final String appKEY =   			"YOUR_APP_KEY";
	private static String Path="MobileMarket";
	
	private static String[] Egame_feeName= {"600钻","300钻","120钻","60钻"};
	private static String[] Egame_sms={
			"0611C001251102222557231102222550420115125000000000000000000000000000",
			"0211C001251102222557231102222550430115125000000000000000000000000000",
			"0211C001251102222557231102222550440115125000000000000000000000000000",
			"0211C001251102222557231102222550450115125000000000000000000000000000",
			"0211C001251102222557231102222550460115125000000000000000000000000000",
			"0211C001251102222557231102222550470115125000000000000000000000000000",
			};
	private static int[] Egame_Money={
		29,19, 9, 6};
	private static  String[]  PAY_Way= {"0","1","1","1","1","1"};
	private static String[] PAY_Code= {"30000819904901","30000819904902","30000819904903","30000819904904"};

	
	/**
	 * Returns the code SmsSDK records when a purchase ends, 1 after success or 2 after failure,
	 * and 0 before any result.
	 */
	public static int getSendStateJNI()
	{
		return sms.getMessageState();
	}
	public static void setSendStateJNI(int state)
	{
		sms.setMessageState(state);
	}
	public static int getProvidersTypeJNI() 
	{
		return sms.getProviders();
	}
	public static void InitSDK()
	{
		SmsSDK.InitSDK();
	}
	
	public static void ResumeSDK()
	{
		SmsSDK.ResumeSDK();
	}
	public static void DestroySDK()
	{
		SmsSDK.DestroySDK();
	}
		/**
		 * Picks the dial action only for a tel: address, so with this fixed web address it always
		 * opens a view intent. The return value is always false.
		 */
		public static boolean platformRequest() {
			String url="http://portal.example/";
			Uri content = Uri.parse(url);
			String action;
			if (url.startsWith(PROTOCOL_PHONE)) {
				action = Intent.ACTION_DIAL;
			} else {
				action = Intent.ACTION_VIEW;
			}
			Intent intent = new Intent(action, content);
			Cocos2dxActivity.Instance.startActivity(intent);
			return false;
		}
		public static boolean platformRequest1() {
			String url="http://promo.example/";
			Uri content = Uri.parse(url);
			String action;
			if (url.startsWith(PROTOCOL_PHONE)) {
				action = Intent.ACTION_DIAL;
			} else {
				action = Intent.ACTION_VIEW;
			}
			Intent intent = new Intent(action, content);
			Cocos2dxActivity.Instance.startActivity(intent);
			return false;
		}
}
