// Stand-in for the ad SDK's inner class of MBridgeVideoView (not rebuilt here): holds the view.
package com.mbridge.msdk.video.module;

final class MBridgeVideoView$1 {
    final MBridgeVideoView this$0;

    MBridgeVideoView$1(MBridgeVideoView view) {
        this.this$0 = view;
    }
}
