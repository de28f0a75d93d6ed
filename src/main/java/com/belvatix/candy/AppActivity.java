/*
 * Starts the game's Android side. onCreate keeps this activity, the WeChat client and a new
 * PluginClass in static fields, registers with WeChat, starts the Facebook SDK and its event
 * logging, and sets the two repeating alarms. Every later lifecycle call and activity result is
 * forwarded to that PluginClass, and resume and pause also rewrite the ISPLAINGGAME flag. The
 * static fields stay null until onCreate has run.
 */
package com.belvatix.candy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.ixrotra.FaceBookEvent;
import com.ixrotra.PluginClass;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.utils.LifeRegressionReceiver;
import com.utils.PollingService;
import com.utils.WeChat;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: sets up the plug-ins the game calls and schedules both reminders.
 */
public class AppActivity extends Cocos2dxActivity {

	public static AppActivity activity;
	public static PluginClass pluginClass;
	public static IWXAPI mWeixinAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		pluginClass = new PluginClass(this, "", "");
		// regToWx must run first, because mWeixinAPI copies whatever WeChat.api holds at this
		// moment.
		WeChat.regToWx();
		mWeixinAPI = WeChat.api;
		FacebookSdk.sdkInitialize(getApplicationContext());
		FaceBookEvent.FBInit();
		// A life comes back every 1800 s; the "come back to play" notice goes out once a day.
		schedule(LifeRegressionReceiver.class, AlarmManager.INTERVAL_HALF_HOUR);
		schedule(PollingService.class, AlarmManager.INTERVAL_DAY);
	}

	private void schedule(Class<?> receiver, long interval) {
		// Both alarms use request code 0 but target different classes, so their PendingIntents
		// differ. A later onCreate yields an equal PendingIntent, and setRepeating then replaces
		// that alarm instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, receiver), 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The first firing is one interval from now (30 minutes for lives), and then one follows
		// each interval.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pi);
	}

	// The player is in the game only while this activity is in front (read by checkLifeFull).
	private void setPlaying(boolean playing) {
		// commit writes synchronously, so the flag is stored before the lifecycle call returns.
		getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE).edit().putBoolean("ISPLAINGGAME", playing).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setPlaying(true);
		pluginClass.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		setPlaying(false);
		pluginClass.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pluginClass.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pluginClass.onActivityResult(requestCode, resultCode, data);
	}
}
