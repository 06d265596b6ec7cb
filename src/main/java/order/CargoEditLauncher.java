/*
 * Fills in the abstract hooks of the generic cargo publish screen for an existing order. It loads
 * the order's detail by id, and on save it opens this package's CargoPublishFragment with the
 * edited cargo, returning the result here.
 */
package order;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import api.OrderApi;
import callback.ListCallback;

import freight.CargoInfo;
import freight.CargoOrder;

public class CargoEditLauncher extends app.ui.CargoPublishFragment<CargoOrder> {

    @Override
    protected void requestCargoDetail(ListCallback<CargoOrder> callback, long id) {
        // An id of 0 sends no request, so the callback is never invoked in that case.
        if (id != 0) {
            OrderApi.getOrderDetail(callback, id);
        }
    }

    @Override
    protected void saveCargo(CargoInfo cargoInfo) {
        // The result comes back to this fragment under REQUEST_EDIT_CARGO.
        new MyFragmentActivity.FragmentBuilder(getActivity(), CargoPublishFragment.class)
                .putSerializable("cargo", cargoInfo)
                .setFragment(this, REQUEST_EDIT_CARGO)
                .show();
    }
}
