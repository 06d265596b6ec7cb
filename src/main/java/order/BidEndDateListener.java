/*
 * Handles the date picked for a bid's end. It builds a calendar with the chosen date and the
 * current time of day. If that moment is not before now, it writes the formatted date to the
 * fragment's bidEndDate and its view; otherwise it shows an alert.
 */
package order;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.DateFormatter;
import app.util.UiHelper;
import com.bradatra.company.R;

import java.util.Calendar;
import java.util.Date;

class BidEndDateListener implements DatePickerDialog.OnDateSetListener {
    final AddBidFragment fragment;
    /**
     * Set on the first callback and never cleared here, so each instance acts on at most one
     * picked date and ignores later calls.
     */
    private boolean handled;

    BidEndDateListener(AddBidFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (!handled) {
            handled = true;
        } else {
            return;
        }

        // The calendar keeps the current time of day, so picking today gives the same instant as
        // nowCal below and is accepted, while yesterday falls before it and raises
        // bid_end_date_error.
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        Calendar startCal = Calendar.getInstance();

        try {
            // If startDate fails to parse, the exception is caught below and nothing is written or
            // shown.
            Date date = fragment.dateFormat.parse(fragment.startDate);
            startCal.setTime(date);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(time);

            if (calendar.after(nowCal) || calendar.equals(nowCal)) {
                fragment.bidEndDate = DateFormatter.getInstance(fragment.getActivity()).formatCalendar(calendar);
                fragment.bidEndTimeView.setText(fragment.bidEndDate);
            } else {
                UiHelper.showAlertRes(fragment.getActivity(), R.string.bid_end_date_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
