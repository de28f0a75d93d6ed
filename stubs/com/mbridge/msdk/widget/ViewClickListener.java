// Stand-in for the ad SDK's click listener base (not rebuilt here): a click goes to onViewClicked.
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    protected abstract void onViewClicked(View view);
}
