/*
 * Counts rapid clicks on a view and opens EnvSwitchFragment once the count reaches threshold.
 */
package app.util2;

import android.view.View;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import app.ui.EnvSwitchFragment;

final class DoubleClickListener implements View.OnClickListener {

    final int threshold;
    /**
     * Starts at 0, so the first click always begins a new series.
     */
    long lastClickTime;
    int clickCount;

    DoubleClickListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // A pause of more than 500 ms starts a new series of clicks
        if (clickTime - lastClickTime > 500) {
            clickCount = 1;
        } else {
            ++clickCount;
        }
        lastClickTime = clickTime;

        // The count is not reset after showing, so with threshold 3, clicks at 0, 200, 400 and 600
        // ms open the fragment on both the third and the fourth.
        if (clickCount >= threshold) {
            (new MyFragmentActivity.FragmentBuilder(v.getContext(), EnvSwitchFragment.class)).show();
        }
    }
}
