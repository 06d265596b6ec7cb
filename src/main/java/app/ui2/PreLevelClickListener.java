/*
 * Sends the picker's back button to goBack(), which climbs to a higher level of places.
 */
package app.ui2;

import android.view.View;

class PreLevelClickListener implements View.OnClickListener {
    final CityPicker picker;

    PreLevelClickListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.goBack();
    }
}
