/*
 * Checks one full start of AppActivity under Robolectric. The plug-in holder, the WeChat client
 * and the Facebook logger must exist, both reminder alarms must carry their intervals, and the
 * playing flag must follow resume and pause.
 */
package com.belvatix.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixrotra.FaceBookEvent;
import com.ixrotra.PluginClass;
import com.utils.LifeRegressionReceiver;
import com.utils.PollingService;
import com.utils.WeChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startSetsUpPluginsAndSchedulesBothReminders() {
		// setup() runs create, start and resume, so the playing flag is already true when it is
		// read below.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();

		assertSame(activity, PluginClass.getPluginClass().getMainActivity());
		assertNotNull(WeChat.api);
		assertSame(WeChat.api, AppActivity.mWeixinAPI);
		assertNotNull(FaceBookEvent.logger);

		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Map<String, Long> intervals = new HashMap<>();
		for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			// Alarms are keyed by the receiver class their PendingIntent targets, so a second
			// alarm for the same class would overwrite the first one in this map.
			intervals.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm.getIntervalMs());
		}
		assertEquals(Long.valueOf(AlarmManager.INTERVAL_HALF_HOUR), intervals.get(LifeRegressionReceiver.class.getName()));
		assertEquals(Long.valueOf(AlarmManager.INTERVAL_DAY), intervals.get(PollingService.class.getName()));

		SharedPreferences pre = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
		assertTrue(pre.getBoolean("ISPLAINGGAME", false));
		controller.pause();
		// The default of true makes this fail if pause removed the key instead of writing false.
		assertFalse(pre.getBoolean("ISPLAINGGAME", true));
	}
}
