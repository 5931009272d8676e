/*
 * Forwards game events to the TCAgent analytics library through static methods. init stores the
 * Activity and starts the agent, and onPause and onResume report lifecycle changes. Each event
 * method builds a fresh map of labelled values and sends it through setData with a fixed event id
 * and label. All calls share the static context, so init must run before any of them.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class TalkingData {
	
	/**
	 * Set by init and reused by every later call; it stays null until init runs.
	 */
	static private Activity context;
	static private String appId = "YOUR_TALKINGDATA_APP_ID";
	static private String partnerid = "MM";
	static public void init(Activity c){
		context = c; 
		TCAgent.init(context, appId, partnerid);
	}
	static public void onPause(){
		TCAgent.onPause(context);
	}
	static public void onResume(){
		TCAgent.onResume(context);
	}
	static private void setData(String Lable, String Name, Map<String, Object> list){
		TCAgent.onEvent(context, Lable, Name, list);
	}
  //商店
	static public void GameShop(String name, int money) {
		Map<String, Object> kv = new HashMap<String, Object>();
		
		// The first value joins name and price, e.g. name "A" with money 6 gives "A(6元)", while
		// the second keeps the raw number.
		kv.put("计费点", name + "(" + money + "元)");
		kv.put("合计金额（元）", money);
		setData("游戏商城", "短信计费", kv);
	}
	static public void GameShop(String PropsName) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("道具名称", PropsName);
		setData("道具商城", "数据统计", kv);
	}
	
	static public void PassGate(String UserName, String gate, String money) {
		      //通关统计：角色、关卡号、金钱。
		Map<String, Object> kv = new HashMap<String, Object>();

		kv.put("关卡号", gate);
		kv.put("金钱", money);
		kv.put("角色", UserName);
		setData("游戏进度", "闯关情况", kv);
	}
	
	static public void GameOver(String UserName, String lv, String gate) {
      //死亡情况统计：角色、死亡关卡、对应等级。
		/*"UserName", 角色
		  "gate", 关卡号
		  "lv", 等级*/
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("角色", UserName);
		kv.put("等级", lv);
		kv.put("关卡号", gate);
		setData("游戏失败", "角色死亡", kv);
	}
	
	static public void PlayToPay(int type) {
		Map<String, Object> kv = new HashMap<String, Object>();
		// Type 0 selects the first label; any other value, negatives included, selects the second.
		kv.put("分部情况", type == 0 ? "安装用户" : "付费用户");
		setData("安装付费率", "数据统计", kv);
	}
	
	static public void MoreGate(int type) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("方式统计", type == 0 ? "挑战" : "付费");
		setData("关卡激活", "用户数据", kv);
	}
	
	static public void NeverEndGate(String m) {
		Map<String, Object> kv = new HashMap<String, Object>();
		kv.put("距离", m);
		setData("无尽模式", "距离数据", kv);
	}
}
