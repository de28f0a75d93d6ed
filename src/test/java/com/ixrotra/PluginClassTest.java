/*
 * Tests the static PluginClass entry points the game calls, each against a fresh AppActivity built
 * in start so that PluginClass has an activity to work with. Most checks read Android state that
 * Robolectric records: started intents, the clipboard, the network and the locale. The analytics
 * checks read what the Umeng and AppLog classes logged under their tags.
 */
package com.ixrotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvatix.candy.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PluginClassTest {

	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** What the stand-in SDK logging under this tag was given. */
	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void rateOpensMarketOrLogsWhenNoneIsThere() {
		PluginClass.callViewInMarket();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.belvatix.candy", market.getDataString());

		// checkActivities(true) makes startActivity throw when no activity resolves the intent.
		// The second call therefore takes the path that logs under "callViewInMarket error".
		shadowOf(activity.getApplication()).checkActivities(true);
		PluginClass.callViewInMarket();
		assertEquals(1, ShadowLog.getLogsForTag("callViewInMarket error").size());
	}

	@Test
	public void configurationKnowsOnlyTheVipKeys() {
		assertEquals(1, PluginClass.getConfinValue("vipOpen"));
		assertEquals(6, PluginClass.getConfinValue("vipOpenLevel"));
		assertEquals(0, PluginClass.getConfinValue("other"));
	}

	@Test
	public void networkIsAvailableOnlyWhenConnected() {
		assertTrue(PluginClass.isNetworkAvailable());
		// Robolectric's default active network is a connected mobile one. Replacing it with a
		// disconnected one must turn the answer false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(PluginClass.isNetworkAvailable());
	}

	@Test
	public void umengCallsReachTheAgentWithTheGameValues() {
		PluginClass.UMStartLevel("1");
		PluginClass.UMFailLevel("2");
		PluginClass.UMFinishLevel("3");
		PluginClass.UMBuy("gem", 2, 0.5f);
		PluginClass.UMPay(6f, 60f);
		PluginClass.UMPay2(6f, "gem", 2, 0.5f);
		PluginClass.payMoney(6f, 60, 2);
		PluginClass.UMExchange(6f, "USD", 60f, 1, "order");
		PluginClass.UMUse("gem", 1, 0.5f);
		PluginClass.UMBonus(5f);
		PluginClass.UMBonus2("gem", 1, 0.5f);
		PluginClass.UMEvent("open");
		PluginClass.UMEvent2("open", "menu");
		PluginClass.UmentEvent("win", "stars", "3");
		PluginClass.UmentEvent("win", "stars", 2);
		PluginClass.UMSetPlayerLevel(7);
		// These lines pin how each wrapper maps onto the agent. UMPay and UMBonus add a source or
		// trigger of 1, while payMoney passes its third argument as the source. Floats print as
		// doubles, so 6f appears as 6.0 and 0.5f stays 0.5 because it is exact in binary. The map
		// events carry an extra __ct__ entry of 1, and the int 2 arrives as the string "2".
		assertEquals(Arrays.asList("startLevel 1", "failLevel 2", "finishLevel 3", "buy gem 2 0.5",
				"pay 6.0 60.0 1", "pay 6.0 gem 2 0.5 1", "pay 6.0 60.0 2", "exchange 6.0 USD 60.0 1 order",
				"use gem 1 0.5", "bonus 5.0 1", "bonus gem 1 0.5 1", "onEvent open", "onEvent open menu",
				"onEvent win {__ct__=1, stars=3}", "onEvent win {__ct__=1, stars=2}", "setPlayerLevel 7"),
				logged("UMGameAgent"));
	}

	@Test
	public void rangersEventBranches() {
		// The four calls cover each branch. An empty key and value logs the bare event, and an
		// empty value makes the key the label. A key with a value goes to onEventV3 as JSON, and a
		// value with an empty key is stored under be_null.
		PluginClass.RangersEvent("level", "", "");
		PluginClass.RangersEvent("level", "win", "");
		PluginClass.RangersEvent("level", "stars", "3");
		PluginClass.RangersEvent("level", "", "3");
		assertEquals(Arrays.asList("onEvent level", "onEvent level win", "onEventV3 level {\"stars\":\"3\"}",
				"onEventV3 level {\"be_null\":\"3\"}"), logged("AppLog"));
	}

	@Test
	public void feedbackMailGoesThroughAChooser() {
		PluginClass.sendEmail("Help", "It works");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {"support@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("It works", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		PluginClass.copyToClipboard("invite-code");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	private boolean chineseIn(Locale locale) {
		Resources res = activity.getResources();
		// Each call rewrites the activity's resource locale before asking, so the three checks do
		// not depend on the test machine's own locale.
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
		return PluginClass.ChineseLanguage();
	}

	@Test
	public void chineseIsAnyZhLocale() {
		assertTrue(chineseIn(Locale.SIMPLIFIED_CHINESE));
		assertTrue(chineseIn(Locale.TRADITIONAL_CHINESE));
		// en-CN gives false, so the language decides, not the country.
		assertFalse(chineseIn(new Locale("en", "CN")));
	}
}
