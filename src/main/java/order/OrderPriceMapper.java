/*
 * Gives the cargo panel the response's CargoDTO object directly as its data, with no conversion.
 */
package order;

import app.model.OrderDetailResponse;
import freight.CargoInfo;
import orderpanel.CargoInfoPanel;

class OrderPriceMapper extends CargoInfoPanel {
    final OrderDetailFragment2 owner;

    OrderPriceMapper(OrderDetailFragment2 owner) {
        this.owner = owner;
    }

    public CargoInfo toPriceInfo(OrderDetailResponse response) {
        return response.getDetail().getCargoDTO();
    }

    @Override
    public Object mapData(Object o) {
        return toPriceInfo((OrderDetailResponse) o);
    }

}
