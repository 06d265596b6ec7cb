/*
 * Handles the date picked for a bid's end, with a stricter rule than BidEndDateListener. The
 * chosen day, at the current time of day, must be after now and not before the parsed start date.
 * Only then is it stored in the fragment's endDate and shown.
 */
package order;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.DateFormatter;
import app.util.UiHelper;
import com.bradatra.company.R;

import java.util.Calendar;
import java.util.Date;

class EndDateListener implements DatePickerDialog.OnDateSetListener {
    final AddBidFragment fragment;
    /**
     * Set on the first callback and never cleared, so only the first picked date is processed.
     */
    private boolean handled;

    EndDateListener(AddBidFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (!handled) {
            handled = true;
        } else {
            return;
        }

        // Keeping the current time of day makes today equal to nowCal, so today is rejected.
        // Tomorrow with a start of today passes, while tomorrow with a start two days ahead is
        // rejected.
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        Calendar startCal = Calendar.getInstance();

        try {
            Date date = fragment.dateFormat.parse(fragment.startDate);
            startCal.setTime(date);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(time);

            // Rejected when the date is at or before now or the start is after it. Any
            // later date not preceding the start passes. A startDate that fails to parse aborts with no change.
            if ((calendar.before(nowCal) || calendar.equals(nowCal)) || startCal.after(calendar)) {
                UiHelper.showAlertRes(fragment.getActivity(), R.string.end_date_error);
            } else {
                fragment.endDate = DateFormatter.getInstance(fragment.getActivity()).formatCalendar(calendar);
                fragment.endTimeView.setText(fragment.endDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
