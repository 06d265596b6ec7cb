/*
 * Builds the cancel details for the cancel panel. For order states 0 and -1 it returns a map of
 * the remark, time and source; for any other state it returns null.
 */
package order;

import app.model.OrderDetailResponse;
import orderpanel.CancelPanel;

import java.util.HashMap;
import java.util.Map;

class CancelInfoMapper extends CancelPanel {
    final OrderDetailFragment2 owner;

    CancelInfoMapper(OrderDetailFragment2 owner) {
        this.owner = owner;
    }

    public Map<String, String> toCancelInfo(OrderDetailResponse response) {
        Map<String, String> map = null;

        if ((response.getDetail().getState() == 0 || response.getDetail().getState() == -1)) {
            map = new HashMap<>();
            map.put("cancelremark", response.getDetail().getCancelRemark());
            map.put("canceltime", response.getDetail().getCancelTime());
            // The source is turned into text by string concatenation.
            map.put("cancelsource", response.getDetail().getCancelSource() + "");
        }

        return map;
    }

    @Override
    public Object mapData(Object o) {
        return toCancelInfo((OrderDetailResponse) o);
    }

}
