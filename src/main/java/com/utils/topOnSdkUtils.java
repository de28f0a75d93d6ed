package com.utils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Hands SDK answers on to the game through its "Cocos2dxPrefsFile" preferences.
 */
public class topOnSdkUtils {

	public static void WXlginSucc(String code) {
		Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", 0).edit()
				.putString("WXLoginCode", code).commit();
	}
}
