/*
 * Reports game events to the UMGameAgent analytics library and mirrors most of them to
 * TalkingData. init stores the Activity in a static field and starts both agents, so it must run
 * before the lifecycle and event methods, which pass that field to the agents. Public event
 * methods map game ids to display text or bucket raw numbers into range strings. They then send
 * the results through the private setData, PassGateMessage, RMB_Shop and Game_Shop helpers. Every
 * UMGameAgent call sits behind the static isOpen flag.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class YouMengData {
	/**
	 * These are compile-time constants, so PassGateMessage can use them as switch case labels.
	 */
	private final int GATE_START = 0;
	private final int GATE_END = 1;
	private final int GATE_FAIL = 2;
	private static Activity context = null;
	
	private static boolean isOpen = true;
	
	/**
	 * Parallel to GameMoney: index i names the pack and GameMoney[i] gives its in-game amount, so
	 * both must keep the same length and order.
	 */
	private String[] payName = {"钻石大礼包","钻石礼包", "钻石小礼包","钻石兑换","vip-1","vip-2","vip-3","vip-4","vip-5"};
	private int[] GameMoney = {600, 300, 120, 60, 58, 88, 118, 168, 298};
	
	public YouMengData(){ }
	
	/**
	 * Builds a JSON string with the Wi-Fi MAC and a device id chosen in order: telephony device
	 * id, else the MAC, else ANDROID_ID. Any exception in the try block, such as one from a null
	 * service, is printed and yields null. The parameter shadows the static context field.
	 */
	public static String getDeviceInfo(Context context) {  

        String device_id = null;  
        try{
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
            device_id = tm.getDeviceId(); 
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;  
            }  
            if( TextUtils.isEmpty(device_id) ){  
                device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);  
            }  
            json.put("device_id", device_id);
            return json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }  
        return null;  
    }  
	
	public void init(Activity c) {
		if (isOpen) {
			context = c;
	
			UMGameAgent.setDebugMode(false);
			UMGameAgent.init(context);
			
			TalkingData.init(context);
		}
	}
	
	public void onPause() {
		if (isOpen) {
			UMGameAgent.onPause(context);
			
			TalkingData.onPause();
		}
	}

	public void onResume() {
		if (isOpen) {
			UMGameAgent.onResume(context);
			
			TalkingData.onResume();
		}
	}

	public void onDestroy() {
		if (isOpen) {
			UMGameAgent.onKillProcess(context);
		}
	}
	
	private void setData(String Lable, HashMap<String, String> list){
		if (isOpen) {
			UMGameAgent.onEvent(context, Lable, list);
		}
	}
	private void setData(String Lable, String Text){
		if (isOpen) {
			UMGameAgent.onEvent(context, Lable, Text);
		}
	}
	
	private void setData(String Lable, int number){
		if (isOpen) {
			UMGameAgent.onEvent(context, Lable, number);
		}
	}
	

    private void PassGateMessage(int Type, String GateNumber){
    	if (isOpen) {
			// A Type outside the three constants matches no case and reports nothing.
			switch (Type) {
			case GATE_START:
				UMGameAgent.startLevel(GateNumber);
				break;
			case GATE_END:
				UMGameAgent.finishLevel(GateNumber);
				break;
			case GATE_FAIL:
				UMGameAgent.failLevel(GateNumber);
				break;
			}
		}
	}
	
	private void RMB_Shop(int Money, int GameMoney) {
		if (isOpen) {
			UMGameAgent.pay(Money, GameMoney, getPayType());
		}
	}
	
	private void RMB_Shop(int Money, String ResName, int ResNumber, int GameMoney) {
		if (isOpen) {
			UMGameAgent.pay(Money, ResName, ResNumber, GameMoney, getPayType());
		}
	}
	
	/**
	 * Every pay report from RMB_Shop carries this fixed value as its pay type.
	 */
	private int getPayType() {
		return 5;
	}
	
	/**
	 * nameID indexes payName and GameMoney, so only 0 to 8 are valid; any other value throws
	 * ArrayIndexOutOfBoundsException before anything is sent. For nameID 0 and money 6, it reports
	 * a pay of 6 for "Payment1" with 600 game money. It then sends payName[0] plus "(6元)" as the
	 * event text and 6 as the total, and mirrors the name and price to TalkingData.
	 */
	public void GameShop(int nameID, int money){
		RMB_Shop(money, "Payment"+(nameID+1), 1, GameMoney[nameID]);
		setData("GameShop", payName[nameID] + "(" + money + "元)");
		setData("MoneyTotal", money);
		
		TalkingData.GameShop(payName[nameID], money);
	}
	
	/**
	 * 统计用游戏货币购买道具
	 */
	private void Game_Shop(String ResID, int ResNumber, int GameMoney) {
		if (isOpen) {
			UMGameAgent.buy("Res"+ResID, ResNumber, GameMoney);
		}
	}
	
	public void UseRes(String ResID, int ResNumber, int GameMoney) {
		if (isOpen) {
			UMGameAgent.use("Res"+ResID, ResNumber, GameMoney);
		}
	}
	
	/**
	 * Type 0 reports one label and any other value the other; TalkingData.PlayToPay applies the
	 * same split.
	 */
	public void PlayToPay(int type) {
		if (type == 0) {
			setData("PlayToPay", "安装用户");
		}else {
			setData("PlayToPay", "付费用户");
		}
		
		TalkingData.PlayToPay(type);
	}

	public void MoreGate(int type) {
		if (type == 0) {
			setData("MoreGate", "挑战");
		}else {
			setData("MoreGate", "付费");
		}
		
		TalkingData.MoreGate(type);
	}
	
	public void StartGate(String gate){ PassGateMessage(GATE_START, gate); }
	
	/**
	 * userType 1 and 2 pick other character names, and any other value keeps the default, so gate
	 * "3" with userType 0 reports "3关_" plus the default name. The raw money is bucketed by
	 * getMoney before it goes to TalkingData.
	 */
	public void PassGate(int userType, String gate, int money){
		PassGateMessage(GATE_END, gate);
		String name = gate+"关_"+"双刀小天";
		
		//0.双刀小天，1.萌小美，2.魔女琪琪
		if (userType == 1)  name = gate+"关_"+"萌小美";
		else if (userType == 2)  name = gate+"关_"+"魔女琪琪";
		
		setData("PassGate", name);
		TalkingData.PassGate(name, gate, getMoney(money));
	}
	
	/**
	 * Uses the same character choice as PassGate, but puts the gate in brackets after the name and
	 * buckets the level with getLevel.
	 */
	public void GameOver(int type, int lv, String gate){
		PassGateMessage(GATE_FAIL, gate);
		String name = "双刀小天（"+gate+"关）";
		if (type == 1) name = "萌小美（"+gate+"关）";
		else if (type == 2) name =  "魔女琪琪（"+gate+"关）";
		
		setData("GameOver", name);
		
		TalkingData.GameOver(name, getLevel(lv), gate);
	}
	
	/**
	 * The distance is bucketed twice with the same result, e.g. 9500 becomes "9000~9999米" in both
	 * reports.
	 */
	public void NeverEndGate(int m){
		setData("BestRecord", getMtoInterval(m) + "米");
		
		TalkingData.NeverEndGate(getMtoInterval(m) + "米");
	}
	
	/**
	 * name and RMB share indices 0 to 25, and RMB entries not set stay 0. For propsType 4 it
	 * reports a buy of "Res4", count 1, cost 28. Values outside 0 to 25 throw
	 * ArrayIndexOutOfBoundsException before anything is sent.
	 */
	public void GameShop(int propsType) {
		String[] name = {
				"空",
				"祝福", 
				"萌小美礼包（240钻）", 
				"道具礼包（188钻）",  
				"无视冰路（28钻）",
				"摧毁陷阱（28钻）",
				"摧毁挡板（28钻）",
				"护盾", 
				"反隐", 
				"冲刺600米", 
				"磁铁",
				"转换金水果",
				"死亡冲刺",
				"萌小美（240钻）",
				"积分兑换小魔女",
				"1000金币（20钻）",
				"2000金币（40钻）",
				"5000金币（80钻）",
				"15000金币（160钻）",
				"50000金币（320钻）",
				"死亡复活（30钻）",
				"VIP-1（58钻）",
				"VIP-2（88钻）",
				"VIP-3（118钻）",
				"VIP-4（168钻）",
				"VIP-5（298钻）" };
		
		int[] RMB = new int[26];
		RMB[2] = 240;
		RMB[3] = 188;
		RMB[4] = 28;
		RMB[5] = 28;
		RMB[6] = 28;
		RMB[13] = 240;
		RMB[15] = 20;
		RMB[16] = 40;
		RMB[17] = 80;
		RMB[18] = 160;
		RMB[19] = 320;
		RMB[20] = 30;
		RMB[21] = 58;
		RMB[22] = 88;
		RMB[23] = 118;
		RMB[24] = 168;
		RMB[25] = 298;
		Game_Shop(String.valueOf(propsType), 1, RMB[propsType]);
		setData("ResShop", name[propsType]);
		
		TalkingData.GameShop(name[propsType]);
	}
	
	/**
	 * Thresholds are checked in descending order so the first match wins: 12345 returns
	 * "10000~14999", and anything below 1000, negatives included, returns "<1000".
	 */
	private String getMoney(int lv) {
		if (lv >= 60000) return ">60000";
		else if (lv >= 50000) return "50000~59999";
		else if (lv >= 40000) return "40000~49999";
		else if (lv >= 30000) return "30000~39999";
		else if (lv >= 25000) return "25000~29999";
		else if (lv >= 20000) return "20000~24999";
		else if (lv >= 15000) return "15000~19999";
		else if (lv >= 10000) return "10000~14999";
		else if (lv >= 5000) return "5000~9999";
		else if (lv >= 1000) return "1000~4999";
		else return "<1000";
	}
	
	/**
	 * Uses the same descending scheme in steps of ten, e.g. 57 returns "50~59" and 100 itself
	 * returns ">100".
	 */
	private String getLevel(int lv) {
		if (lv >= 100) return ">100";
		else if (lv >= 90) return "90~99";
		else if (lv >= 80) return "80~89";
		else if (lv >= 70) return "70~79";
		else if (lv >= 60) return "60~69";
		else if (lv >= 50) return "50~59";
		else if (lv >= 40) return "40~49";
		else if (lv >= 30) return "30~39";
		else if (lv >= 20) return "20~29";
		else if (lv >= 10) return "10~19";
		else return "<10";
	}
	
	/**
	 * Buckets are narrower at the low end: 5 returns "4~5", 2 returns "1~3", and 0 or less returns
	 * "<1".
	 */
	private String getTime(int t) {
		if (t >= 61) return ">60";
		else if (t >= 51) return "51~60";
		else if (t >= 41) return "41~50";
		else if (t >= 31) return "31~40";
		else if (t >= 26) return "26~30";
		else if (t >= 21) return "21~25";
		else if (t >= 16) return "16~20";
		else if (t >= 11) return "11~15";
		else if (t >= 6) return "6~10";
		else if (t >= 4) return "4~5";
		else if (t >= 1) return "1~3";
		else return "<1";
	}
	
	/**
	 * Steps of 1000 up to 10000, where 10000 itself returns ">10000".
	 */
	private String getMtoInterval(int m){
		if (m >= 10000) return ">10000";
		else if (m >= 9000) return "9000~9999";
		else if (m >= 8000) return "8000~8999";
		else if (m >= 7000) return "7000~7999";
		else if (m >= 6000) return "6000~6999";
		else if (m >= 5000) return "5000~5999";
		else if (m >= 4000) return "4000~4999";
		else if (m >= 3000) return "3000~3999";
		else if (m >= 2000) return "2000~2999";
		else if (m >= 1000) return "1000~1999";
		else return "<1000";
	}
}
