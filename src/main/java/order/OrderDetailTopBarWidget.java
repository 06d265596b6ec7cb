/*
 * Action handler for the top bar that only adds a back reference to its provider and overrides no
 * OrderActionHandler behavior.
 */
package order;

import com.bradatra.common.ui.widget.OrderActionHandler;

class OrderDetailTopBarWidget extends OrderActionHandler {
	final OrderDetailTopBarProvider parent;
	OrderDetailTopBarWidget(OrderDetailTopBarProvider orderDetailTopBarProvider) {
		parent = orderDetailTopBarProvider;
	}
}
