package app.ui;

import android.widget.RadioGroup;

import app.pref.AppPrefs;

import com.bradatra.common.AppResources;

class PageSizeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final EnvSwitchFragment owner;

    PageSizeRadioListener(EnvSwitchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==AppResources.IdRes.rbntone)
        {
            AppPrefs.saveStatisticsPageSize(1);
        }
        else if(checkedId==AppResources.IdRes.rbntten)
        {
            AppPrefs.saveStatisticsPageSize(10);
        }
    }
}
