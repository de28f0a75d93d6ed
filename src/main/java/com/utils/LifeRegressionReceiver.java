/*
 * Decides, when its broadcast arrives, whether the player's lives have refilled and a reminder is
 * due, and if so posts a notification that opens AppActivity. All game state comes from the
 * "Cocos2dxPrefsFile" shared preferences. onReceive only builds and posts the notification, while
 * checkLifeFull both makes the decision and, when it answers true, writes back the push time and
 * push count. The push count makes each later reminder wait longer than the one before.
 */
package com.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.belvatix.candy.AppActivity;
import com.belvatix.candy.R;

import java.util.Calendar;

public class LifeRegressionReceiver extends BroadcastReceiver{
	/**
	 * Threshold for the heart count: at or above it, checkLifeFull treats lives as full.
	 */
	public static int MAX_LIFE = 6;//常量：最大生命
	/**
	 * A fixed ID means each new notify replaces the previous notification from this app instead of
	 * stacking. PollingService posts with the same ID.
	 */
	public static int NOTIFICATION_ID = 1;//常量：通知ID
	public String deCode(String cipherText){return cipherText;}

	public LifeRegressionReceiver() {
	}

	@Override
	public void onReceive(Context oContext, Intent oIntent) {
		System.out.println("LifeRegressionReceiver onReceive");
		
		// Game state is read from the "Cocos2dxPrefsFile" preferences file in private mode.
		SharedPreferences pre= oContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		
		// checkLifeFull has already written LASTPUSHTIME and PUSHMUCHTIMES before it returns true.
		if(checkLifeFull(pre)){//如果生命已到上限，则显示通知
			NotificationManager nm = (NotificationManager) oContext.getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Intent intent=new Intent(oContext, AppActivity.class);
				// Request code 0 and flags 0. A tap on the notification launches AppActivity.
				PendingIntent pi=PendingIntent.getActivity(oContext, 0, intent, 0);
				
				Notification n = new Notification.Builder(oContext)
							.setSmallIcon(R.mipmap.ic_launcher)
							.setTicker("Candy Cat: Life is Full")
							.setContentTitle("Life is Full")
							.setContentText("come back to play")
							.setContentIntent(pi)
							.build();
				
				// FLAG_AUTO_CANCEL dismisses the notification when it is tapped, and DEFAULT_SOUND
				// plays the device's default sound.
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				n.defaults |= Notification.DEFAULT_SOUND;
				
				nm.notify(NOTIFICATION_ID, n);
			}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				Intent intent=new Intent(oContext, AppActivity.class);
				PendingIntent pi=PendingIntent.getActivity(oContext, 0, intent, 0);
				
				Notification n = new Notification.Builder(oContext)
								.setSmallIcon(R.mipmap.ic_launcher)
								.setTicker("Candy Cat: Life is Full")
								.setContentTitle("Life is Full")
								.setContentText("come back to play")
								.setContentIntent(pi)
								.build();
				
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				n.defaults |= Notification.DEFAULT_SOUND;
				
				nm.notify(NOTIFICATION_ID, n);
			}
		}
	}
	
	/*
	 * 判断生命复活时间是否到了，到了则返回true
	 */
	public boolean checkLifeFull(SharedPreferences pre){
		
		Calendar calendar=Calendar.getInstance();
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		// Notifications go out only from 6:00 to 21:59 local time. At 22:00 or 5:59 the method
		// returns false before reading any state.
		if( curHour < 6 || curHour >= 22){
			//6:00-22:00才通知
			return false;
		}

		// Defaults to true, so a missing key counts as playing and no notification goes out until
		// the flag is stored as false.
		boolean isPlaying = pre.getBoolean("ISPLAINGGAME", true);
		if (isPlaying) {
			System.out.println("checkLifeFull is playing game");
			return false;
		}
		
		long curTime=System.currentTimeMillis()/1000;
		
		int lastAddTime,heartNum;
		int pushTimes = 0;
		long lastPushTime = 0;
		
		try{
			lastAddTime=pre.getInt("LAST_LIFE_ADD_TIME",0);
			heartNum=pre.getInt("UserHeart",0);
			// LASTPUSHTIME is kept as a string of seconds. A non-numeric value, or a key stored
			// with another type, throws and ends here with false.
			lastPushTime=Long.valueOf(pre.getString("LASTPUSHTIME", "0"));
			pushTimes=pre.getInt("PUSHMUCHTIMES", 0);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}

		int deltaTime = 0;
		if (pushTimes !=0) {
			// Backoff in seconds: pushTimes 0 gives 0, 1 gives 3600, 2 gives 7200, and 3 gives
			// 14400. Each push doubles the wait.
			deltaTime = (int)Math.pow(2.0, pushTimes - 1) * 3600;
		}
		if (curTime - lastPushTime < deltaTime) {
			return false;
		}
		
		//无限次复活机制
		int lastBuyTime = pre.getInt("LastBuyFullLifeTime", 0);//上次购买无限次复活的时间
		int infiniteTime = pre.getInt("TotalInfiniteLife", 0);//可以无限次复活的时间
		
		//当前时间距离上次购买时间
		long sinceLastBuy = curTime - lastBuyTime;
		
		// A purchase stored at time T with TotalInfiniteLife 7200 suppresses pushes until T+7200.
		// With both keys absent, 0 < 0 fails and checking continues.
		if(sinceLastBuy < infiniteTime){
			//无限次复活时间有效
			//那么则不发送推送消息了
			return false;
		}
		
		SharedPreferences.Editor edit = pre.edit();
		
		// Push time and count are saved with commit before returning true, so the next check
		// applies the longer backoff.
		if (heartNum>=MAX_LIFE) {//当前生命数大于等于最大生命数，那么可以通知
			edit.putString("LASTPUSHTIME", Long.toString(curTime));
			edit.putInt("PUSHMUCHTIMES", pushTimes + 1);
			edit.commit();
			return true;
		}
		
		// 每1800秒恢复一点生命
		long heartsNow= (curTime-lastAddTime)/1800+heartNum;
		if(heartsNow>=MAX_LIFE){
			edit.putString("LASTPUSHTIME", Long.toString(curTime));
			edit.putInt("PUSHMUCHTIMES", pushTimes + 1);
			edit.commit();
			return true;
		}
		// Not full yet, so nothing is written and the push count stays the same.
		return false;
	}
}
