/*
 * Hosts two tabs of BidOrderListFragment: bidding and canceled. Each tab passes its type constant
 * under the "id" argument. When the top layout is ready, the banner layout is inflated into it and
 * banner items are requested, with BannerCallback filling the banner field. The title bar's right
 * button is handed to AddBidPopup when the view is created.
 */
package order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import api.OrderApi;
import app.ui2.AddBidPopup;
import com.lib.xiwei.common.ui.fragment.tab.TabFragment;
import com.lib.xiwei.common.ui.widget.banner.Banner;
import com.bradatra.company.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class BidOrderTabFragment extends TabFragment {
    /**
     * These values reach BidOrderListFragment as its "id" argument and are compared there to pick
     * labels and the API status.
     */
    public static final int TYPE_ORDER_BIDDING = 0;
    public static final int TYPE_ORDER_CANCELED = 1;

    private WeakReference<View> viewRef;
    /**
     * Package-visible so BannerCallback can set items on it; it is null until onTopLayoutReady
     * runs.
     */
    Banner banner;

    @Override
    protected int getTitleRes() {
        return R.string.enterprise_my_bid_order_list;
    }

    @Override
    protected int addTabs(List<TabItem> tabs) {
        tabs.add(new TabItem().setIndex(0).putArgument("id", TYPE_ORDER_BIDDING).setTitle(getString(R.string.cargo_status_biding)).setFragmentClass(BidOrderListFragment.class));
        tabs.add(new TabItem().setIndex(1).putArgument("id", TYPE_ORDER_CANCELED).setTitle(getString(R.string.order_status_canceled)).setFragmentClass(BidOrderListFragment.class));
        return 0;
    }

    @Override
    protected void onTopLayoutReady(LinearLayout topView) {
        super.onTopLayoutReady(topView);
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_bid_top, topView);
        // The banner is looked up before loadBanners starts the request, so the callback finds it
        // set.
        banner = (Banner) topView.findViewById(R.id.banner);
        loadBanners();
    }

    private void loadBanners() {
        OrderApi.checkVersion(new BannerCallback(this));
    }

    @Override
    protected int getDefaultTab() {
        return 0;
    }

    @Override
    protected int getRightButtonRes() {
        return android.R.drawable.ic_input_add;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title bar's right button opens the publish-tender popup.
        new AddBidPopup(getActivity(), getRightButton());
        return view;
    }
}
