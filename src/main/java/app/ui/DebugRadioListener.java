package app.ui;

import android.widget.RadioGroup;

import app.pref.AppPrefs;

import com.bradatra.common.AppResources;

class DebugRadioListener implements RadioGroup.OnCheckedChangeListener{
    final EnvSwitchFragment owner;

    DebugRadioListener(EnvSwitchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==AppResources.IdRes.rbntyes)
        {
            AppPrefs.setStatisticsDebug(true);
        }
        else if(checkedId==AppResources.IdRes.rbntno)
        {
            AppPrefs.setStatisticsDebug(false);
        }
    }
}
