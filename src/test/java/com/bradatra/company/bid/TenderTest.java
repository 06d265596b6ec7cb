package com.bradatra.company.bid;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.company.R;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.google.gson.JsonObject;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import api.TenderApi;
import callback.ListCallback;
import co.ApiResponse;
import order.AddBidFragment;
import order.MyBidFragment;
import order.TenderDetailFragment;
import stubserver.StubServer;
import stubserver.TenderEndpoints;
import ui.base.WebFragment;

import static com.bradatra.company.support.CargoTestSupport.*;
import static com.bradatra.company.support.StubServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish/edit a tender, my tenders and tender detail, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class TenderTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerSupport.server();
        login();
    }

    private Map<Long, JsonObject> tenders() {
        return TenderEndpoints.tenders(server.state);
    }

    /** Picks the day today + days in the date dialog the view opens. */
    private static void pickDate(MyFragmentActivity activity, int viewId, int days) {
        click(activity, viewId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void fillForm(MyFragmentActivity activity, String contact) {
        type(activity, R.id.et_bid_contact, contact);
        type(activity, R.id.et_bid_phone, "13800000001");
        type(activity, R.id.et_start_loc, "Nanjing");
        type(activity, R.id.et_end_loc, "Suzhou");
        type(activity, R.id.et_total_weight, "12.5");
        type(activity, R.id.et_total_volume, "30");
        type(activity, R.id.et_frequency, "4");
        type(activity, R.id.et_comment, "weekly");
    }

    private static boolean alertShows(MyFragmentActivity activity, int stringId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && findText(dialog.getWindow().getDecorView(), activity.getString(stringId)) != null;
    }

    private long publish(String start, String remark) {
        boolean[] done = {false};
        TenderApi.createTender("Demo Logistics", remark, 2, 1, "2030-01-01", "2030-02-01", "2030-01-15", 3000, 1250,
                13800000001L, start, "Suzhou", new ListCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
        long id = 0;
        for (long k : tenders().keySet()) {
            id = Math.max(id, k);
        }
        return id;
    }

    @Test
    public void publishingSendsTheFormAndOpensMyTenders() {
        MyFragmentActivity activity = open(AddBidFragment.class, null);
        fillForm(activity, "Demo Logistics");
        pickDate(activity, R.id.tv_start_time, 2);
        pickDate(activity, R.id.tv_end_time, 20);
        pickDate(activity, R.id.tv_bid_end_time, 10);
        ((android.widget.RadioButton) view(activity, R.id.rb_pay_monthly_true)).setChecked(true);
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.btn_commit);
        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.tender_success), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBidFragment.class, next.getSerializableExtra("fragment"));
        assertEquals(1, tenders().size());
        JsonObject t = tenders().values().iterator().next();
        assertEquals("Nanjing", t.get("start").getAsString());
        assertEquals(1250, t.get("weight").getAsInt());
        assertEquals(3000, t.get("volume").getAsInt());
        assertEquals(4, t.get("frequency").getAsInt());
        assertEquals(1, t.get("payment").getAsInt());
        assertTrue(t.get("endTime").getAsLong() > t.get("startTime").getAsLong());
    }

    @Test
    public void anEndDateBeforeTheStartIsRefused() {
        MyFragmentActivity activity = open(AddBidFragment.class, null);
        fillForm(activity, "Demo Logistics");
        pickDate(activity, R.id.tv_end_time, 5);
        pickDate(activity, R.id.tv_start_time, 10);
        pickDate(activity, R.id.tv_bid_end_time, 3);
        click(activity, R.id.btn_commit);
        assertTrue(alertShows(activity, R.string.end_date_before_start_error));
        assertEquals(0, tenders().size());
    }

    @Test
    public void anEmptyContactOrAPhoneWithDashesIsRefused() {
        MyFragmentActivity activity = open(AddBidFragment.class, null);
        fillForm(activity, "");
        click(activity, R.id.btn_commit);
        assertTrue(alertShows(activity, R.string.enter_contact_name));
        type(activity, R.id.et_bid_contact, "Demo Logistics");
        type(activity, R.id.et_bid_phone, "138-0000-0001");
        click(activity, R.id.btn_commit);
        assertTrue(alertShows(activity, R.string.enter_correct_phone));
        assertEquals(0, tenders().size());
    }

    @Test
    public void myTendersEditsAndDeletesATender() {
        long id = publish("Hefei", "first");
        MyFragmentActivity activity = open(MyBidFragment.class, null);
        MyBidFragment fragment = fragment(activity);
        waitFor(() -> fragment.items.size() == 1);
        ListView list = fragment.listView;
        click(activity, R.id.btn_right_text);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Hefei", ((TextView) row.findViewById(R.id.tv_start_city)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_edit).getVisibility());

        // edit: the detail is loaded, then the form opens filled with it
        row.findViewById(R.id.img_edit).performClick();
        ShadowActivity.IntentForResult[] request = {null};
        waitFor(() -> (request[0] = nextRequest(activity)) != null);
        assertEquals(AddBidFragment.class, request[0].intent.getSerializableExtra("fragment"));
        MyFragmentActivity form = open(request[0].intent);
        assertEquals("Hefei", ((TextView) view(form, R.id.et_start_loc)).getText().toString());
        assertEquals("12.5", ((TextView) view(form, R.id.et_total_weight)).getText().toString());
        type(form, R.id.et_start_loc, "Wuhu");
        click(form, R.id.btn_commit);
        waitFor(() -> form.isFinishing());
        assertEquals(form.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Wuhu", tenders().get(id).get("start").getAsString());
        // the monthly payment shown in the form is what is sent
        assertEquals(1, tenders().get(id).get("payment").getAsInt());
        returnResult(activity, request[0], form);
        waitFor(() -> fragment.items.size() == 1 && "Wuhu".equals(fragment.items.get(0).getStart()));

        // delete
        click(activity, R.id.btn_right_text);
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.img_delete).performClick();
        waitFor(() -> tenders().isEmpty() && fragment.items.isEmpty());
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsTheTenderAndItsProtocol() {
        long id = publish("Hefei", "weekly run");
        Bundle args = new Bundle();
        args.putLong("id", id);
        MyFragmentActivity activity = open(TenderDetailFragment.class, args);
        waitFor(() -> "Hefei".equals(((TextView) view(activity, R.id.tv_start_place)).getText().toString()));
        assertEquals("Suzhou", ((TextView) view(activity, R.id.tv_end_place)).getText().toString());
        assertEquals(activity.getString(R.string.pay_in_month), ((TextView) view(activity, R.id.tv_payment_info)).getText().toString());
        // loading the detail must not delete the tender
        assertEquals(1, tenders().size());
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.id.btn_protocol);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertNotNull("protocol not opened", web);
        assertEquals(WebFragment.class, web.getSerializableExtra("fragment"));
        assertEquals(server.baseUrl() + "/tender/protocol/" + id, web.getStringExtra("url"));
    }
}
