package com.ixrotra;

import static org.junit.Assert.assertEquals;

import com.belvatix.candy.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaceBookEventTest {

	@Test
	public void eventsReachTheLoggerWithTheirOneParameter() {
		Robolectric.buildActivity(AppActivity.class).setup();
		FaceBookEvent.FBEvent("open");
		FaceBookEvent.FBEvent("win", "level", "3");
		FaceBookEvent.FBEvent("win", "stars", 2);
		assertEquals(Arrays.asList("logEvent open Bundle[{}]", "logEvent win Bundle[{level=3}]",
				"logEvent win Bundle[{stars=2}]"), PluginClassTest.logged("g_2"));
	}
}
