// Stand-in for the Facebook app events logger under the name the code gives it (no registry
// serves it): a(Context) gives a logger, a(String, Bundle) logs the event and its parameters under
// the tag "g_2".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g_2 {

    public static g_2 a(Context context) {
        return new g_2();
    }

    public void a(String eventName, Bundle parameters) {
        Log.i("g_2", "logEvent " + eventName + " " + parameters);
    }
}
