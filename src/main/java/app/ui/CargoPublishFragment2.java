/*
 * Lets the user edit a CargoInfo's description, expected freight, receipt flag and up to three pay
 * plans, then writes those fields back into the same object. The cargo comes from the arguments
 * and is copied into the views once they exist. Clicks and checkbox changes update
 * selectedOptions, one PayPlan per checked pay type. stopLoading rebuilds the cargo's plan list
 * from that map and the button selections. Publishing needs at least one pay type checked and then
 * hands the cargo to the subclass. The back button saves the form too, without that check, and
 * returns the cargo as the activity result.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.fentadex.common.ui.placepicker.PlacePickerUtil;
import com.bradatra.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.base.PullScrollFragment;
import callback.ListCallback;
import freight.CargoInfo;
import freight.CargoInfo.PayPlan;
import freight.CargoOrder;
import app.pref.AppPrefs;
import app.util.UiHelper;
import app.util.Validator;

public abstract class CargoPublishFragment2 extends PullScrollFragment implements CompoundButton.OnCheckedChangeListener {
    public static final String EXTRA_CARGO = "cargo";
    /**
     * Package-private so PublishSubmitListener can read it. It is null when the arguments hold no
     * cargo; startLoading then does nothing, but stopLoading needs a non-null cargo.
     */
    CargoInfo cargo;
    private CheckBox prepaidCheck;
    private CheckBox receiptCheck;
    private CheckBox toPayCheck;
    private CheckBox needReceiptCheck;
    private EditText descriptionEdit;
    private EditText expectFreightEdit;
    private EditText prepaidFreightEdit;
    private EditText receiptFreightEdit;
    private EditText toPayFreightEdit;
    private Button publishButton;

    private LinearLayout toPayLayout;
    private LinearLayout receiptLayout;
    private LinearLayout prepaidLayout;

    /**
     * Keys are pay types 1 prepaid, 2 to-pay and 3 receipt. An entry is added when its checkbox is
     * checked or a plan is loaded. Entries are removed only in stopLoading, for boxes that are
     * unchecked at that point.
     */
    private Map<Integer, PayPlan> selectedOptions = new HashMap<>();

    /**
     * requestData returns this value, and bindData casts it to CargoOrder. With the default null,
     * onDetailLoaded receives null unless a subclass overrides this.
     */
    protected CargoOrder setupRefresh() {
        return null;
    }

    /**
     * Called only from publish, after stopLoading has copied the form into the cargo.
     */
    protected abstract void submitCargo(CargoInfo cargoInfo);

    protected void onDetailLoaded(CargoOrder detail) {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Bundle.getSerializable returns null for a missing key, which leaves cargo null.
        cargo = (CargoInfo) arguments.getSerializable(EXTRA_CARGO);
    }

    @Override
    protected void onScrollViewReady(ScrollView scrollView) {
        prepaidCheck = (CheckBox) scrollView.findViewById(R.id.chb_pay_prepaid);
        toPayCheck = (CheckBox) scrollView.findViewById(R.id.chb_to_pay);
        receiptCheck = (CheckBox) scrollView.findViewById(R.id.chb_receipt);
        needReceiptCheck = (CheckBox) scrollView.findViewById(R.id.chb_needReceipt);
        descriptionEdit = (EditText) scrollView.findViewById(R.id.et_description);
        expectFreightEdit = (EditText) scrollView.findViewById(R.id.et_expect_freight);
        prepaidFreightEdit = (EditText) scrollView.findViewById(R.id.et_pay_prepaid_freight);
        receiptFreightEdit = (EditText) scrollView.findViewById(R.id.et_pay_receipt_freight);
        toPayFreightEdit = (EditText) scrollView.findViewById(R.id.et_pay_topay_freight);
        publishButton = (Button) scrollView.findViewById(R.id.btn_publish);

        receiptLayout = (LinearLayout) scrollView.findViewById(R.id.layout_receipt);
        toPayLayout = (LinearLayout) scrollView.findViewById(R.id.layout_to_pay);
        prepaidLayout = (LinearLayout) scrollView.findViewById(R.id.layout_prepaid);

        // Each listed id is routed to onClick below.
        setClickListeners(scrollView,
                R.id.btn_prepaid_cash, R.id.btn_prepaid_card, R.id.btn_prepaid_transfer,
                R.id.btn_to_pay_cash, R.id.btn_to_pay_card, R.id.btn_to_pay_transfer,
                R.id.btn_receipt_cash, R.id.btn_receipt_card, R.id.btn_receipt_transfer,
                R.id.btn_publish
        );

        // Each pay group starts with its transfer button selected, so findSelectedIndex finds a
        // selection even if the user never taps that group.
        scrollView.findViewById(R.id.btn_prepaid_transfer).setSelected(true);
        scrollView.findViewById(R.id.btn_to_pay_transfer).setSelected(true);
        scrollView.findViewById(R.id.btn_receipt_transfer).setSelected(true);

        // Listeners are attached before startLoading, so its setChecked calls also show the
        // matching layouts and create map entries.
        prepaidCheck.setOnCheckedChangeListener(this);
        toPayCheck.setOnCheckedChangeListener(this);
        receiptCheck.setOnCheckedChangeListener(this);
        needReceiptCheck.setOnCheckedChangeListener(this);

        startLoading();
    }

    private void startLoading() {
        if (cargo != null) {
            // Stored values are hundredths. For example, 12050 becomes "120.5" before
            // Validator.trimTrailingZeros. A value of zero or less shows an empty field.
            expectFreightEdit.setText(cargo.getExpectFreight() > 0 ? Validator.trimTrailingZeros(cargo.getExpectFreight() / 100.0 + "") : "");
            descriptionEdit.setText(cargo.getDescription());
            // Any positive stored value checks the box, and stopLoading writes back only 1 or 0.
            needReceiptCheck.setChecked(cargo.getNeedReceipt() > 0);

            if (cargo.getPayPlanDTOList() != null) {

                EditText freightEdit;
                CheckBox payCheck;
                LinearLayout layout;

                // The plan type picks which layout, checkbox and freight field to fill.
                for (PayPlan payPlan : cargo.getPayPlanDTOList()) {
                    switch (payPlan.getType()) {
                        case 1:
                            layout = prepaidLayout;
                            payCheck = prepaidCheck;
                            freightEdit = prepaidFreightEdit;
                            break;
                        case 2:
                            layout = toPayLayout;
                            payCheck = toPayCheck;
                            freightEdit = toPayFreightEdit;
                            break;
                        case 3:
                            layout = receiptLayout;
                            payCheck = receiptCheck;
                            freightEdit = receiptFreightEdit;
                            break;
                        default:
                            freightEdit = null;
                            payCheck = null;
                            layout = null;
                            break;
                    }

                    // applyPrice checks the box, which can make onCheckedChanged add an empty
                    // PayPlan for this type. The put below then replaces it with the loaded plan.
                    int mode = applyPrice(payPlan.getAmount(), payPlan.getGasolineCard(), payPlan.getBradatraSerial(), payPlan.getMode(), payCheck, freightEdit);
                    // When no single amount is set, the group keeps its preset transfer selection.
                    if (mode != -1) {
                        selectButton(layout, mode);
                    }

                    selectedOptions.put(payPlan.getType(), payPlan);
                }
            }
        }
    }

    /**
     * Package-private because PublishSubmitListener calls it. It rewrites the cargo from the
     * current view state, so it needs the views bound and cargo non-null. Any non-empty freight
     * text must parse as a number, or Double.parseDouble throws NumberFormatException.
     */
    final void stopLoading() {
        cargo.setDescription(descriptionEdit.getText().toString());
        cargo.setNeedReceipt(needReceiptCheck.isChecked() ? 1 : 0);
        // Expected freight is parsed as a decimal and stored times 100, rounded, e.g. "120" becomes
        // 12000.
        cargo.setExpectFreight(!TextUtils.isEmpty(expectFreightEdit.getText()) ? (int) Math.round(Double.parseDouble(expectFreightEdit.getText().toString()) * 100) : 0);

        List<PayPlan> plans = new ArrayList<>();

        // An unchecked type's plan is dropped. A checked type already has an entry, put there by
        // onCheckedChanged or startLoading, so the get below finds a plan.
        if (!prepaidCheck.isChecked()) {
            selectedOptions.remove(1);
        } else {
            PayPlan payPlan = selectedOptions.get(1);
            int mode = findSelectedIndex(prepaidLayout);
            // The freight is stored in hundredths, so "12.5" becomes 1250 and an empty field
            // becomes 0.
            int freight = !TextUtils.isEmpty(prepaidFreightEdit.getText()) ? (int) Math.round(Double.parseDouble(prepaidFreightEdit.getText().toString()) * 100) : 0;
            fillPayPlan(mode, freight, payPlan);
        }

        if (!toPayCheck.isChecked()) {
            selectedOptions.remove(2);
        } else {
            PayPlan payPlan = selectedOptions.get(2);
            int mode = findSelectedIndex(toPayLayout);
            int freight = !TextUtils.isEmpty(toPayFreightEdit.getText()) ? (int) Math.round(Double.parseDouble(toPayFreightEdit.getText().toString()) * 100) : 0;
            fillPayPlan(mode, freight, payPlan);
        }

        if (!receiptCheck.isChecked()) {
            selectedOptions.remove(3);
        } else {
            PayPlan payPlan = selectedOptions.get(3);
            int mode = findSelectedIndex(receiptLayout);
            int freight = !TextUtils.isEmpty(receiptFreightEdit.getText()) ? (int) Math.round(Double.parseDouble(receiptFreightEdit.getText().toString()) * 100) : 0;
            fillPayPlan(mode, freight, payPlan);
        }

        // The remaining plans form the new list, in HashMap iteration order rather than by type.
        Iterator iterator = selectedOptions.entrySet().iterator();
        PayPlan plan;

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            plan = (PayPlan) entry.getValue();
            plans.add(plan);
        }

        cargo.setPayPlanDTOList(plans);
    }

    /**
     * Nothing is tracked or submitted unless at least one pay type is checked.
     */
    private void publish() {
        if (validatePayType()) {
            trackEvent("publish");
            stopLoading();
            submitCargo(cargo);
        }
    }

    /**
     * Shows an alert and returns false when all three pay-type checkboxes are unchecked.
     */
    private boolean validatePayType() {
        boolean result = true;
        if (!prepaidCheck.isChecked() && !toPayCheck.isChecked() && !receiptCheck.isChecked()) {
            UiHelper.showAlert(getActivity(), getString(R.string.src_chose_one_paytype));
            result = false;
        }
        return result;
    }

    // Shows the single set amount in the freight field and returns its pay mode; -1 when none or several are set.
    private int applyPrice(int amount, int card, int transfer, int mode, CheckBox checkBox, EditText freightEdit) {
        // count is the number of positive amounts among cash, card and transfer, which map to
        // modes 1, 2 and 3.
        int count = 0;
        checkBox.setChecked(true);
        // When all three are zero, the field is cleared and the incoming mode is returned
        // unchanged.
        if (amount > 0 || card > 0 || transfer > 0) {
            if (amount > 0) {
                count = 1;
                mode = 1;
                freightEdit.setText(getString(R.string.bradatra_price_format, (double) amount / 100));
            } else {
                // The card or transfer checks below can still set a mode.
                mode = -1;
            }
            if (card > 0) {
                ++count;
                mode = 2;
                freightEdit.setText(getString(R.string.bradatra_price_format, (double) card / 100));
            }
            if (transfer > 0) {
                ++count;
                mode = 3;
                freightEdit.setText(getString(R.string.bradatra_price_format, (double) transfer / 100));
            }
            // For example, amount 0, card 1500 and transfer 0 gives count 1, mode 2, and the field
            // shows 15.0 through the price format. Amount 500 with card 300 gives count 2, so the
            // field is cleared and -1 is returned.
            if (count != 1) {
                freightEdit.setText("");
                mode = -1;
            }
        } else {
            freightEdit.setText("");
        }
        return mode;
    }

    /**
     * Clears all three amounts and puts the price only in the field for index 1, 2 or 3. Any other
     * index, such as -1 from findSelectedIndex, leaves all amounts at 0 and stores that index as
     * the mode.
     */
    private void fillPayPlan(int index, int price, PayPlan payPlan) {
        payPlan.setAmount(0);
        payPlan.setGasolineCard(0);
        payPlan.setBradatraSerial(0);
        payPlan.setMode(0);
        switch (index) {
            case 1:
                payPlan.setAmount(price);
                break;
            case 2:
                payPlan.setGasolineCard(price);
                break;
            case 3:
                payPlan.setBradatraSerial(price);
                break;
        }
        payPlan.setMode(index);
    }

    /**
     * mode is a 1-based position among all children of the layout's first child, non-buttons
     * included. Mode 2 selects the child at index 1 and deselects the other buttons.
     */
    private void selectButton(LinearLayout layout, int mode) {
        LinearLayout buttonContainer = (LinearLayout) layout.getChildAt(0);
        View v;
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            v = buttonContainer.getChildAt(i);
            if (v instanceof Button) {
                if (i + 1 == mode) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
        }
    }

    /**
     * Selects only the button with the given id and deselects every other button in the group.
     */
    private void selectButtonById(LinearLayout layout, int id, boolean selected) {
        LinearLayout buttonContainer = (LinearLayout) layout.getChildAt(0);
        View v;
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            v = buttonContainer.getChildAt(i);
            if (v instanceof Button) {
                if (v.getId() != id) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
            }
        }
    }

    /**
     * Only adds entries. Unchecking is handled later in stopLoading, and an existing plan for the
     * type is kept.
     */
    private void updateOption(boolean add, int mode) {
        if (add && selectedOptions.get(mode) == null) {
            selectedOptions.put(mode, new PayPlan(mode));
        }
    }

    /**
     * Returns the 1-based position of the first selected button in the layout's first child, or -1
     * when none is selected. This is the same numbering selectButton uses.
     */
    private int findSelectedIndex(LinearLayout layout) {
        LinearLayout button = (LinearLayout) layout.getChildAt(0);
        int index = -1;
        for (int i = 0; i < button.getChildCount(); i++) {
            View v = button.getChildAt(i);
            if (v instanceof Button && v.isSelected()) {
                index = i + 1;
                break;
            }
        }

        return index;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.string.company_publish_cargo;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_publish_step;
    }

    @Override
    protected void fetchData(ListCallback callback) {

    }

    @Override
    protected void bindData(Object data) {
        // Receives whatever requestData returned, which is null by default.
        onDetailLoaded((CargoOrder) data);
    }

    /**
     * Saves the start and end places and the goods name for later use. Both places are saved with
     * the cargo's one longitude and latitude, and the last argument is true for the load address
     * and false for the unload address.
     */
    public void setupScrollView() {
        String startCityCode = "" + cargo.getStartCity();
        String endCityCode = "" + cargo.getEndCity();
        double longitude = cargo.getLon();
        double latitude = cargo.getLat();
        PlacePickerUtil.savePlace(startCityCode, cargo.getLoadAddress(), longitude, latitude, true);
        PlacePickerUtil.savePlace(endCityCode, cargo.getUnloadingAddress(), longitude, latitude, false);
        AppPrefs.addCargoGoodsName(cargo.getGoodsName());
    }

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected int getLeftButtonRes() {
        return R.drawable.img_back;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        // Checking a pay type shows its mode buttons and freight field and makes sure it has a
        // PayPlan. Unchecking only hides them.
        if (id == R.id.chb_pay_prepaid) {
            prepaidLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            prepaidFreightEdit.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
            updateOption(isChecked, 1);
        } else if (id == R.id.chb_to_pay) {
            toPayLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            toPayFreightEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            updateOption(isChecked, 2);
        } else if (id == R.id.chb_receipt) {
            receiptLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            receiptFreightEdit.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
            updateOption(isChecked, 3);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping any button in a group makes it that group's only selected button, and tapping
        // the selected one keeps it selected.
        if (id == R.id.btn_prepaid_cash || id == R.id.btn_prepaid_card || id == R.id.btn_prepaid_transfer) {
            boolean prepaidSelected = !view.isSelected();
            selectButtonById(prepaidLayout, id, prepaidSelected);
        } else if (id == R.id.btn_to_pay_cash || id == R.id.btn_to_pay_card || id == R.id.btn_to_pay_transfer) {
            boolean toPaySelected = !view.isSelected();
            selectButtonById(toPayLayout, id, toPaySelected);
        } else if (id == R.id.btn_receipt_cash || id == R.id.btn_receipt_card || id == R.id.btn_receipt_transfer) {
            boolean receiptSelected = !view.isSelected();
            selectButtonById(receiptLayout, id, receiptSelected);
        } else if (id == R.id.btn_publish) {
            publish();
        }
    }

    @Override
    protected View.OnClickListener getBackClickListener() {
        // Back saves the form and returns the cargo without the pay-type check that publish does.
        return new PublishSubmitListener(this);
    }

    @NonNull
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // Pull-to-refresh is off, so the content cannot be refreshed by pulling.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected Object requestData() {
        return setupRefresh();
    }
}
