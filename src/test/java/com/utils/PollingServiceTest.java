/*
 * Sends the daily broadcast straight to PollingService, without the alarm, and checks the notice
 * it posts. Channel "1" must exist, and notification id 1 must carry the "come back to play" title
 * on that channel, cancel itself when tapped and open AppActivity.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvatix.candy.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {

	@Test
	public void broadcastPostsComeBackToPlayOnChannelOne() {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent(context, PollingService.class));
		// Delivery waits on the main looper, and idling it runs onReceive before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(nm.getNotificationChannel("1"));
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("come back to play", shadowOf(n).getContentTitle().toString());
		assertEquals("1", n.getChannelId());
		// The flag is tested by mask, so other flags may also be set.
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(AppActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
