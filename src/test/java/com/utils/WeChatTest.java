/*
 * Tests WeChat's login and share requests against a package manager that has, or lacks, a package
 * named com.tencent.mm. Each request the client sends shows up as an activity started in that
 * package. Its extras are rebuilt into the SDK's request object to check scope, state, scene, page
 * URL, title, description and thumbnail.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belvatix.candy.AppActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Stands the WeChat app in: a package named com.tencent.mm. */
	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Once this package is present, login stops printing the missing-client notice and sends
		// an activity instead.
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	private Intent sentToWeChat() {
		// getNextStartedActivity removes the intent it returns, so each call sees the next request
		// in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		return intent;
	}

	@Test
	public void loginPrintsWhenWeChatIsMissingAndOtherwiseSendsAuthRequest() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The missing-client notice is printed, so System.out is captured only around this call.
		System.setOut(new PrintStream(printed));
		try {
			WeChat.sendAuthRequest();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("您还未安装微信客户端"));
		// null shows that nothing was sent while the package was absent.
		assertNull(shadowOf(activity).getNextStartedActivity());

		installWeChat();
		WeChat.sendAuthRequest();
		SendAuth.Req req = new SendAuth.Req(sentToWeChat().getExtras());
		assertEquals("snsapi_userinfo", req.scope);
		// Only the state prefix is pinned, so whatever follows the package name is free.
		assertTrue(req.state.startsWith("com.belvatix.candy"));
	}

	@Test
	public void shareSendsWebPageWithThumbnailToSessionAndTimeline() {
		installWeChat();
		WeChat.WXShareURLToFriend("https://example.com/friend");
		SendMessageToWX.Req friend = new SendMessageToWX.Req(sentToWeChat().getExtras());
		WeChat.WXShareURLToTimeline("https://example.com/timeline");
		SendMessageToWX.Req timeline = new SendMessageToWX.Req(sentToWeChat().getExtras());
		assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
		assertEquals("https://example.com/friend", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
		assertEquals("https://example.com/timeline", ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);
		for (SendMessageToWX.Req req : new SendMessageToWX.Req[] {friend, timeline}) {
			assertEquals("开心游戏，快乐赚钱！", req.message.title);
			assertEquals("边玩游戏，边刷红包，根本停不下来～", req.message.description);
			assertTrue(req.message.thumbData.length > 0);
		}
	}
}
