/*
 * Reacts to a view click by passing the fixed label "video_play_click" and the MBridgeVideoView
 * held by the outer listener to a static MBridgeVideoView method.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ViewClickListener;

final class PlayClickListener extends ViewClickListener {
  final MBridgeVideoView$1 this$1;

  PlayClickListener(MBridgeVideoView$1 outer) {
    this.this$1 = outer;
  }
  
  @Override
  protected final void onViewClicked(View view) {
    // The clicked view argument is unused.
    MBridgeVideoView.access$9400(this.this$1.this$0, "video_play_click");
  }
}
