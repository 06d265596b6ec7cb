/*
 * Maps the order response onto a Credentials object for the top panel. It stores the order number
 * as userName, the state's label text as password and an alternate resource id as loginType, and
 * sets rememberMe true for states 0 and -1.
 */
package order;

import app.model.OrderDetailResponse;
import app.util2.TruckLabels;
import freight.Credentials;
import orderpanel.OrderTopPanel;

class OrderInfoMapper extends OrderTopPanel {
    final OrderDetailFragment2 owner;

    OrderInfoMapper(OrderDetailFragment2 owner) {
        this.owner = owner;
    }

    public Credentials toOrderInfo(OrderDetailResponse response) {
        Credentials item = new Credentials();

        OrderDetailResponse.OrderDetail info = response.getDetail();
        int status = info.getState();
        item.setRememberMe(status == 0 || status == -1);

        item.setUserName(info.getOrderNumber());
        item.setPassword(getString(TruckLabels.getBidStatusResIdFromOrder(status)));
        item.setLoginType(TruckLabels.getBidStatusResIdFromOrderAlt(status));

        return item;
    }

    @Override
    public Object mapData(Object o) {
        return toOrderInfo((OrderDetailResponse) o);
    }

}
