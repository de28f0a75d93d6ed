/*
 * Runs the app's launch path without asserting anything. It asks the package manager for the
 * launch intent the manifest declares, loads that activity class by name, starts it through
 * create, start and resume, and prints which component came up and whether the plug-in holder and
 * the WeChat client were set.
 */
package com.belvatix.candy;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher would (README: mvn -q test -Dtest=Launch); not one of the
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		// This is null when the manifest declares no launcher, and the next line then throws.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("Started " + activity.getComponentName().flattenToShortString()
				+ ", PluginClass: " + (AppActivity.pluginClass != null)
				+ ", WeChat client: " + (AppActivity.mWeixinAPI != null));
	}
}
