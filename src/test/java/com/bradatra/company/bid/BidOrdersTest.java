package com.bradatra.company.bid;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.company.R;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.bradatra.company.uis.activities.CancelOrderActivity;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.lib.xiwei.common.ui.widget.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import order.BidOrderListFragment;
import order.BidOrderTabFragment;
import order.CargoEditLauncher;
import order.OrderDetailFragment2;
import stubserver.CargoEndpoints;
import stubserver.StubServer;
import ui.base.WebFragment;

import static com.bradatra.company.support.CargoTestSupport.*;
import static com.bradatra.company.support.StubServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bid orders, banner and bid-order detail: the bid-order tab against the stub server's
 * seeded order 9004 (waiting, quoted by Zhang Wei and Li Na) and its banners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class BidOrdersTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerSupport.server();
        login();
    }

    private MyFragmentActivity openTab() {
        MyFragmentActivity activity = open(BidOrderTabFragment.class, null);
        waitFor(() -> shown(activity) != null && shown(activity).items.size() > 0);
        return activity;
    }

    /** The list of the tab on show. */
    private static BidOrderListFragment shown(MyFragmentActivity activity) {
        BidOrderTabFragment tab = fragment(activity);
        for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof BidOrderListFragment && !f.isHidden()) {
                return (BidOrderListFragment) f;
            }
        }
        return null;
    }

    private static ListView list(MyFragmentActivity activity) {
        return shown(activity).listView;
    }

    /** The row view of item index (below the list's header rows). */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    @Test
    public void bannerShowsServerPagesAndOpensTheTappedOne() {
        MyFragmentActivity activity = openTab();
        Banner banner = view(activity, R.id.banner);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // the two banners of this app's code, not the other app's
        assertEquals(2, banner.getViewPager().getAdapter() == null ? 0 : ((com.lib.xiwei.common.ui.widget.banner.BannerPagerAdapter) banner.getViewPager().getAdapter()).getItems().size());
        View page = banner.getViewPager().getChildAt(0);
        assertNotNull(page);
        shadowOf(activity).clearNextStartedActivities();
        page.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no page opened", intent);
        assertEquals(WebFragment.class, intent.getSerializableExtra("fragment"));
        assertEquals(server.baseUrl() + "/webpage/page/1", intent.getStringExtra("url"));
        assertEquals("Bid orders", intent.getStringExtra("title"));
    }

    @Test
    public void biddingListShowsQuotesAndOffersCancelAndRecur() {
        MyFragmentActivity activity = openTab();
        ListView list = list(activity);
        assertEquals(1, shown(activity).items.size());
        View row = row(list, 0);
        String number = ((TextView) row.findViewById(R.id.tv_order_number)).getText().toString();
        assertTrue(number, number.contains(orderNumber(9004)));
        assertEquals(activity.getString(R.string.enterprise_count, 2), ((TextView) row.findViewById(R.id.tv_bid_count)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_cancel).getVisibility());

        row.findViewById(R.id.btn_cancel).performClick();
        ShadowActivity.IntentForResult cancel = nextRequest(activity);
        assertNotNull(cancel);
        assertEquals(CancelOrderActivity.class.getName(), cancel.intent.getComponent().getClassName());
        assertEquals(9004L, cancel.intent.getLongExtra("orderId", 0));
        assertEquals(activity.getString(R.string.cancelordertitle), cancel.intent.getStringExtra("titleMessage"));

        row.findViewById(R.id.btn_recur).performClick();
        ShadowActivity.IntentForResult recur = nextRequest(activity);
        assertNotNull("recur opened nothing", recur);
        assertEquals(CargoEditLauncher.class, recur.intent.getSerializableExtra("fragment"));
        assertEquals(9004L, recur.intent.getLongExtra("orderId", 0));
    }

    @Test
    public void cancelledTabListsAnOrderCancelledOnTheServer() {
        // cancelled through the app's own call
        boolean[] done = {false};
        api.OrderApi.cancelOrder(new callback.ListCallback<freight.CargoOrder>() {
            @Override
            public void onSuccess(freight.CargoOrder data) {
                done[0] = true;
            }
        }, 9004L, 1, "plan changed");
        waitFor(() -> done[0]);
        MyFragmentActivity activity = open(BidOrderTabFragment.class, null);
        idle();
        BidOrderTabFragment tab = fragment(activity);
        tab.selectTab(1);
        waitFor(() -> shown(activity) != null && shown(activity).items.size() > 0);
        View row = row(list(activity), 0);
        assertEquals(activity.getString(R.string.order_status_canceled), ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void detailShowsTheQuotingDriversAndAcceptingOneMovesTheOrderOn() {
        MyFragmentActivity activity = openTab();
        ListView list = list(activity);
        list.performItemClick(row(list, 0), 1, 0);
        ShadowActivity.IntentForResult request = nextRequest(activity);
        assertNotNull("detail not opened", request);
        assertEquals(OrderDetailFragment2.class, request.intent.getSerializableExtra("fragment"));
        MyFragmentActivity detail = open(request.intent);
        waitFor(() -> findText(detail.getWindow().getDecorView(), "Zhang Wei") != null);
        assertNotNull(findText(detail.getWindow().getDecorView(), "Li Na"));
        // accept the quotes: the order moves on and the confirmed order's page opens
        shadowOf(detail).clearNextStartedActivities();
        click(detail, R.id.btnOk);
        waitFor(() -> CargoEndpoints.orders(server.state).get(9004L).get("state").getAsInt() == 20);
        waitFor(detail::isFinishing);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(order.ConfirmedOrderDetailFragment.class, next.getSerializableExtra("fragment"));
        assertEquals(9004L, next.getLongExtra("id", 0));
    }

    @Test
    public void titleBarMenuOpensThePublishTenderForm() {
        MyFragmentActivity activity = openTab();
        click(activity, R.id.btn_right);
        android.widget.PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", popup);
        assertTrue(popup.isShowing());
        shadowOf(activity).clearNextStartedActivities();
        popup.getContentView().findViewById(R.id.tv_add_bid).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(order.AddBidFragment.class, intent.getSerializableExtra("fragment"));
        assertTrue(!popup.isShowing());
    }

    private String orderNumber(long id) {
        return CargoEndpoints.orders(server.state).get(id).get("orderNumber").getAsString();
    }
}
