package order;

import android.view.KeyEvent;
import android.view.View;

class CardNumberKeyListener implements View.OnKeyListener
{
    final WithdrawFragment fragment;
    CardNumberKeyListener(WithdrawFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * Clears a masked card number as a whole when the delete key is pressed.
     *
     * @return True if the masked number was cleared, false otherwise.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(keyCode == KeyEvent.KEYCODE_DEL){
                // Delete on an empty field falls through and returns false.
                if(fragment.cardInput.getText() != null && fragment.cardInput.getText().toString().length() > 0) {
                    if (fragment.cardInput.getText().toString().contains("*")) {
                        // The tag keeps the stored number until new plain digits pass validation.
                        fragment.cardInput.setText("");
                        // Consuming the event stops the default single-character delete after the
                        // field was already cleared.
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }
}
