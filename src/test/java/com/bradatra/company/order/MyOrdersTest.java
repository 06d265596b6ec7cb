package com.bradatra.company.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.bradatra.common.ui.widget.order.driver_certi.DriverHistoryFragment;
import com.bradatra.common.ui.widget.order.driver_certi.DriverLocateFragment;
import com.bradatra.common.ui.widget.order.driver_certi.GeoPoint;
import com.bradatra.common.ui.widget.order.driver_certi.ReviewCertisActivity;
import com.bradatra.company.R;
import com.bradatra.company.data.provider.MyCompanyProvider;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.bradatra.company.uis.activities.CancelOrderActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.OrderListPage;
import freight.CargoTracking;
import order.OrderDetailFragment;
import order.OrderEvaluateFragment;
import order.OrderListFragment;
import stubserver.CargoEndpoints;
import stubserver.StubServer;
import ui.base.WebFragment;

import static com.bradatra.company.support.CargoTestSupport.*;
import static com.bradatra.company.support.StubServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders from the order list against the stub server's seeded orders:
 * 9001 on the way (driver Zhang Wei), 9002 arrived, 9003 done, 9004 waiting with two quotes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyOrdersTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerSupport.server();
        // Android starts the manifest's providers with the process; Robolectric only on request
        Robolectric.setupContentProvider(MyCompanyProvider.class, MyCompanyProvider.authority);
        login();
    }

    private JsonObject serverOrder(long id) {
        return CargoEndpoints.orders(server.state).get(id);
    }

    private static ListView rows(Activity list) {
        return rows(list.getWindow().getDecorView());
    }

    private static ListView rows(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.list_view)).getRefreshableView();
    }

    /** Position of the order's row in the list, or -1. */
    private static int position(Activity list, long orderId) {
        return position(rows(list), orderId);
    }

    private static int position(ListView rows, long orderId) {
        if (rows.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof OrderListPage.Order && ((OrderListPage.Order) item).getOrderId() == orderId) {
                return i;
            }
        }
        return -1;
    }

    /** A bound row view of the order (its buttons send clicks to the list fragment). */
    private static View row(Activity list, long orderId) {
        int i = position(list, orderId);
        assertTrue("no row of order " + orderId, i >= 0);
        ListView rows = rows(list);
        return rows.getAdapter().getView(i, null, rows);
    }

    private MyFragmentActivity openTab(int tab, long expectedOrder) {
        Bundle args = new Bundle();
        args.putInt("id", tab);
        MyFragmentActivity list = open(OrderListFragment.class, args);
        waitFor(() -> position(list, expectedOrder) >= 0);
        return list;
    }

    private MyFragmentActivity openDetail(MyFragmentActivity list, long orderId, String shown) {
        ListView rows = rows(list);
        clickItem(rows, position(list, orderId));
        ShadowActivity.IntentForResult request = nextRequest(list);
        assertNotNull(request);
        assertEquals(OrderDetailFragment.class, request.intent.getSerializableExtra("fragment"));
        assertEquals(orderId, request.intent.getLongExtra("id", 0));
        MyFragmentActivity detail = openRequested(list, request);
        waitFor(() -> findText(detail.getWindow().getDecorView(), shown) != null);
        return detail;
    }

    /** Forgets the activities started so far (Robolectric keeps one list for the whole app). */
    private static void drainStarted(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop
        }
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
        idle();
    }

    /** The my-orders page shows one list per state tab. */
    @Test
    public void tabsListTheOrdersOfTheirState() {
        MyFragmentActivity page = open(order.OrderTabFragment.class, new Bundle());
        android.support.v4.app.Fragment tabs = fragment(page);
        waitFor(() -> tabList(tabs, 0) != null && position(tabList(tabs, 0), 9004) >= 0);
        assertEquals(-1, position(tabList(tabs, 0), 9001));
        clickText(decor(page), page.getString(R.string.enterprise_on_the_way));
        waitFor(() -> tabList(tabs, 1) != null && position(tabList(tabs, 1), 9001) >= 0);
        assertTrue(position(tabList(tabs, 1), 9002) >= 0);
        assertEquals(-1, position(tabList(tabs, 1), 9004));
    }

    private static ListView tabList(android.support.v4.app.Fragment tabs, int index) {
        android.support.v4.app.Fragment list = tabs.getChildFragmentManager().findFragmentByTag("tab_" + index);
        return list == null || list.getView() == null ? null : rows(list.getView());
    }

    /** The detail with its panels, opened from its row in the list of its state. */
    @Test
    public void listsOrdersByTabAndShowsTheDetailPanels() {
        MyFragmentActivity onWay = openTab(20, 9001);
        MyFragmentActivity detail = openDetail(onWay, 9001, "Zhang Wei");
        View root = decor(detail);
        assertNotNull(findText(root, serverOrder(9001).get("orderNumber").getAsString()));
        assertNotNull(findText(root, "Steel coils"));
        assertNotNull(findText(root, "88 Zhongshan Road"));
        assertNotNull(findText(root, "苏A12345"));
        // payment panel: the freight of the accepted quote
        TextView freight = view(detail, R.id.tv_owner_total_freight);
        assertTrue(freight.getText().toString().contains("1500"));
        // the driver panel's Call dials the driver
        drainStarted(detail);
        click(detail, R.id.btn_call_driver);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getData().toString());
    }

    /** Accepting the quotes of a waiting order puts it on the way. */
    @Test
    public void acceptsTheDriverQuotes() {
        MyFragmentActivity waiting = openTab(10, 9004);
        MyFragmentActivity detail = openDetail(waiting, 9004, "Li Na");
        click(detail, R.id.btnOk);
        waitFor(() -> serverOrder(9004).get("state").getAsInt() == 20);
        assertEquals(2, serverOrder(9004).getAsJsonArray("drivers").size());

        MyFragmentActivity onWay = openTab(20, 9004);
        assertNotNull(findText(row(onWay, 9004), serverOrder(9004).get("orderNumber").getAsString()));
    }

    /** Refusing the quotes with a reason. */
    @Test
    public void refusesTheDriverQuotesWithAReason() {
        MyFragmentActivity waiting = openTab(10, 9004);
        MyFragmentActivity detail = openDetail(waiting, 9004, "Li Na");
        click(detail, R.id.btnRefuse);
        View dialog = latestDialogView();
        RadioGroup reasons = dialog.findViewById(R.id.group_reason);
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_other)).setText("too expensive");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> serverOrder(9004).getAsJsonArray("quotes").size() == 0);
        JsonObject refused = serverOrder(9004).getAsJsonArray("refusedQuotes").get(0).getAsJsonObject();
        assertEquals(2, refused.get("refuseReason").getAsInt());
        assertEquals("too expensive", refused.get("refuseRemark").getAsString());
        assertEquals(10, serverOrder(9004).get("state").getAsInt());
    }

    /** Confirm arrival, then receipt, from the list buttons. */
    @Test
    public void confirmsArrivalAndReceiptFromTheList() {
        MyFragmentActivity onWay = openTab(20, 9001);
        row(onWay, 9001).findViewById(R.id.btn_confirm_arrive).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> serverOrder(9001).get("state").getAsInt() == 30);
        waitFor(() -> row(onWay, 9001).findViewById(R.id.btn_confirm_receipt).getVisibility() == View.VISIBLE);

        row(onWay, 9001).findViewById(R.id.btn_confirm_receipt).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> serverOrder(9001).get("state").getAsInt() == 40);
        waitFor(() -> position(onWay, 9001) == -1);
    }

    /** Arrival from the detail: the arrive button sends /order/delivery and the page reloads. */
    @Test
    public void confirmsArrivalFromTheDetail() {
        MyFragmentActivity onWay = openTab(20, 9001);
        MyFragmentActivity detail = openDetail(onWay, 9001, "Zhang Wei");
        click(detail, R.id.btn_arrive);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> serverOrder(9001).get("state").getAsInt() == 30);
        waitFor(() -> view(detail, R.id.btn_receipt).getVisibility() == View.VISIBLE);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Cancelling a waiting order with a reason and a remark. */
    @Test
    public void cancelsAWaitingOrder() {
        MyFragmentActivity waiting = openTab(10, 9004);
        row(waiting, 9004).findViewById(R.id.btn_cancel).performClick();
        ShadowActivity.IntentForResult request = nextRequest(waiting);
        assertEquals(CancelOrderActivity.class.getName(), request.intent.getComponent().getClassName());
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, request.intent).setup().get();
        ((RadioButton) ((RadioGroup) view(cancel, R.id.rg_cancel_reason)).getChildAt(1)).setChecked(true);
        type(cancel, R.id.et_cancel_remark, "found a truck");
        click(cancel, R.id.btn_submit);
        waitFor(cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertEquals(10, shadowOf(cancel).getResultIntent().getIntExtra("state", 0));
        JsonObject order = serverOrder(9004);
        assertEquals(0, order.get("state").getAsInt());
        assertEquals(2, order.get("cancelReason").getAsInt());
        assertEquals("found a truck", order.get("cancelRemark").getAsString());

        returnResult(waiting, request, cancel);
        waitFor(() -> position(waiting, 9004) == -1);

        // the cancelled order is listed under done, its detail shows the cancel panel
        MyFragmentActivity done = openTab(40, 9004);
        openDetail(done, 9004, "found a truck");
    }

    /** The cancel screen refuses to send without a reason. */
    @Test
    public void cancelNeedsAReason() {
        MyFragmentActivity waiting = openTab(10, 9004);
        row(waiting, 9004).findViewById(R.id.btn_cancel).performClick();
        ShadowActivity.IntentForResult request = nextRequest(waiting);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, request.intent).setup().get();
        click(cancel, R.id.btn_submit);
        assertEquals("Choose a cancel reason", ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());
        assertEquals(10, serverOrder(9004).get("state").getAsInt());
    }

    /** Rating the driver of a done order. */
    @Test
    public void ratesTheDriverOfADoneOrder() {
        MyFragmentActivity done = openTab(40, 9003);
        row(done, 9003).findViewById(R.id.btn_evaluate).performClick();
        ShadowActivity.IntentForResult request = nextRequest(done);
        assertEquals(OrderEvaluateFragment.class, request.intent.getSerializableExtra("fragment"));
        MyFragmentActivity evaluate = openRequested(done, request);
        ((RadioButton) view(evaluate, R.id.rb_evaluate_good)).setChecked(true);
        type(evaluate, R.id.et_evaluate, "fast and careful");
        click(evaluate, R.id.btn_commit);
        waitFor(evaluate::isFinishing);
        JsonObject order = serverOrder(9003);
        assertEquals(1, order.get("commentFlag").getAsInt());
        assertEquals("fast and careful", order.getAsJsonArray("comments").get(0).getAsJsonObject().get("commentContent").getAsString());

        returnResult(done, request, evaluate);
        waitFor(() -> row(done, 9003).findViewById(R.id.btn_evaluate).getVisibility() == View.GONE);

        // the comment panel of the detail lists the rating
        MyFragmentActivity detail = openDetail(done, 9003, "Wang Qiang");
        ListView comments = view(detail, R.id.lv_driver_info);
        assertEquals(1, comments.getAdapter().getCount());
        assertNotNull(findText(comments.getAdapter().getView(0, null, comments), "fast and careful"));
    }

    /** The rating screen sends nothing without a rating. */
    @Test
    public void ratingNeedsAScore() {
        MyFragmentActivity done = openTab(40, 9003);
        row(done, 9003).findViewById(R.id.btn_evaluate).performClick();
        MyFragmentActivity evaluate = openRequested(done, nextRequest(done));
        type(evaluate, R.id.et_evaluate, "no score");
        click(evaluate, R.id.btn_commit);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(evaluate.isFinishing());
        assertFalse(serverOrder(9003).has("comments"));
    }

    /** The phone icon of a row dials the driver. */
    @Test
    public void callsTheDriver() {
        MyFragmentActivity onWay = openTab(20, 9001);
        drainStarted(onWay);
        row(onWay, 9001).findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(onWay).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getData().toString());
    }

    /** Position, track, certificates and bonus link on the detail of an order on the way. */
    @Test
    public void showsTheDriverPositionTrackCertificatesAndBonusRules() {
        MyFragmentActivity onWay = openTab(20, 9001);
        MyFragmentActivity detail = openDetail(onWay, 9001, "Zhang Wei");

        // position fetched, reverse geocoded, shown; tapping it opens the map
        drainStarted(detail);
        TextView location = view(detail, R.id.tv_location);
        waitFor(() -> location.getText().toString().startsWith("位置："));
        location.performClick();
        Intent locate = shadowOf(detail).getNextStartedActivity();
        assertEquals(DriverLocateFragment.class, locate.getSerializableExtra("fragment"));
        GeoPoint point = (GeoPoint) locate.getSerializableExtra("driverPosition");
        assertTrue(point.getLatitude() > 0);
        MyFragmentActivity map = open(locate);
        BaiduMap baiduMap = ((MapView) view(map, R.id.view_map_view)).getMap();
        assertTrue(hasOverlay(baiduMap, MarkerOptions.class));

        // the track since the order was added, as a polyline with markers
        drainStarted(detail);
        click(detail, R.id.btn_to_location_history);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent history = shadowOf(detail).getNextStartedActivity();
        assertEquals(DriverHistoryFragment.class, history.getSerializableExtra("fragment"));
        MyFragmentActivity track = open(history);
        BaiduMap trackMap = ((MapView) view(track, R.id.bmapView)).getMap();
        assertTrue(hasOverlay(trackMap, PolylineOptions.class));
        assertTrue(hasOverlay(trackMap, MarkerOptions.class));
        // a last position without a GPS fix (0, 0) is left out of the track
        CargoTracking tracking = (CargoTracking) history.getSerializableExtra("history");
        int markers = count(trackMap, MarkerOptions.class);
        tracking.getPositions().add(new CargoTracking.PositionPoint());
        history.putExtra("history", tracking);
        assertEquals(markers, count(((MapView) view(open(history), R.id.bmapView)).getMap(), MarkerOptions.class));

        // certificate pictures from the file server, opened in the pager
        drainStarted(detail);
        GridView certificates = view(detail, R.id.gv_driver_certi);
        assertEquals(3, certificates.getAdapter().getCount());
        certificates.getAdapter().getView(0, null, certificates);
        clickItem(certificates, 1);
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReviewCertisActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, review.getIntExtra(ReviewCertisActivity.EXTRA_POSITION, -1));
        ArrayList<String> urls = review.getStringArrayListExtra(ReviewCertisActivity.EXTRA_URLS);
        assertEquals("/certi/7001-truck.png", urls.get(1));
        Robolectric.buildActivity(ReviewCertisActivity.class, review).setup();
        waitFor(() -> logged("/file/certi/7001-truck.png"));

        // the bonus link of the payment panel opens the rules page
        drainStarted(detail);
        TextView bonus = findBonusLink(decor(detail));
        assertNotNull(bonus);
        Spanned text = (Spanned) bonus.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(bonus);
        Intent rules = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebFragment.class, rules.getSerializableExtra("fragment"));
        assertNotNull(rules.getStringExtra("url"));

        // closing the detail stops the refresh thread of the driver's marker on its map
        int refreshing = markerThreads();
        assertTrue(refreshing > 0);
        detail.getSupportFragmentManager().beginTransaction().remove(fragment(detail)).commitNow();
        waitFor(() -> markerThreads() == refreshing - 1);
    }

    /** A payment voucher (picture and remark) uploaded for an order on the way. */
    @Test
    public void uploadsAPaymentVoucher() throws Exception {
        MyFragmentActivity onWay = openTab(20, 9002);
        row(onWay, 9002).findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult request = nextRequest(onWay);
        MyFragmentActivity upload = openRequested(onWay, request);
        pickAndCrop(upload);
        type(upload, R.id.et_remark, "paid by transfer");
        click(upload, R.id.btn_confirm);
        waitFor(upload::isFinishing);
        JsonObject order = serverOrder(9002);
        assertEquals(1, order.get("freightFlag").getAsInt());
        assertEquals("paid by transfer", order.get("freightRemark").getAsString());
        assertTrue(order.get("freightUrl").getAsString().startsWith("freight/9002-"));
    }

    /** Picture from the gallery (a PNG file), cropped and saved in CropImageUI. */
    private static void pickAndCrop(MyFragmentActivity upload) throws Exception {
        // a device with its storage mounted (photos go to the uploads directory there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        click(upload, R.id.img);
        latestDialogView().findViewById(R.id.btn_2).performClick();
        idle();
        ShadowActivity.IntentForResult gallery = nextRequest(upload);
        assertNotNull(gallery);
        java.io.File png = java.io.File.createTempFile("voucher", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3598D9);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        idle();
        ShadowActivity.IntentForResult crop = nextRequest(upload);
        assertNotNull(crop);
        Activity cropUi = Robolectric.buildActivity(com.lib.fentadex.common.ui.cropImage.CropImageUI.class, crop.intent).setup().get();
        cropUi.findViewById(R.id.save).performClick();
        waitFor(cropUi::isFinishing);
        returnResult(upload, crop, cropUi);
    }

    private boolean logged(String prefix) {
        synchronized (server) {
            for (String line : server.log) {
                if (line.contains(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int count(BaiduMap map, Class<?> type) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            n += type.isInstance(o.getOptions()) ? 1 : 0;
        }
        return n;
    }

    /** Threads that move the driver's marker on a detail screen's map. */
    private static int markerThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.getClass().getSimpleName().equals("MarkerRefreshThread") ? 1 : 0;
        }
        return n;
    }

    private static boolean hasOverlay(BaiduMap map, Class<?> type) {
        return count(map, type) > 0;
    }

    private static TextView findBonusLink(View root) {
        List<TextView> found = new ArrayList<TextView>();
        collect(root, found);
        for (TextView t : found) {
            if (t.getId() == R.id.txtRedBag && t.getText() instanceof Spanned && t.isShown()) {
                return t;
            }
        }
        return null;
    }

    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
