/*
 * Static bridge between the game and Android services. It forwards level, purchase, reward and
 * custom events to Umeng's UMGameAgent and to AppLog, and returns fixed ad, share-reward and
 * rating settings through getters. It also opens the store page, an email chooser or the clipboard
 * on the UI thread. The constructor stores the activity and the instance in static fields, and
 * most static methods reach the activity through getPluginClass().getMainActivity(), so an
 * instance must be built before they are called.
 */
package com.ixrotra;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginClass {

	/**
	 * Shared activity set by the constructor; ChineseLanguage reads it directly, while the other
	 * methods use getMainActivity().
	 */
	static Cocos2dxActivity mActivity = null;
	
	private static final String TAG = "PluginClassf";
	private static int videoCode = 0;
	
	/**
	 * Ad switches and interstitial timing values, each returned by its matching getter below.
	 */
	static int IsOpenRewardVideoAds = 0;
	static int IsOpenBannerAds = 0;
	static int IsOpenInterAds = 0;
	static int ShowInterAdsBeginLevel = 1;
	static int ShowInterAdsEnterCount = 1;
	static int ShowInterAdsDelayTime = 0;

	/**
	 * Share reward amounts and daily cap, returned by the getShareReward getters.
	 */
	static int ShareRewardFirst = 20;
	static int ShareRewardClick = 8;
	static int ShareRewardDailyLimit = 288;
	/**
	 * Holds the most recently constructed instance; getPluginClass() returns null until the
	 * constructor has run.
	 */
	private static PluginClass pluginClass = null;

	/**
	 * First level and level interval for rating prompts, returned by the getters below.
	 */
	static int BeginRateLevel = 5;
	static int RateLevelStep = 3;

	/**
	 * Returned by getConfinValue for the "vipOpen" and "vipOpenLevel" names.
	 */
	static int ShareRIsOpenVip = 1;
	static  int ShareOpenVipLevel = 6;

	public static boolean setupPd = false;

	public Cocos2dxActivity getMainActivity() {
		return mActivity;
	}

	public static PluginClass getPluginClass() {
		return pluginClass;
	}
	
	public PluginClass(Cocos2dxActivity activity,String agent_id,String channel_id) {
		// Each construction replaces both static references, so the last instance built is the one
		// every static method uses.
		pluginClass = this;
		
		mActivity = activity;
	}
	
	public void onPause(){
	}
 
	public void onResume(){
	}

	public void googleConnet()
	{

	}

	public void onDestroy()
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	}

	public static void Reduction()
	{

	}

	public static void callViewInMarket() {

		if (getPluginClass().getMainActivity() != null) {
			getPluginClass().getMainActivity().runOnUiThread(new Runnable(){
				public void run(){
					String url = "market://details?id=" + getPluginClass().getMainActivity().getPackageName();
					
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);  
					marketIntent.setData(Uri.parse(url));
					
			        try { 
			        	getPluginClass().getMainActivity().startActivity(marketIntent);  
			        } catch (ActivityNotFoundException e) {  
			            Log.e("callViewInMarket error", "16842961: " + e.getMessage());  
			        } 
				}
			});
		}
	}

	/**
	 * Maps the two config names to the VIP settings; any other name, such as "x", returns 0. A
	 * null name throws, because equals is called on it.
	 */
	public static int getConfinValue(String value)
	{
		if(value.equals("vipOpen"))
		{
			return ShareRIsOpenVip;
		}
		else if(value.equals("vipOpenLevel"))
		{
			return ShareOpenVipLevel;
		}

		return 0;
	}

	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a null
	 * service or a null array gives false.
	 */
	public static boolean isNetworkAvailable() {
		System.out.println("isNetworkAvailable");
		ConnectivityManager connectivity = (ConnectivityManager) getPluginClass().getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	
	public static void UMStartLevel(String level)
	{
		UMGameAgent.startLevel(level);
		System.out.println("UMStartLevel ===== " + level);
	}

	
	public static void UMFailLevel(String level)
	{
		UMGameAgent.failLevel(level);
	}

	// 过关
	public static void UMFinishLevel(String level)
	{
		UMGameAgent.finishLevel(level);
	}


	public static void UMBuy(String item, int amount, float price)
	{
		System.out.println("UMBuy ===== " + item);
		UMGameAgent.buy(item, amount, price);
	}

	public static void UMPay(float money, float coin)
	{
		System.out.println("UMPay ===== " + money);
		// Passes a fixed source of 1, while payMoney forwards the caller's own source value.
		UMGameAgent.pay(money, coin, 1);
	}
	
	public static void UMPay2(float money,String item, int amount, float price)
	{
		UMGameAgent.pay(money,item,amount,price,1);
	}


	public static void payMoney(float  money,int coin, int source)
	{
		UMGameAgent.pay(money,coin,source);
	}

    public static void UMExchange(float currencyAmount,String currencyType, float virtualAmount,int channel,String orderId)
	{

		UMGameAgent.exchange(currencyAmount,currencyType,virtualAmount,channel,orderId);
	}

	public static void UMUse(String item, int amount, float price)
	{
		System.out.println("UMUse ===== " + item);
		UMGameAgent.use(item, amount, price);
	}
	// 奖励
	public static void UMBonus(float coin)
	{
		System.out.println("UMBonus ===== " + coin);
		// Bonus events are sent with a fixed source of 1, the same as UMBonus2.
		UMGameAgent.bonus(coin, 1);
	}
	
	public static void UMBonus2(String item, int amount, float price)
	{
		System.out.println("UMBonus ===== " + item);
		UMGameAgent.bonus(item, amount,price,1);
	}
	
	public static void UMEvent(String eventId)
	{
		showLog("Umengevent :" + eventId);
		// Uses Cocos2dxHelper.getActivity() as the context, where UmentEvent uses the stored main
		// activity.
		UMGameAgent.onEvent(Cocos2dxHelper.getActivity(),eventId);
	}

	public static void UMEvent2(String eventId,String label){
		showLog("Umengevent :" + eventId + " var2:" + label);
		UMGameAgent.onEvent(Cocos2dxHelper.getActivity(),eventId,label);
	}

	public static void UmentEvent(String eventId,String key,String value)
	{
		showLog( "umeng event " + eventId + " key " + key + " value " + value );
		Map<String, String> eventMap = new HashMap<>();
		eventMap.put(key, value);
		
		// The fixed "__ct__" entry is written after the caller's pair, so a key of "__ct__" is
		// overwritten with "1".
		eventMap.put("__ct__", "1");
		UMGameAgent.onEvent(getPluginClass().getMainActivity(), eventId, eventMap);
	}

    /**
     * Converts the int to text with value+"", so 5 is sent as "5"; as in the string overload,
     * "__ct__" is written last.
     */
    public static void UmentEvent(String eventId,String key,int value) {
    	
		Map<String, String> eventMap = new HashMap<>();
		eventMap.put(key, value+"");
		eventMap.put("__ct__", "1");
		UMGameAgent.onEvent(getPluginClass().getMainActivity(), eventId, eventMap);
	}
	
	public static void UMSetPlayerLevel(int level)
	{
		UMGameAgent.setPlayerLevel(level);
	}
	
	/**
	 * Chooses an AppLog call from which arguments are empty. ("open","","") goes to RangersEvent1.
	 * ("open","src","") goes to RangersEvent2 with the key as its label. ("open","","7") replaces
	 * the empty key with "be_null" and sends {"be_null":"7"} through onEventV3. A null key or
	 * value throws at equals.
	 */
	public static void RangersEvent(String event_name,String key,String value)
	{
		if(key.equals("") && value.equals("")){
			RangersEvent1(event_name);
		}else if (!key.equals("") && value.equals("")){
			RangersEvent2(event_name,key);
		}else{
			if(value.equals("")){
				value = "be_null";
			}
			if(key.equals("")){
				key = "be_null";
			}
			JSONObject jsonObject = new JSONObject();
			// If put throws, the stack trace is printed and the event is still sent with whatever
			// the object holds.
			try {
				jsonObject.put(key,value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AppLog.onEventV3(event_name,jsonObject);
		}
	}

	public static void RangersEvent1(String event_name)
	{
		AppLog.onEvent(event_name);
	}

	public static void RangersEvent2(String event_name,String label)
	{
		AppLog.onEvent(event_name,label);
	}

	public static void sendRequestWithHttpClient() {
	}

	public static boolean checkSubscribe() {
		return false;
	}

	public static int getIsOpenRewardVideoAds()
	{
		return IsOpenRewardVideoAds;
	}

	public static int getIsOpenBannerAds()
	{
		return IsOpenBannerAds;
	}
	
	public static int getIsOpenInterAds()
	{
		return IsOpenInterAds;
	}

	public static int getShowInterAdsBeginLevel()
	{
		return ShowInterAdsBeginLevel;
	}

	public static int getShowInterAdsEnterCount()
	{
		return ShowInterAdsEnterCount;
	}

	public static int getShowInterAdsDelayTime()
	{
		return ShowInterAdsDelayTime;
	}
	
	
	
	public static int getShareRewardFirst()
	{
		return ShareRewardFirst;
	}

	public static int getShareRewardClick()
	{
		return ShareRewardClick;
	}

	public static int getShareRewardDailyLimit()
	{
		return ShareRewardDailyLimit;
	}

	public static int getBeginRateLevel()
	{
		return BeginRateLevel;
	}

	public static int getRateLevelStep()
	{
		return RateLevelStep;
	}

	/**
	 * Builds an ACTION_SEND intent of type message/rfc822 to the fixed support recipient, with the
	 * caller's subject and body, and shows it in a chooser with an empty title on the UI thread.
	 */
	public static void sendEmail(String subject,String body)
	{
		getPluginClass().getMainActivity().runOnUiThread(new Runnable(){
			public void run(){
				String[] emailReceiver = {"support@studio.example"};

				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, emailReceiver);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
				emailIntent.putExtra(Intent.EXTRA_TEXT, body);
				getPluginClass().getMainActivity().startActivity(Intent.createChooser(emailIntent,""));
			}

		});
		}

	public static void copyToClipboard(final String text) {
		// The try only covers creating and posting the Runnable; an exception inside run() happens
		// later on the UI thread, outside this handler.
		try {
			Runnable runnable = new Runnable() {
				public void run() {
					ClipboardManager clipboard = (ClipboardManager) Cocos2dxActivity.getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Copied Text", text);
					clipboard.setPrimaryClip(clip);
				}
			};
			getPluginClass().getMainActivity().runOnUiThread(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only when the language code is "zh", whatever the country, so both zh-CN and
	 * zh-TW give true.
	 */
	public static boolean ChineseLanguage() {
		Locale locale;
		// API 24 and later read the first entry of the locale list; older versions fall back to
		// the single locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = mActivity.getResources().getConfiguration().getLocales().get(0);
		} else {
			locale = mActivity.getResources().getConfiguration().locale;
		}
		String localeName = locale.getLanguage()+"-"+locale.getCountry();//语言代码-国家/地区代码

		System.out.println("Language" + localeName);

		if("zh".equals(locale.getLanguage()))
		{
			System.out.println("Language  true");
			return true;
		}else{
			System.out.println("Language  false");
			return false;
		}
	}
	public static void showLog(String msg){

	}

	public static int getSubTime() {

		return 0;
	}

	public static void callLaunchPurchaseFlow(String str){

	}

}
