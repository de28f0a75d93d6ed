/*
 * Drives WXEntryActivity.onResp with built WeChat responses. A successful login must store its
 * code for the game, share and failure results must be printed, and every answer must finish the
 * entry activity.
 */
package com.belvatix.candy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvatix.candy.AppActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/** WeChat starts the entry activity, which hands the answer to onResp; returns what it printed. */
	private String answer(BaseResp resp) {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer only around onResp and restored in finally, so a
		// failure cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed));
		try {
			entry.onResp(resp);
		} finally {
			System.setOut(out);
		}
		assertTrue(entry.isFinishing());
		return printed.toString();
	}

	@Test
	public void answersReachTheGameAndAlwaysFinish() {
		// AppActivity is created first so the engine context is set before any answer arrives; its
		// preferences are where the login code is read back.
		AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();

		SendAuth.Resp login = new SendAuth.Resp();
		login.errCode = BaseResp.ErrCode.ERR_OK;
		login.code = "code-42";
		answer(login);
		assertEquals("code-42", app.getSharedPreferences("Cocos2dxPrefsFile", 0).getString("WXLoginCode", null));

		SendMessageToWX.Resp share = new SendMessageToWX.Resp();
		share.errCode = BaseResp.ErrCode.ERR_OK;
		assertTrue(answer(share).contains("微信分享成功"));

		// The same response objects are reused with a new errCode, and each one goes through a
		// fresh entry activity.
		share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		assertTrue(answer(share).contains("分享失败"));
		login.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
		assertTrue(answer(login).contains("登录失败"));
	}
}
