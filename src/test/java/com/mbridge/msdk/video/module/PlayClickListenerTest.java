/*
 * Checks that a click on MBridgeVideoView reaches its listener. performClick runs the listener the
 * constructor set, and the first log under MBridgeVideoView must be video_play_click, which only
 * access$9400 writes.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;

import com.belvatix.candy.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayClickListenerTest {

	@Test
	public void clickHandsPlayClickToTheVideoView() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		new MBridgeVideoView(activity).performClick();
		assertEquals("video_play_click", ShadowLog.getLogsForTag("MBridgeVideoView").get(0).msg);
	}
}
