/*
 * Receives WeChat SDK callbacks in a Cocos2d-x activity. onCreate hands the launching intent to
 * AppActivity.mWeixinAPI.handleIntent with this activity as handler, which leads into onReq or
 * onResp. onResp sorts the response by error code and then by command type. A successful login
 * passes the returned auth code to topOnSdkUtils.WXlginSucc. Each branch of onResp ends with
 * finish(), so the activity closes once the response is handled.
 */
package com.belvatix.candy.wxapi;

import android.os.Bundle;

import com.belvatix.candy.AppActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.utils.topOnSdkUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WXEntryActivity extends Cocos2dxActivity implements IWXAPIEventHandler{

	/**
	 * Compared against BaseResp.getType(); login responses are cast to SendAuth.Resp below.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = ConstantsAPI.COMMAND_SENDAUTH; //登录
	/**
	 * Compared against BaseResp.getType() to tell share results from login results.
	 */
	private static final int RETURN_MSG_TYPE_SHARE = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX; //分享
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("wechat WXEntryActivityWXEntryActivityWXEntryActivityWXEntryActivity :");
		// handleIntent parses the WeChat intent and calls back onReq or onResp on this activity.
		AppActivity.mWeixinAPI.handleIntent(getIntent(), this);


	}

	public static String buildTransaction(final String type) {
		// Appends the current epoch milliseconds to the type, so "img" becomes "img" plus the
		// millisecond count; a null type yields only the count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public static void sendAuthRequest() {


	}

	@Override
	public void onReq(BaseReq baseReq) {
		System.out.println("wechat onReq  :");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		System.out.println("wechat onresp :" + baseResp.errCode);

		switch (baseResp.errCode) {

			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Only share-type responses are reported as share failures; any other command type
				// is logged as a login failure.
				if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
					System.out.println("微信 分享失败");
				} else {
					System.out.println("微信 登录失败");
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				switch (baseResp.getType()) {
					// The cast below is valid only because this case matches the SendAuth command
					// type.
					case RETURN_MSG_TYPE_LOGIN:

						//拿到了微信返回的code
						String code = ((SendAuth.Resp) baseResp).code;

						System.out.println("微信 code = " + code);

						topOnSdkUtils.WXlginSucc(code);
						finish();

						// Returning here skips the finish() at the end, so finish() runs only once
						// on this path.
						return;

					case RETURN_MSG_TYPE_SHARE:
						//微信分享成功
						System.out.println("微信 微信分享成功");
						finish();
						return;
					default:
						finish();
						return;
				}
			// Any other error code breaks out and reaches the single finish() after the switch.
			default:
				break;
		}
		finish();
	}


	public static void WXshareToFriend(String scene)
	{

	}


	public static void WXShareURL(String jsonData)
	{




	}
}
