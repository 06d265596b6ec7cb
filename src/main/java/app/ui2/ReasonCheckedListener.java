/*
 * Stores the chosen reason in the builder when the radio selection changes; each reason button
 * carries its id as a string tag.
 */
package app.ui2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class ReasonCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CancelReasonDialog.CancelReasonDialogBuilder builder;

    ReasonCheckedListener(CancelReasonDialog.CancelReasonDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radio = (RadioButton) group.findViewById(checkedId);
        // ConfirmClickListener treats this parsed id as chosen only when it is above zero.
        builder.reasonId = Integer.valueOf((String) radio.getTag());
    }
}
