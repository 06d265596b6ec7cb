/*
 * Wraps an OrderActionHandler that keeps a fixed reference to its BidOrderListFragment parent.
 */
package order;

import com.bradatra.common.ui.widget.OrderActionHandler;

class ParentFragmentRef extends OrderActionHandler {
    final BidOrderListFragment parent;

    ParentFragmentRef(BidOrderListFragment parent) {
        this.parent = parent;
    }
}
