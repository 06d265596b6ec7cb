/*
 * Sends the picker's OK button to confirm(), which hides the picker and reports the chosen path.
 */
package app.ui2;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final CityPicker picker;

    OkClickListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.confirm();
    }
}
