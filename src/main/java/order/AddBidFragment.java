/*
 * Form for publishing a new tender or editing the one passed under "type": the fields are filled
 * from tenderInfo, and the three dates are kept as yyyy-MM-dd strings that the date pickers
 * update. onCreateView defaults all three dates to today, then populateForm overwrites them when
 * editing. submit checks the fields in a fixed order, stops at the first failure with an alert,
 * converts weight and volume to hundredths and calls TenderApi.createTender or updateTender
 * depending on whether tenderInfo is set. Pull refresh is disabled and the data-loading hooks do
 * nothing.
 */
package order;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.model.TenderInfo;
import app.util.DateFormatter;
import app.util.UiHelper;
import app.util.Validator;

import api.TenderApi;

import callback.ListCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.base.PullScrollFragment;

public class AddBidFragment extends PullScrollFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * The one formatter used to write every date string and to parse those strings back in submit
     * and the pickers, so both sides always agree on yyyy-MM-dd.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private EditText contactInput;
    private EditText phoneInput;
    private EditText startLocInput;
    private EditText endLocInput;
    private EditText weightInput;
    private EditText volumeInput;
    private EditText frequencyInput;
    private EditText commentInput;
    /**
     * 起始时间
     */
    TextView startTimeView;
    /**
     * 结束时间
     */
    TextView endTimeView;
    /**
     * 投标结束时间
     */
    TextView bidEndTimeView;
    /**
     * Defaulted to today in onCreateView, replaced by populateForm when editing, and by the picker
     * listeners when a day is chosen.
     */
    String startDate;
    String endDate;
    String bidEndDate;
    /**
     * 投标信息
     */
    TenderInfo tenderInfo;
    /**
     * 投标支付方式  1：月付  2：付款
     */
    private int payMethod = 2;

    /**
     * today is the formatted current date, and minDate is the start of that day in milliseconds,
     * used as the earliest day the start picker allows.
     */
    private String today;
    private long minDate;

    @Override
    protected int getHeaderLayoutId() {
        return R.string.public_add_bid;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_bid;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The tender being edited; a null value means the form creates a new tender. A null bundle
        // would throw here.
        tenderInfo = (TenderInfo) bundle.getSerializable("type");
    }

    @Override
    protected void onScrollViewReady(ScrollView scrollView) {
        contactInput = (EditText) scrollView.findViewById(R.id.et_bid_contact);
        phoneInput = (EditText) scrollView.findViewById(R.id.et_bid_phone);
        startLocInput = (EditText) scrollView.findViewById(R.id.et_start_loc);
        endLocInput = (EditText) scrollView.findViewById(R.id.et_end_loc);
        weightInput = (EditText) scrollView.findViewById(R.id.et_total_weight);
        volumeInput = (EditText) scrollView.findViewById(R.id.et_total_volume);
        frequencyInput = (EditText) scrollView.findViewById(R.id.et_frequency);
        commentInput = (EditText) scrollView.findViewById(R.id.et_comment);
        startTimeView = (TextView) scrollView.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) scrollView.findViewById(R.id.tv_end_time);
        bidEndTimeView = (TextView) scrollView.findViewById(R.id.tv_bid_end_time);
        RadioGroup rg = (RadioGroup) scrollView.findViewById(R.id.group_pay_method);
        // The listener is attached before the monthly button is checked below, so that check
        // passes through onCheckedChanged and sets payMethod to 1.
        rg.setOnCheckedChangeListener(this);
        if (tenderInfo != null) {
            Button commitButton = (Button) scrollView.findViewById(R.id.btn_commit);
            commitButton.setText(R.string.save);
            if (tenderInfo.getPayment() == 1) {
                ((RadioButton) scrollView.findViewById(R.id.rb_pay_monthly_true)).setChecked(true);
            }
        }
        setClickListeners(scrollView, R.id.btn_commit, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_bid_end_time);
    }

    /**
     * Uses the view fields found in onScrollViewReady, so it must run after them; for a new tender
     * it does nothing.
     */
    private void populateForm() {
        if (tenderInfo != null) {
            contactInput.setText(tenderInfo.getUserName());
            phoneInput.setText(tenderInfo.getTelephone() + "");
            startLocInput.setText(tenderInfo.getStart());
            endLocInput.setText(tenderInfo.getEnd());
            // Weight and volume are stored in hundredths: 1250 shows as 12.5, and 1200 becomes
            // "12.0" before trimTrailingZeros.
            weightInput.setText(Validator.trimTrailingZeros(String.valueOf(tenderInfo.getWeight() / 100.0)));
            volumeInput.setText(Validator.trimTrailingZeros(String.valueOf(tenderInfo.getVolume() / 100.0)));
            frequencyInput.setText(tenderInfo.getFrequency() + "");
            commentInput.setText(tenderInfo.getRemark());

            // One calendar is reused for the three stored timestamps; formatting each with
            // dateFormat drops the time of day.
            final Calendar c = Calendar.getInstance();

            c.setTimeInMillis(tenderInfo.getStartTime());
            startDate = dateFormat.format(c.getTime());
            startTimeView.setText(startDate);

            c.setTimeInMillis(tenderInfo.getEndTime());
            endDate = dateFormat.format(c.getTime());
            endTimeView.setText(endDate);

            c.setTimeInMillis(tenderInfo.getTenderCloseTime());
            bidEndDate = dateFormat.format(c.getTime());
            bidEndTimeView.setText(bidEndDate);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its alert and returns before any
     * request is sent.
     */
    private void submit() throws ParseException {
        String company = contactInput.getText().toString().trim();
        long telephone = 0;
        String phone;
        if (TextUtils.isEmpty(company)) {
            UiHelper.showAlertRes(getActivity(), R.string.enter_contact_name);
            return;
        }
        phone = phoneInput.getText().toString().trim();
        // Only digits pass, so spaces, "+" or "-" inside the number trigger the alert.
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            UiHelper.showAlertRes(getActivity(), R.string.enter_correct_phone);
            return;
        } else {
            telephone = Long.parseLong(phone);
        }
        String startLoc = startLocInput.getText().toString().trim();

        if ((TextUtils.isEmpty(startLoc))) {
            UiHelper.showAlertRes(getActivity(), R.string.enter_start_loc);
            return;
        }
        String endLoc = endLocInput.getText().toString().trim();
        if (TextUtils.isEmpty(endLoc)) {
            UiHelper.showAlertRes(getActivity(), R.string.enter_end_loc);
            return;
        }
        // These checks read the labels, not the date fields; the fields already hold today, so for
        // a new tender each date must be picked once to fill its label.
        if (TextUtils.isEmpty(startTimeView.getText().toString().trim())) {
            UiHelper.showAlertRes(getActivity(), R.string.enter_start_time);
            return;
        }
        if (TextUtils.isEmpty(endTimeView.getText().toString().trim())) {
            UiHelper.showAlertRes(getActivity(), R.string.enter_end_time);
            return;
        }
        if (TextUtils.isEmpty(bidEndTimeView.getText().toString().trim())) {
            UiHelper.showAlertRes(getActivity(), R.string.enter_bid_end_time);
            return;
        }


        Calendar sCalendar = Calendar.getInstance();
        sCalendar.setTime(dateFormat.parse(startDate));
        Calendar eCalendar = Calendar.getInstance();
        eCalendar.setTime(dateFormat.parse(endDate));
        // before is strict, so an end date equal to the start date is accepted.
        if (eCalendar.before(sCalendar)) {
            UiHelper.showAlertRes(getActivity(), R.string.end_date_before_start_error);
            return;
        }
        Calendar bidendCalendar = Calendar.getInstance();
        bidendCalendar.setTime(dateFormat.parse(bidEndDate));
        // The bid end date may equal the end date but not fall after it.
        if (bidendCalendar.after(eCalendar)) {
            UiHelper.showAlertRes(getActivity(), R.string.bid_end_date_before_error);
            return;
        }


        //总重量
        int totalWeight = 0;
        //总体积
        int totalVolume = 0;
        //货物发送频次
        int frequency = 0;
        String tWeight = weightInput.getText().toString().trim();
        String tVolume = volumeInput.getText().toString().trim();
        String fre = frequencyInput.getText().toString().trim();
        // At least one of weight, volume and frequency is required; a blank one is sent as 0.
        if ((TextUtils.isEmpty(tWeight)) && (TextUtils.isEmpty(tVolume)) && (TextUtils.isEmpty(fre))) {
            UiHelper.showAlertRes(getActivity(), R.string.choose_volume_weight_frequency);
            return;
        }
        if (!TextUtils.isEmpty(tWeight)) {
            // The cast truncates toward zero: "12.345" becomes 1234.5 and then 1234 hundredths.
            totalWeight = (int) (Double.parseDouble(tWeight) * 100);
        }
        if (!TextUtils.isEmpty(tVolume)) {
            totalVolume = (int) (Double.parseDouble(tVolume) * 100);
        }

        if (!TextUtils.isEmpty(fre)) {
            frequency = Integer.parseInt(fre);
        }
        String comment = commentInput.getText().toString().trim();
        showLoading(false);
        // A new tender is created with TenderSubmitCallback; an existing one is updated by its id
        // with TenderCallback, using the same field order.
        if (tenderInfo == null) {
            TenderApi.createTender(company, comment, frequency, payMethod, startDate, endDate, bidEndDate, totalVolume, totalWeight, telephone, startLoc, endLoc, new TenderSubmitCallback(this));
        } else {
            TenderApi.updateTender(tenderInfo.getId(), company, comment, frequency, payMethod, startDate, endDate, bidEndDate, totalVolume, totalWeight, telephone, startLoc, endLoc, new TenderCallback(this));
        }
    }

    /**
     * No data is loaded for this form: requestData returns this null, and onDataResult passes it
     * to an empty handler.
     */
    protected Void setupRefresh() {
        return null;
    }

    @Override
    protected void fetchData(ListCallback listCallback) {

    }

    protected void onVoidResult(Void result) {

    }

    @Override
    protected void onDataResult(Object result) {
        onVoidResult((Void) result);
    }

    @Override
    protected void onButtonClick(int id) {
        switch (id) {
            // The right title button records an event and opens the list of the user's own
            // tenders.
            case R.id.btn_right_text:
                trackEvent("");
                MyFragmentActivity.start(getActivity(), MyBidFragment.class);
                break;
            case R.id.tv_start_time:
                showStartDatePicker();
                break;
            case R.id.tv_end_time:
                showEndDatePicker();
                break;
            case R.id.tv_bid_end_time:
                showBidEndDatePicker();
                break;
            case R.id.btn_commit:
                // A date that cannot be parsed is only printed; the user sees no alert and nothing
                // is submitted.
                try {
                    submit();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected int getRightTextRes() {
        return R.string.my_add_bid;
    }

    @Override
    protected int getRightTextColor() {
        return R.color.theme_color;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.group_pay_method: {
                // Any checked id other than the non-monthly button sets payment 1.
                if (group.getCheckedRadioButtonId() == R.id.rb_pay_monthly_false) {
                    payMethod = 2;
                } else {
                    payMethod = 1;
                }
            }
            break;
        }
    }

    /**
     * The picker's month is zero-based, matching Calendar.set, and formatting keeps only the date,
     * so the time of day that set leaves in place does not matter.
     */
    class BidEndDateListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            bidEndDate = dateFormat.format(calendar.getTime());
            bidEndTimeView.setText(bidEndDate);
        }
    }

    /**
     * 结束时间  选择事件
     */
    class EndDateListener implements DatePickerDialog.OnDateSetListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            endDate = dateFormat.format(calendar.getTime());
            endTimeView.setText(endDate);
        }
    }

    /**
     * 起始时间  选择事件
     */
    class StartDateListener implements DatePickerDialog.OnDateSetListener {
        @SuppressWarnings("deprecation")
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            startDate = dateFormat.format(calendar.getTime());
            startTimeView.setText(startDate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        //init data
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        today = DateFormatter.formatCalendar(calendar);
        try {
            minDate = dateFormat.parse(today).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // All three dates default to today, so the pickers and submit always have a string to
        // parse even before any choice.
        startDate = today;
        endDate = today;
        bidEndDate = today;

        // Runs after the defaults are set, so an edited tender's dates replace today.
        populateForm();
        return view;
    }


    private void showStartDatePicker() {
        try {
            // Opens on the current start date, with today as the earliest day that can be chosen.
            long time = dateFormat.parse(startDate).getTime();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new order.StartDateListener(this),
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            // DatePicker.setMinDate exists only from API 11, so older devices get no lower limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dialog.getDatePicker().setMinDate(minDate);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEndDatePicker() {
        try {
            long setTime = dateFormat.parse(endDate).getTime();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(setTime);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new order.EndDateListener(this),
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The end picker's lower limit is the current start date. A start date moved past
                // the end date afterwards is not blocked here, which is why submit compares the
                // two.
                dialog.getDatePicker().setMinDate(dateFormat.parse(startDate).getTime());
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投标结束时间
     */
    private void showBidEndDatePicker() {
        try {
            // Always opens on the current moment rather than on bidEndDate, and uses that moment
            // as the earliest choosable time.
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new order.BidEndDateListener(this),
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dialog.getDatePicker().setMinDate(cal.getTimeInMillis());
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getPageName() {
        return "publish_bid";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return this;
    }

    @Override
    protected Object requestData() {
        return setupRefresh();
    }

    @NonNull
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // Pulling does nothing on this form, since there is no data to refresh.
        return PullToRefreshBase.Mode.DISABLED;
    }
}
