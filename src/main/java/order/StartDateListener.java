/*
 * Handles the date picked for a bid's start. The chosen day takes the time of day of the parsed
 * endDate, and is stored and shown only if it is not before the same moment one day ago.
 */
package order;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.DateFormatter;
import app.util.UiHelper;
import com.bradatra.company.R;

import java.util.Calendar;
import java.util.Date;

class StartDateListener implements DatePickerDialog.OnDateSetListener {

	final AddBidFragment fragment;

    private boolean handled;

    StartDateListener(AddBidFragment fragment) {
		this.fragment = fragment;
        handled = false;
	}

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (!handled) {
            handled = true;
        } else {
            return;
        }

        try {
            Calendar endCal = Calendar.getInstance();
            // If endDate fails to parse, the exception is caught below and nothing changes.
            Date end = fragment.dateFormat.parse(fragment.endDate);
            endCal.setTime(end);

            long time = endCal.getTimeInMillis();

            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(time);
            startCal.set(Calendar.YEAR, year);
            startCal.set(Calendar.MONTH, month);
            startCal.set(Calendar.DAY_OF_MONTH, day);

            Calendar nowCal = Calendar.getInstance();
            // Example: at 10:00 today, the limit is yesterday at 10:00. So yesterday is accepted
            // when the end date's time is after 10:00 and rejected when it is before.
            nowCal.add(Calendar.DAY_OF_MONTH, -1);
            if (!startCal.before(nowCal)) {
                fragment.startDate = DateFormatter.getInstance(fragment.getActivity()).formatCalendar(startCal);
                fragment.startTimeView.setText(fragment.startDate);
            } else {
                UiHelper.showAlertRes(fragment.getActivity(), R.string.begin_date_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
