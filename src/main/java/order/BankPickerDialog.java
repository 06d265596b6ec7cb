/*
 * Bank chooser for WithdrawFragment: it reuses the DatePickerDialog2 wheel and writes the chosen
 * entry of bankNames into the fragment's bank name view.
 */
package order;

import android.content.Context;

import com.bradatra.common.ui.widget.DatePickerDialog2;

class BankPickerDialog extends DatePickerDialog2
{
    final WithdrawFragment fragment;
    final String[] bankNames;
    BankPickerDialog(WithdrawFragment fragment,Context context, int themeResId,String[] bankNames) {
        super(context, themeResId);
        this.fragment=fragment;
        this.bankNames=bankNames;

    }

    @Override
    protected void onValueSelected(int[] position) {
        // A negative first index falls back to the first bank, so -1 shows bankNames[0].
        fragment.bankNameView.setText(bankNames[position[0] >=0 ? position[0] : 0]);

    }
}
