package com.bradatra.company.cargo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bradatra.common.ui.widget.DatePickerDialog2;
import com.bradatra.common.ui.widget.WheelView;
import com.bradatra.company.R;
import com.bradatra.company.data.provider.MyCompanyProvider;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lib.fentadex.common.ui.placepicker.PlaceInfo;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.model.CityInfo;
import app.model.LocationTable;
import app.pref.AppPrefs;
import app.ui.PlacePickerFragment;
import app.ui2.CityPicker;
import com.bradatra.company.data.provider.PlaceRepository;
import freight.CargoInfo;
import order.CargoEditLauncher;
import order.OrderDetailFragment2;
import order.PoiSearchFragment;
import stubserver.CargoEndpoints;
import stubserver.StubServer;

import static com.bradatra.company.support.CargoTestSupport.*;
import static com.bradatra.company.support.StubServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing cargo: the two form steps, their pickers, and the order on the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CargoPublishTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerSupport.server();
        // Android starts the manifest's providers with the process; Robolectric only on request
        Robolectric.setupContentProvider(MyCompanyProvider.class, MyCompanyProvider.authority);
        login();
    }

    @After
    public void tearDown() {
        System.clearProperty(LocationClient.FIX_PROPERTY);
    }

    private MyFragmentActivity openPublishTab() {
        return open(CargoEditLauncher.class, new Bundle());
    }

    /** Start/end city through the place picker: province, city and county columns. */
    private void pickPlace(Activity form, int button, String province, String city, String county) {
        click(form, button);
        ShadowActivity.IntentForResult request = nextRequest(form);
        MyFragmentActivity picker = openRequested(form, request);
        clickRow(view(picker, R.id.province_picker), province);
        clickRow(view(picker, R.id.city_picker), city);
        clickRow(view(picker, R.id.county_picker), county);
        assertTrue(picker.isFinishing());
        returnResult(form, request, picker);
    }

    private void pickDate(Activity form) {
        click(form, R.id.tv_load_date);
        DatePickerDialog2 dialog = (DatePickerDialog2) ShadowDialog.getLatestDialog();
        // next month, its first day, first period: always a valid load date
        List<WheelView> wheels = wheels(dialog);
        wheels.get(0).setSeletion(1);
        wheels.get(1).setSeletion(0);
        wheels.get(2).setSeletion(0);
        confirm(dialog);
    }

    private void pickTruck(Activity form, String length, int typeIndex) {
        click(form, R.id.et_truck_length);
        ShadowActivity.IntentForResult request = nextRequest(form);
        MyFragmentActivity picker = openRequested(form, request);
        GridView lengths = view(picker, R.id.grid_truck_length);
        String[] labels = picker.getResources().getStringArray(R.array.select_truck_lengths_array);
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(length)) {
                clickItem(lengths, i);
            }
        }
        clickItem((GridView) view(picker, R.id.grid_truck_type), typeIndex);
        click(picker, R.id.textView);
        assertTrue(picker.isFinishing());
        returnResult(form, request, picker);
    }

    private static AdapterView<?> findAdapterView(View root) {
        if (root instanceof AdapterView) {
            return (AdapterView<?>) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = findAdapterView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The cargo the form is filling (the form keeps it to itself). */
    private static CargoInfo cargo(Activity form) {
        try {
            Field field = app.ui.CargoPublishFragment.class.getDeclaredField("cargo");
            field.setAccessible(true);
            return (CargoInfo) field.get(fragment((MyFragmentActivity) form));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void pickUnloadType(Activity form, int index) {
        click(form, R.id.et_unload_type);
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        clickItem(findAdapterView(popup.getContentView()), index);
    }

    private void fillStep1(Activity form) {
        pickPlace(form, R.id.btn_start_city, "浙江省", "杭州市", "西湖区");
        type(form, R.id.edit_load_address, "文三路90号");
        // leaving the load address geocodes it
        View loadAddress = view(form, R.id.edit_load_address);
        loadAddress.getOnFocusChangeListener().onFocusChange(loadAddress, false);
        waitFor(() -> cargo(form).getLat() != 0);
        pickPlace(form, R.id.btn_end_city, "广东省", "深圳市", "南山区");
        type(form, R.id.et_unload_address, "科技园南区");
        pickDate(form);
        type(form, R.id.et_goods_name, "钢材");
        pickTruck(form, "9.6", 1);
        pickUnloadType(form, 0);
        type(form, R.id.et_truck_count, "2");
        type(form, R.id.et_weight, "12.5");
        type(form, R.id.et_volume, "30");
    }

    /** Both steps filled with every picker, published, the detail opened. */
    @Test
    public void publishesCargoFromBothSteps() {
        MyFragmentActivity form = openPublishTab();
        fillStep1(form);
        String dateLabel = ((TextView) view(form, R.id.tv_load_date)).getText().toString();
        click(form, R.id.btn_submit);

        ShadowActivity.IntentForResult step2Request = nextRequest(form);
        MyFragmentActivity step2 = openRequested(form, step2Request);
        ((CheckBox) view(step2, R.id.chb_pay_prepaid)).setChecked(true);
        type(step2, R.id.et_pay_prepaid_freight, "500");
        type(step2, R.id.et_expect_freight, "3000");
        ((CheckBox) view(step2, R.id.chb_needReceipt)).setChecked(true);
        type(step2, R.id.et_description, "轻放");
        click(step2, R.id.btn_publish);

        waitFor(() -> !CargoEndpoints.orders(server.state).isEmpty());
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(latestDialogView(), step2.getString(R.string.publish_success)) != null);
        JsonObject order = CargoEndpoints.orders(server.state).values().iterator().next();
        assertEquals(330106, order.get("startCity").getAsInt());
        assertEquals(440305, order.get("endCity").getAsInt());
        assertEquals("文三路90号", order.get("loadAddress").getAsString());
        assertEquals("科技园南区", order.get("unloadingAdress").getAsString());
        assertEquals("钢材", order.get("goodsName").getAsString());
        assertEquals(2, order.get("truckCount").getAsInt());
        assertEquals(12.5, order.get("goodsWeight").getAsDouble(), 0.001);
        assertEquals(30, order.get("goodsCapacity").getAsDouble(), 0.001);
        assertEquals(9.6, order.get("truckLength").getAsDouble(), 0.001);
        assertEquals(1, order.get("truckType").getAsInt());
        assertEquals(0, order.get("unloadingType").getAsInt());
        assertTrue(dateLabel.startsWith(order.get("loadDate").getAsString()));
        assertEquals(300000, order.get("expectFreight").getAsInt());
        assertEquals(30.2592, order.get("lat").getAsDouble(), 0.0001);
        assertEquals(120.13, order.get("lon").getAsDouble(), 0.0001);
        assertEquals(1, order.get("needReceipt").getAsInt());
        assertEquals("轻放", order.get("description").getAsString());
        JsonArray plans = order.getAsJsonArray("payPlanDTOList");
        assertEquals(1, plans.size());
        assertEquals(1, plans.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(3, plans.get(0).getAsJsonObject().get("mode").getAsInt());
        assertEquals(50000, plans.get(0).getAsJsonObject().get("bradatraSerial").getAsInt());

        // success dialog: OK closes step 2 with result 1 and opens the new order's detail
        findText(latestDialogView(), step2.getString(R.string.ok)).performClick();
        idle();
        assertTrue(step2.isFinishing());
        assertEquals(1, shadowOf(step2).getResultCode());
        Intent detail = shadowOf(step2).getNextStartedActivity();
        assertEquals(OrderDetailFragment2.class, detail.getSerializableExtra("fragment"));
        assertEquals(order.get("orderId").getAsLong(), detail.getLongExtra("id", 0));

        // the form is cleared, and the places are offered as recent places next time
        returnResult(form, step2Request, step2);
        assertEquals("", ((TextView) view(form, R.id.et_goods_name)).getText().toString());
        click(form, R.id.btn_start_city);
        MyFragmentActivity picker = openRequested(form, nextRequest(form));
        assertNotNull(findText(view(picker, R.id.city_picker), "文三路90号"));
    }

    /** Back on step 2 hands the edited cargo back to step 1. */
    @Test
    public void backFromStep2ReturnsTheCargo() {
        MyFragmentActivity form = openPublishTab();
        fillStep1(form);
        click(form, R.id.btn_submit);
        MyFragmentActivity step2 = openRequested(form, nextRequest(form));
        type(step2, R.id.et_description, "改过的备注");
        // a keyboard that composes words commits the word over itself, cursor at its end
        EditText remark = view(step2, R.id.et_description);
        remark.setSelection(remark.length());
        remark.getText().replace(0, remark.length(), "改过的备注");
        type(step2, R.id.et_expect_freight, "120.5");
        // the remark field refuses emoji and keeps the text from before
        type(step2, R.id.et_description, "改过的备注\uD83D\uDE00");
        click(step2, R.id.btn_left);
        assertTrue(step2.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        CargoInfo cargo = (CargoInfo) shadowOf(step2).getResultIntent().getSerializableExtra("cargo");
        assertEquals("改过的备注", cargo.getDescription());
        assertEquals(12050, cargo.getExpectFreight());
        assertEquals("钢材", cargo.getGoodsName());
        assertTrue(CargoEndpoints.orders(server.state).isEmpty());
    }

    /** Step 1's own check: no start city chosen. */
    @Test
    public void step1RefusesMissingStartCity() {
        MyFragmentActivity form = openPublishTab();
        type(form, R.id.et_goods_name, "钢材");
        click(form, R.id.btn_submit);
        assertNotNull(findText(latestDialogView(), form.getString(R.string.chose_start_loc)));
        assertNull(nextRequest(form));
    }

    /** The place picker's current location comes from the Baidu fix and the bundled regions. */
    @Test
    public void placePickerOffersTheCurrentLocation() {
        System.setProperty(LocationClient.FIX_PROPERTY, "22.53,113.93");
        Bundle args = new Bundle();
        args.putString(PlacePickerFragment.EXTRA_TITLE, "start");
        args.putBoolean(PlacePickerFragment.EXTRA_IS_START, true);
        args.putBoolean(PlacePickerFragment.EXTRA_SHOW_LOCATION, true);
        args.putSerializable(PlacePickerFragment.EXTRA_DATA_PLACE, new PlaceInfo());
        MyFragmentActivity picker = open(PlacePickerFragment.class, args);
        click(picker, R.id.tv_location_position);
        waitFor(() -> ((TextView) picker.findViewById(R.id.tv_location)).getText().toString().contains("南山区"));
        click(picker, R.id.tv_location);
        assertTrue(picker.isFinishing());
        PlaceInfo place = (PlaceInfo) shadowOf(picker).getResultIntent()
                .getSerializableExtra(PlacePickerFragment.EXTRA_DATA_PLACE);
        assertEquals("440305", place.getId());
        assertEquals(22.53, place.getLatitude(), 0.0001);
    }

    /** Re-publishing fills step 1 from /order/cargo and hands the cargo to step 2. */
    @Test
    public void republishPrefillsTheForm() {
        JsonObject order = new JsonObject();
        long id = server.state.nextId();
        order.addProperty("orderId", id);
        order.addProperty("companyId", 501);
        order.addProperty("startCity", 320102);
        order.addProperty("endCity", 330203);
        order.addProperty("loadAddress", "中山路1号");
        order.addProperty("unloadingAdress", "解放南路2号");
        order.addProperty("goodsName", "家具");
        order.addProperty("goodsWeight", 5);
        order.addProperty("truckType", 3);
        order.addProperty("truckLength", 6.8);
        order.addProperty("truckCount", 1);
        order.addProperty("unloadingType", 1);
        order.add("payPlanDTOList", new JsonArray());
        CargoEndpoints.orders(server.state).put(id, order);

        Bundle args = new Bundle();
        args.putLong("orderId", id);
        args.putInt("tabState", 1);
        MyFragmentActivity form = open(CargoEditLauncher.class, args);
        waitFor(() -> "家具".equals(((TextView) form.findViewById(R.id.et_goods_name)).getText().toString()));
        assertEquals("江苏省/南京市/玄武区", ((TextView) view(form, R.id.btn_start_city)).getText().toString());
        assertEquals("中山路1号", ((TextView) view(form, R.id.edit_load_address)).getText().toString());
        click(form, R.id.btn_submit);
        ShadowActivity.IntentForResult request = nextRequest(form);
        assertNotNull(request);
        CargoInfo cargo = (CargoInfo) request.intent.getSerializableExtra("cargo");
        assertEquals(320102, cargo.getStartCity());
        assertEquals(330203, cargo.getEndCity());
        assertEquals("家具", cargo.getGoodsName());
        assertEquals(3, cargo.getTruckType());
    }

    /** The load address comes from the POI search and is kept as a recent address. */
    @Test
    public void loadAddressFromPoiSearch() {
        MyFragmentActivity form = openPublishTab();
        pickPlace(form, R.id.btn_start_city, "浙江省", "杭州市", "西湖区");
        click(form, R.id.edit_load_address);
        ShadowActivity.IntentForResult request = nextRequest(form);
        assertEquals(PoiSearchFragment.class, request.intent.getSerializableExtra("fragment"));
        MyFragmentActivity search = openRequested(form, request);
        type(search, R.id.et_input, "余杭");
        ListView list = view(search, R.id.list);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() > 0);
        clickItem(list, list.getHeaderViewsCount());
        assertTrue(search.isFinishing());
        returnResult(form, request, search);
        assertEquals("浙江省杭州市余杭区", ((TextView) view(form, R.id.edit_load_address)).getText().toString());

        Cursor cursor = context().getContentResolver().query(MyCompanyProvider.getContentUri(LocationTable.class),
                null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("余杭区", cursor.getString(cursor.getColumnIndex(LocationTable.COLUMN_NAME)));
        cursor.close();
    }

    /** The level-by-level city picker and its located start city. */
    @Test
    public void cityPickerWalksLevelsAndLocates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<CityInfo> selected = new ArrayList<>();
        CityPicker picker = new CityPicker(activity, cities -> {
            selected.clear();
            selected.addAll(cities);
        });
        picker.setVisible(true, true);
        GridView grid = (GridView) picker.getRootView().findViewById(R.id.city_select_grid_view);
        clickItem(grid, indexOf(grid, "浙江省"));
        clickItem(grid, indexOf(grid, "杭州市"));
        clickItem(grid, indexOf(grid, "余杭区"));
        assertEquals(4, selected.size());
        assertEquals("余杭区", selected.get(3).getName());
        assertEquals("浙江省-杭州市-余杭区", picker.getDisplayName());
        assertEquals(30.4212, selected.get(3).getLatitude(), 0.0001);

        AppPrefs.saveLocation(new double[]{121.55, 29.86});
        picker.locateCurrent();
        waitFor(() -> picker.getCurrent() != null && "宁波市".equals(picker.getCurrent().getName()));
        assertEquals(3302, AppPrefs.getLastCityId());
        assertEquals("浙江省", PlaceRepository.getInstance(activity).getParentPlace(picker.getCurrent()).getName());
    }

    private static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(grid.getAdapter().getItem(i)))) {
                return i;
            }
        }
        throw new AssertionError("no item " + name);
    }
}
