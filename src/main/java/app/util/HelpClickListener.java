package app.util;

import android.app.Activity;
import android.view.View;

/**
 * The help button's click: UiHelper.showHelp.
 */
class HelpClickListener implements View.OnClickListener {
    final Activity activity;

    HelpClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiHelper.showHelp(activity);
    }
}
