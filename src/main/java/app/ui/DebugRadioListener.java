/*
 * Saves the statistics debug flag when the yes/no radio group changes: rbntyes stores true, rbntno
 * stores false, and any other checked id leaves the preference untouched.
 */
package app.ui;

import android.widget.RadioGroup;

import app.pref.AppPrefs;

import com.bradatra.common.R;

class DebugRadioListener implements RadioGroup.OnCheckedChangeListener{
    final EnvSwitchFragment owner;

    DebugRadioListener(EnvSwitchFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId==R.id.rbntyes)
        {
            AppPrefs.setStatisticsDebug(true);
        }
        else if(checkedId==R.id.rbntno)
        {
            AppPrefs.setStatisticsDebug(false);
        }
    }
}
