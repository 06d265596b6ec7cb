/*
 * Saves the statistics page size chosen in EnvSwitchFragment: rbntone stores 1, rbntten stores 10,
 * and any other checked id saves nothing. The fragment reads this value back to decide which
 * button starts checked.
 */
package app.ui;

import android.widget.RadioGroup;

import app.pref.AppPrefs;

import com.bradatra.common.R;

class PageSizeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EnvSwitchFragment owner;

    PageSizeRadioListener(EnvSwitchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==R.id.rbntone)
        {
            AppPrefs.saveStatisticsPageSize(1);
        }
        else if(checkedId==R.id.rbntten)
        {
            AppPrefs.saveStatisticsPageSize(10);
        }
    }
}
