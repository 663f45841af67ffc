// Stand-in for the face SDK's NoDoubleClickListener: drops clicks that come within 1000 ms of the last one passed on.
package cn.cloudwalk.libproject.callback;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY = 1000;
    private long mLastClickTime;
    private boolean mClicked;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mClicked && now - mLastClickTime < MIN_CLICK_DELAY) {
            return;
        }
        mClicked = true;
        mLastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
