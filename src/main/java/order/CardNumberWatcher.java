/*
 * Watches the card number field so that typing a character into a masked number (one containing
 * '*') wipes the whole field, forcing a fresh number instead of an edit.
 */
package order;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberWatcher implements TextWatcher
{
    final WithdrawFragment fragment;
    CardNumberWatcher(WithdrawFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // after == 1 means one new character is replacing the changed span.
        if (s.toString().contains("*") && after == 1) {
            fragment.cardInput.setText("");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
