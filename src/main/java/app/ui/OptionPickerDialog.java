/*
 * Handles a three-column pick for the load date and time. The chosen month, day and period indices
 * are stored on the fragment. Only if the fragment accepts the pick is the date text built and
 * written to its label and cargo.
 */
package app.ui;

import android.content.Context;

import com.bradatra.common.ui.widget.DatePickerDialog2;

class OptionPickerDialog extends DatePickerDialog2 {
    final CargoPublishFragment fragment;
    final String[] levelLabels;
    final int[] levels;
    final int[] values;
    final int year;

    OptionPickerDialog(CargoPublishFragment fragment, Context context, int theme, int year, int[] values, int[] levels, String[] levelLabels) {
        super(context, theme);
        this.fragment = fragment;
        this.year = year;
        this.values = values;
        this.levels = levels;
        this.levelLabels = levelLabels;
    }

    @Override
    protected void onValuesSelected(int[] newValues) {
        int i;
        CargoPublishFragment cargoPublishFragment = this.fragment;
        if (newValues[0] >= 0) {
            i = newValues[0];
        } else {
            i = 0;
        }
        cargoPublishFragment.selectedMonth = i;
        cargoPublishFragment = this.fragment;
        if (newValues[1] >= 0) {
            i = newValues[1];
        } else {
            i = 0;
        }
        cargoPublishFragment.selectedDay = i;
        cargoPublishFragment = this.fragment;
        if (newValues[2] >= 0) {
            i = newValues[2];
        } else {
            i = 0;
        }
        cargoPublishFragment.selectedPeriod = i;
        if (this.fragment.isDateValid()) {
            // For picks {2, 4, 1}, loadDate is year + "-" + values[2] + "-" + levels[4] with no
            // zero padding, and loadTime is levelLabels[1].
            this.fragment.loadDate = this.year + "-" + this.values[this.fragment.selectedMonth] + "-" + this.levels[this.fragment.selectedDay];
            this.fragment.loadTime = this.levelLabels[this.fragment.selectedPeriod];
            // The label shows the date and the period label separated by two spaces.
            this.fragment.loadDateText.setText(this.fragment.loadDate + "  " + this.fragment.loadTime);
            this.fragment.cargo.setLoadPeriodTime(this.fragment.loadTime);
            this.fragment.cargo.setLoadDate(this.fragment.loadDate);
        }
    }
}
