/*
 * Writes a WeChat login code to WXLoginCode with a synchronous commit. It needs a created
 * Cocos2dxActivity, since getContext is null before that.
 */
package com.utils;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Hands SDK answers on to the game through its "Cocos2dxPrefsFile" preferences.
 */
public class topOnSdkUtils {

	public static void WXlginSucc(String code) {
		Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
				.putString("WXLoginCode", code).commit();
	}
}
