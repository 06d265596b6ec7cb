/*
 * Renders an order's drivers: bindData casts to a List and bindDriverList inflates one item per
 * DriverTruck, filling names, truck details, a special-car icon and a certificate photo grid. With
 * showLocation set, each item asks the subclass's requestDriverPosition for a position, delivered
 * to a DriverPositionHolder that writes a status or address and, for a one-entry list, adds a
 * Baidu map whose marker refresh thread is kept in marker and stopped on rebind or release.
 * History and call buttons get HistoryClickListener and CallDriverClickListener, and subclasses
 * supply both network requests. setOrderId and setShowLocation only affect items bound after they
 * are called.
 */
package orderpanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.UiHelper;
import app.util.UniqueIds;
import app.util.Validator;
import co.ActionCallback;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lib.fentadex.common.ui.NoScrollGridView;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.common.R;
import com.bradatra.common.ui.widget.order.driver_certi.DriverHistoryFragment;
import com.bradatra.common.ui.widget.order.driver_certi.DriverLocationMarker;
import com.bradatra.common.ui.widget.order.driver_certi.DriverPosition;
import com.bradatra.common.ui.widget.order.driver_certi.GeoPoint;
import com.bradatra.common.ui.widget.order.driver_certi.ImageGridController;
import com.bradatra.common.ui.widget.order.driver_certi.ReverseGeocoder;
import freight.CargoTracking;
import freight.DriverTruck;
import net.ErrorHandler;
import app.util2.TruckLabels;

import java.util.List;

public abstract class DriverListPanel<NET_DATA> extends BasePanel {
    private LinearLayout driverListContainer;
    /**
     * Package-visible so HistoryClickListener can pass it as the time of the track request; set
     * through setHistoryTime.
     */
    long historyTime;
    private boolean showLocation;
    /** The single driver's map marker, whose refresh thread stops when the panel is rebound or released. */
    private DriverLocationMarker marker;

    /**
     * Sent with every position request; it stays 0 until setOrderId is called.
     */
    private long orderId;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_driver_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        driverListContainer = (LinearLayout) view.findViewById(R.id.ll_driver_list);
    }

    @Override
    protected void bindData(Object drivers) {
        bindDriverList((List) drivers);
    }

    /**
     * 绑定整个司机列表
     */
    protected void bindDriverList(List<DriverTruck> drivers) {
        // The title is rebuilt from the list size, so an empty list shows a count of 0 and no
        // items.
        this.setTitle(getString(R.string.order_driver_title, drivers.size()));
        // The previous marker's refresh thread is stopped before the old items, including any map,
        // are removed.
        stopMarker();
        driverListContainer.removeAllViews();
        // With several drivers the head line is hidden and each item gets the driver_bg
        // background; a single driver keeps the head line and a plain white item.
        if (drivers.size() > 1) {
            hideChildViews(R.id.layout_head_line);
        } else {
            showChildViews(R.id.layout_head_line);
        }
        for (DriverTruck driver : drivers) {
            // Items are inflated with attachToRoot false, added explicitly, and bound only once
            // they are in the container.
            View driverView = LayoutInflater.from(context).inflate(getItemLayoutId(), driverListContainer, false);
            if (drivers.size() > 1) {
                driverView.findViewById(R.id.layout_driver_item).setBackgroundResource(R.drawable.driver_bg);
            } else {
                driverView.findViewById(R.id.layout_driver_item).setBackgroundColor(getColor(R.color.white));
            }
            driverListContainer.addView(driverView);
            bindDriverItem(driver, driverView);
        }
    }

    /**
     * 绑定一个司机
     */
    protected void bindDriverItem(final DriverTruck driver, View driverView) {
        ((ImageView) driverView.findViewById(R.id.img_avatar)).setImageResource(R.mipmap.img_default_driver_avatar);
        ((TextView) driverView.findViewById(R.id.tv_truck_name)).setText(driver.getDriverName());
        ((TextView) driverView.findViewById(R.id.tv_driver_telephone)).setText(driver.getTelephone());
        ((TextView) driverView.findViewById(R.id.tv_truck_number)).setText(driver.getTruckNumber());
        ((TextView) driverView.findViewById(R.id.tv_truck_length)).setText(TruckLabels.formatLength(Validator.trimTrailingZeros("" + driver.getTruckLength())));
        ((TextView) driverView.findViewById(R.id.tv_truck_type)).setText(TruckLabels.describeBodyTypeFull(driver.getTruckType()));

        // A 0 icon means no special type, so the layout's default image stays.
        int typeIcon = getTruckTypeIcon(driver.getCarType());
        if (typeIcon != 0) {
            ((ImageView) driverView.findViewById(R.id.imgzhuan)).setImageResource(typeIcon);
        }


        // 如果显示位置
        if (showLocation) {
            // Location widgets are made visible only here; without showLocation they keep the
            // layout's own visibility.
            final TextView locationTxt = (TextView) driverView.findViewById(R.id.tv_location);
            locationTxt.setVisibility(View.VISIBLE);
            driverView.findViewById(R.id.ll_divider).setVisibility(View.VISIBLE);
            driverView.findViewById(R.id.rl_driver_location).setVisibility(View.VISIBLE);

            View historyBtn = driverView.findViewById(R.id.btn_to_location_history);
            // The driver rides on the button's tag, where HistoryClickListener reads it back.
            historyBtn.setTag(driver);

            historyBtn.setOnClickListener(new HistoryClickListener(this));

            // The item view itself becomes the container a map may later be inflated into.
            loadDriverPosition((ViewGroup) driverView, locationTxt, driver);
        }

        driverView.findViewById(R.id.btn_call_driver).setOnClickListener(new CallDriverClickListener(this, driver));

        RelativeLayout rl_driver_certi = (RelativeLayout) driverView.findViewById(R.id.rl_driver_certi);
        NoScrollGridView gridView = (NoScrollGridView) driverView.findViewById(R.id.gv_driver_certi);

        // Certificates are capped at the first 9 URLs and the column count follows the count: 7 or
        // 8 give 4 columns, 4 gives a 2×2 grid, and 1 to 3, 5, 6 or 9 give 3 columns, so 6 photos
        // form two rows of 3.
        List<String> picUrls = driver.getPicUrls();
        if (picUrls == null || picUrls.size() <= 0) {
            rl_driver_certi.setVisibility(View.GONE);
        } else {
            if (picUrls.size() > 9) {
                picUrls = picUrls.subList(0, 9);
            }

            rl_driver_certi.setVisibility(View.VISIBLE);
            int length = picUrls.size();
            if (length == 8 || length == 7 || length > 9) {
                gridView.setNumColumns(4);
            } else {
                if (length == 4) {
                    gridView.setNumColumns(2);
                } else {
                    gridView.setNumColumns(3);
                }
            }
            // A new ImageGridController is created on each bind and loads the URLs into the grid.
            ImageGridController gridController = new ImageGridController(gridView, context);
            gridController.addImages(picUrls);
        }


    }

    /**
     * Only carType 1 has an icon; 0 tells bindDriverItem to leave the image alone.
     */
    protected int getTruckTypeIcon(int carType) {
        switch (carType) {
            case 1:
                return R.mipmap.icon_specialcar;
            default:
                return 0;
        }
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }

    /**
     * 加载司机位置信息
     */
    protected void loadDriverPosition(ViewGroup parent, TextView positionView, DriverTruck driver) {
        // The callback comes from the overridable createPositionHolder, and the request carries
        // the driver id, the panel's orderId and the phone.
        ActionCallback<DriverPosition> holder = createPositionHolder(parent, positionView, driver);
        long driverId = driver.getDriverId();
        requestDriverPosition(holder, driverId, orderId, driver.getTelephone());
    }

    /**
     * Empty hook that CallDriverClickListener calls with the driver id before dialing; subclasses
     * may override it.
     */
    protected void onHistoryTimeChanged(long driverId) {

    }

    /**
     * 供子类实现创建一个 ActionCallback<DriverPosition>
     */
    protected ActionCallback createPositionHolder(ViewGroup parent, TextView positionView, DriverTruck driver) {
        return new DriverPositionHolder(parent, positionView, driver);
    }

    /**
     * {@link #loadDriverPosition(ViewGroup, android.widget.TextView, freight.DriverTruck)} 获取地图位置的回调。
     */
    protected class DriverPositionHolder extends ActionCallback<DriverPosition> {

        /**
         * The driver's item view, into which the map layout is inflated.
         */
        private final ViewGroup container;
        TextView positionView;
        DriverTruck driver;
        private BaiduMap map;
        /**
         * Each holder owns its own marker, which becomes the panel's marker only when a map is
         * actually shown.
         */
        private DriverLocationMarker mapOverlay = new DriverLocationMarker();
        // 所属的Panel
        final DriverListPanel panel = DriverListPanel.this;

        public DriverPositionHolder(ViewGroup container, TextView positionView, DriverTruck driver) {
            this.container = container;
            this.positionView = positionView;
            this.driver = driver;
        }

        @Override
        public void onFailure(int errCode, String errDesct, Exception e) {
            // A failed request both toasts the error description and turns the item's position
            // text red with the failure message.
            UiHelper.toast(context, errDesct);
            positionView.setTextColor(getColor(R.color.red));
            positionView.setText(R.string.order_position_fetch_failed);
        }

        @Override
        public void onSuccess(DriverPosition userData) {
            // A null position or a latitude or longitude of 0 or below counts as failure, so a 0,0
            // fix shows the same red message as an error.
            if (userData == null || userData.getLatitude() <= 0 || userData.getLongitude() <= 0) {//获取位置失败
                positionView.setTextColor(getColor(R.color.red));
                positionView.setText(R.string.order_position_fetch_failed);
            } else {
                //初始化地图
                if (((List) data).size() == 1) {
                    // The map is added only when data, cast to a List, has exactly one entry; it
                    // is inflated into this item's container and its zoom controls hidden.
                    LayoutInflater.from(context).inflate(R.layout.layout_driver_item_mapview, container);
                    MapView mapView = (MapView) container.findViewById(R.id.mapView);
                    mapView.setVisibility(View.VISIBLE);
                    mapView.showZoomControls(false);
                    this.map = mapView.getMap();
                    mapOverlay.setMap(map);
                    mapOverlay.setDriverPosition(new GeoPoint(userData.getLatitude(), userData.getLongitude()));
                    // The overlay is positioned and centered before its refresh thread starts, and
                    // is then stored in marker so stopMarker can end that thread.
                    mapOverlay.centerMap();
                    mapOverlay.startRefreshThread();
                    marker = mapOverlay;
                    // Touches on the map's first child pass through MapTouchListener, which keeps
                    // the enclosing ScrollView from intercepting them while the finger is down.
                    mapView.getChildAt(0).setOnTouchListener(new MapTouchListener(this));
                }

                // Whether or not a map was shown, the coordinates are reverse-geocoded under a
                // fresh UniqueIds id, with longitude passed before latitude, and
                // PositionResultCallback writes the address.
                ReverseGeocoder geocoder = new ReverseGeocoder(context);
                geocoder.requestAddressWithTimeout(UniqueIds.nextId(), userData.getLongitude(), userData.getLatitude(), new PositionResultCallback(this, userData));
            }
        }
    }

    private void stopMarker() {
        // Nulling the field makes repeated calls from rebind and release do nothing.
        if (marker != null) {
            marker.stop();
            marker = null;
        }
    }

    @Override
    public void release() {
        // Releasing the panel also ends any running marker thread.
        super.release();
        stopMarker();
    }

    class DriverHistoryCallback extends ErrorHandler<CargoTracking> {
        DriverTruck driver;

        public DriverHistoryCallback(DriverTruck driver) {
            this.driver = driver;
        }

        @Override
        public void onFailure(int errCode, String errDesct, Exception e) {
            // onReload runs on both outcomes, pairing with the onRefresh call HistoryClickListener
            // makes before the request.
            onReload();
            UiHelper.toast(context, errDesct);
        }

        @Override
        public void onSuccess(CargoTracking cargoTracking) {
            onReload();
            // A null tracking result or one without positions only shows a toast; otherwise
            // DriverHistoryFragment opens with the driver and tracking object under the keys
            // driver and history.
            if (cargoTracking == null || cargoTracking.getPositions() == null || cargoTracking.getPositions().isEmpty()) {
                UiHelper.toastRes(context, R.string.order_driver_position_history_empty);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("driver", driver);
                bundle.putSerializable("history", cargoTracking);
                MyFragmentActivity.start(context, DriverHistoryFragment.class, bundle);
            }


        }
    }

    /**
     * 请求订单历史轨迹。
     */
    protected abstract void requestOrderHistory(ErrorHandler holder, String phone, long time);

    /**
     * 请求用户位置信息。
     */
    protected abstract void requestDriverPosition(ActionCallback<DriverPosition> holder, long driverId, long orderId, String phone);

    /**
     * Overridable item layout; it must contain every view id bindDriverItem looks up, since each
     * lookup is used without a null check.
     */
    protected int getItemLayoutId() {
        return R.layout.layout_driver_panel_item;
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.img_driver_tag;
    }

    @Override
    protected int getToggleViewId() {
        return R.id.ll_driver_list;
    }

    /**
     * Read per item in bindDriverItem, so it must be set before bindData for locations to appear.
     */
    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }


}
