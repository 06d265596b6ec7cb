/*
 * Handles OK on the publish-success dialog. It sets result code 1 on the hosting activity and
 * finishes it, then calls setupScrollView on the publish fragment and opens OrderDetailFragment2
 * for the order id that the publish reply returned.
 */
package order;

import com.lib.fentadex.common.ui.XwAlertDialog;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import freight.OrderIdResponse;

class PublishSuccessListener implements XwAlertDialog.OkCallback {
    final CargoPublishCallback parent;
    final OrderIdResponse cargo;

    PublishSuccessListener(CargoPublishCallback parent, OrderIdResponse cargo) {
        this.parent = parent;
        this.cargo = cargo;
    }

    @Override
    public void onClick() {
        // Result code 1 is what the caller of the publish screen receives.
        parent.fragment.getActivity().setResult(1);
        parent.fragment.getActivity().finish();
        parent.fragment.setupScrollView();
        new MyFragmentActivity.FragmentBuilder(parent.fragment.getActivity(), OrderDetailFragment2.class)
                .putLong("id", cargo.getOrderId())
                .show();
    }
}
