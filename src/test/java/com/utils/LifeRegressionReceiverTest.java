/*
 * Tests the life-full reminder. A broadcast to LifeRegressionReceiver, sent while the player is
 * away with full hearts, must post a notification that opens AppActivity. checkLifeFull is then
 * walked through its rules on one preferences file: quiet hours, push count and wait, the playing
 * flag, bought infinite life, hearts regained over time and wrongly typed keys. The local hour is
 * set by changing the default time zone, which restoreZone puts back after each test.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belvatix.candy.AppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LifeRegressionReceiverTest {

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Picks a time zone in which the real clock's local hour is the given one. */
	private static void localHour(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Example: at 20:00 UTC, asking for hour 12 gives floorMod(-8, 24) = 16. That makes the
		// zone GMT+16:00, where it is 12:00 the next day. floorMod keeps the offset in the range 0
		// to 23.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + Math.floorMod(hour - utcHour, 24) + ":00"));
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	@Test
	public void broadcastPostsLifeIsFullWhenThePlayerHasLeftWithFullHearts() {
		localHour(12);
		// pause() leaves ISPLAINGGAME false, which the receiver needs before it will post.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().pause().get();
		activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putInt("UserHeart", 6).commit();

		activity.sendBroadcast(new Intent(activity, LifeRegressionReceiver.class));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// notification exists.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(LifeRegressionReceiver.NOTIFICATION_ID);
		assertEquals("Life is Full", shadowOf(n).getContentTitle().toString());
		assertEquals(AppActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void checkLifeFullRules() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().pause().get();
		SharedPreferences pre = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
		LifeRegressionReceiver receiver = new LifeRegressionReceiver();
		// Seconds since the epoch, the unit the stored times use.
		int now = now();

		// Quiet hours: no notice even with full hearts.
		localHour(3);
		pre.edit().putInt("UserHeart", 6).commit();
		assertFalse(receiver.checkLifeFull(pre));
		localHour(12);

		// Hearts full: notice, and the push is stored.
		assertTrue(receiver.checkLifeFull(pre));
		assertEquals(1, pre.getInt("PUSHMUCHTIMES", 0));
		assertTrue(Long.parseLong(pre.getString("LASTPUSHTIME", "0")) >= now);

		// After 3 pushes the wait is 4 hours: 3 hours is too soon.
		pre.edit().putInt("PUSHMUCHTIMES", 3).putString("LASTPUSHTIME", Long.toString(now - 3 * 3600)).commit();
		assertFalse(receiver.checkLifeFull(pre));
		// Both keys are removed so the next cases start with no push history.
		pre.edit().remove("PUSHMUCHTIMES").remove("LASTPUSHTIME").commit();

		// Playing, or no word of it: no notice.
		pre.edit().putBoolean("ISPLAINGGAME", true).commit();
		assertFalse(receiver.checkLifeFull(pre));
		pre.edit().remove("ISPLAINGGAME").commit();
		assertFalse(receiver.checkLifeFull(pre));
		pre.edit().putBoolean("ISPLAINGGAME", false).commit();

		// A bought infinite-life window still running: no notice.
		pre.edit().putInt("LastBuyFullLifeTime", now - 100).putInt("TotalInfiniteLife", 3600).commit();
		assertFalse(receiver.checkLifeFull(pre));
		pre.edit().remove("LastBuyFullLifeTime").remove("TotalInfiniteLife").commit();

		// Two hearts, one more each 1800 s: six after four periods, not after three.
		pre.edit().putInt("UserHeart", 2).putInt("LAST_LIFE_ADD_TIME", now - 3 * 1800).commit();
		assertFalse(receiver.checkLifeFull(pre));
		// 4 × 1800 = 7200 s back gives 2 + 4 = 6 hearts, while 5400 s gave only 5.
		pre.edit().putInt("LAST_LIFE_ADD_TIME", now - 4 * 1800).commit();
		assertTrue(receiver.checkLifeFull(pre));

		// A key stored with another type: no notice.
		pre.edit().remove("PUSHMUCHTIMES").remove("LASTPUSHTIME").putString("UserHeart", "6").commit();
		assertFalse(receiver.checkLifeFull(pre));
		// No LASTPUSHTIME afterwards shows that the check stopped before recording a push.
		assertNull(pre.getString("LASTPUSHTIME", null));
	}
}
