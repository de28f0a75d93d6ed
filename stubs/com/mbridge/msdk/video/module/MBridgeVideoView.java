// Stand-in for the ad SDK's video view (not rebuilt here): its clicks go to a PlayClickListener,
// and access$9400 logs the label it is given under the tag "MBridgeVideoView". It holds no
// anonymous class, whose class file would clash with MBridgeVideoView$1.
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MBridgeVideoView extends View {

    public MBridgeVideoView(Context context) {
        super(context);
        setOnClickListener(new PlayClickListener(new MBridgeVideoView$1(this)));
    }

    static void access$9400(MBridgeVideoView view, String label) {
        Log.i("MBridgeVideoView", label);
    }
}
