/*
 * Logs Facebook app events through one shared static AppEventsLogger. FBInit must run first, after
 * AppActivity.activity is set, because each FBEvent overload uses logger directly. The overloads
 * send an empty parameter bundle or a bundle holding one string or int entry.
 */
package com.ixrotra;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.belvatix.candy.AppActivity;

public class FaceBookEvent {


    public static AppEventsLogger logger;

    public static void FBInit()
    {
        logger = AppEventsLogger.newLogger(AppActivity.activity);
    }

    public static void FBEvent(String msg)
    {
        Bundle parameters = new Bundle();
        logger.logEvent(msg, parameters);
    }

    public static void FBEvent(String msg,String key,String values)
    {
        Bundle parameters = new Bundle();
        parameters.putString(key, values);
        logger.logEvent(msg,parameters);
    }
    public static void FBEvent(String msg,String key,int values)
    {
        Bundle parameters = new Bundle();
        parameters.putInt(key, values);
        logger.logEvent(msg,parameters);
    }
}
