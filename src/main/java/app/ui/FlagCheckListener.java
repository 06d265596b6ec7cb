/*
 * Records one update checkbox in EnvSwitchFragment.settings: checked stores 1 and unchecked stores
 * 0 under the key given at construction. The value stays in memory until the fragment saves
 * settings in onDestroy.
 */
package app.ui;

import android.widget.CompoundButton;

import org.json.JSONException;

class FlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final String key;
    final EnvSwitchFragment owner;

    FlagCheckListener(EnvSwitchFragment fragment, String key) {
        this.owner = fragment;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        try{
            owner.settings.putOpt(key, on ? 1 : 0);
        }catch(JSONException ex)
        {
            ex.printStackTrace();
        }
    }
}
