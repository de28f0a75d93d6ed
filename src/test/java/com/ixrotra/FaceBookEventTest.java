/*
 * Checks that each of the three FBEvent forms creates one Facebook app event with the right name
 * and its single parameter. It does this by turning on the SDK's app-event logging and parsing the
 * messages that get logged.
 */
package com.ixrotra;

import static org.junit.Assert.assertEquals;

import com.belvatix.candy.AppActivity;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceBookEventTest {

	@Test
	public void eventsReachTheLoggerWithTheirOneParameter() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The SDK logs each app event it creates when its APP_EVENTS logging is on.
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		FaceBookEvent.FBEvent("open");
		FaceBookEvent.FBEvent("win", "level", "3");
		FaceBookEvent.FBEvent("win", "stars", 2);
		List<String> events = new ArrayList<>();
		for (String message : PluginClassTest.logged("FacebookSDK.AppEvents")) {
			if (message.startsWith("Created app event '")) {
				// 19 is the length of the prefix "Created app event '". Dropping the last
				// character strips the closing quote, which leaves the event's JSON.
				JSONObject event = new JSONObject(message.substring(19, message.length() - 1));
				// optString gives an empty string for a missing key, so "open" becomes "open " and
				// each win event shows only its own value.
				events.add(event.getString("_eventName") + " " + event.optString("level") + event.optString("stars"));
			}
		}
		assertEquals(Arrays.asList("open ", "win 3", "win 2"), events);
	}
}
