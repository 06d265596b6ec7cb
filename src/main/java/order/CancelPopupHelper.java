/*
 * Holds the cancel button handler that creates it and adds no behavior of its own.
 */
package order;

import com.bradatra.common.ui.widget.OrderActionHandler;

class CancelPopupHelper extends OrderActionHandler {
    final CancelButtonHandler owner;

    CancelPopupHelper(CancelButtonHandler owner) {
        this.owner = owner;
    }
}
