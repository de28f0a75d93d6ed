/*
 * Static helpers around the WeChat Open SDK: registering the app, starting a WeChat login, and
 * sharing a web page link to a chat or to the timeline. regToWx creates and registers the api
 * field. The login and share methods send through AppActivity.mWeixinAPI instead, so that object
 * must be set before they run. Each share builds a webpage message with a fixed title and
 * description and a 100x100 thumbnail drawn from the app's launcher icon. The work is posted to
 * the main activity's UI thread, so the share methods return before anything is sent.
 */
package com.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.belvatix.candy.AppActivity;
import com.ixrotra.PluginClass;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登陆
 */
public class WeChat {

    /**
     * Passed both to createWXAPI and to registerApp.
     */
    private static final String APP_ID="YOUR_WECHAT_APP_ID";
    /**
     * Null until regToWx runs.
     */
    public static IWXAPI api;

    private WeChat() {

    }
    /**
     * The false argument turns off signature checking in createWXAPI. registerApp then registers
     * APP_ID with the installed WeChat client.
     */
    public static void regToWx(){
        api = WXAPIFactory.createWXAPI(AppActivity.getContext(), APP_ID, false);
        api.registerApp(APP_ID);
    }

    public static void sendAuthRequest(){
        System.out.println("微信微信微信微信登陆登陆登陆登陆");
        // The state is the package name followed by the current milliseconds. WeChat returns it
        // with the login response so a reply can be matched to this request.
        String state = AppActivity.getContext().getPackageName()+System.currentTimeMillis();
        //判断是否安装了微信客户端
        if(!AppActivity.mWeixinAPI.isWXAppInstalled()){
            // Without the client the method only logs and returns, and no request is sent.
            System.out.print("微信 您还未安装微信客户端");
            return;
        }

        SendAuth.Req sendReq = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile, not only an identity check.
        sendReq.scope = "snsapi_userinfo";//用户信息
        sendReq.state =state;//App自定义的凭证
        //向微信发送登录请求
        AppActivity.mWeixinAPI.sendReq(sendReq);
    }
    public static void WXShareURLToFriend(final String shareURL){
        // The body runs later on the UI thread, so exceptions there do not reach the caller.
        PluginClass.getPluginClass().getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Looks up this app's own package to load its icon. A NameNotFoundException is
                    // caught with an empty handler, so the share is then silently not sent.
                    PackageManager pm=AppActivity.pluginClass.getMainActivity().getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(AppActivity.pluginClass.getMainActivity().getPackageName(),0);
                    Drawable icon = ai.loadIcon(pm);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareURL;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "开心游戏，快乐赚钱！";
                    msg.description = "边玩游戏，边刷红包，根本停不下来～";

                    // Keeps an alpha channel with ARGB_8888 when the icon is not opaque. Opaque
                    // icons use RGB_565, which takes half the memory per pixel.
                    Bitmap bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                            icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bmp);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    icon.draw(canvas);
                    // Scaled to 100x100 with filtering. The full-size bitmap is recycled
                    // afterwards because only the thumbnail is attached to the message.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                    bmp.recycle();
                    msg.setThumbImage(thumbBmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // For example, "webpage" followed by the millisecond count, which tells
                    // requests apart in WeChat's callbacks.
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession lets the user pick a chat or contact to send to.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    AppActivity.mWeixinAPI.sendReq(req);
                } catch (PackageManager.NameNotFoundException e) {

                }
            }
        });
    }

    public static void WXShareURLToTimeline(final String shareURL){
        // Builds the same message as WXShareURLToFriend; only the target scene differs.
        PluginClass.getPluginClass().getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    PackageManager pm=AppActivity.pluginClass.getMainActivity().getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(AppActivity.pluginClass.getMainActivity().getPackageName(),0);
                    Drawable icon = ai.loadIcon(pm);

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareURL;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "开心游戏，快乐赚钱！";
                    msg.description = "边玩游戏，边刷红包，根本停不下来～";

                    Bitmap bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                            icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bmp);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    icon.draw(canvas);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                    bmp.recycle();
                    msg.setThumbImage(thumbBmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneTimeline posts to the user's Moments feed instead of a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    AppActivity.mWeixinAPI.sendReq(req);
                }catch (PackageManager.NameNotFoundException e) {

                }
            }
        });
    }

    public static String buildTransaction(final String type) {

        // A null type gives the bare millisecond timestamp. Otherwise the type is prefixed, so two
        // calls in the same millisecond with the same type produce equal IDs.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
