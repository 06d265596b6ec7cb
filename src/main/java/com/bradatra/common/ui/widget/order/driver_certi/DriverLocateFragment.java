/*
 * Shows a driver's details, a marker at the driver's reported position and the address of that
 * position. initArguments reads the driver and the position. onCreateView inflates the layout once
 * and then runs initView, which binds the fields. When the position is usable, initView hands it
 * to DriverLocationMarker to centre the map and start its refresh thread. It also asks
 * ReverseGeocoder for an address, which DriverLocateCallback writes into addressView. Pause stops
 * the marker thread and resume starts it again.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ui.base.BaseFragment;
import app.util.UiHelper;
import app.util.UniqueIds;
import app.util.Validator;
import app.util2.TruckLabels;
import freight.DriverTruck;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.bradatra.common.R;

public class DriverLocateFragment extends BaseFragment {

	private DriverTruck driverInfo;
	private GeoPoint driverPosition;
	private DriverLocationMarker markerController = new DriverLocationMarker();
	private MapView mapView;
	private View positionView;
	/**
	 * Package-visible so that DriverLocateCallback can set the geocoded address.
	 */
	TextView addressView;
	BaiduMap baiduMap;
	ReverseGeocoder reverseGeocoder;

	private Button callButton;
	private Button confirmButton;
	private View rootView2;

	private void initView() {
		mapView = (MapView) rootView2.findViewById(R.id.view_map_view);
		positionView = rootView2.findViewById(R.id.ll_position);
		addressView = (TextView) rootView2.findViewById(R.id.tv_address);
		((TextView) rootView2.findViewById(R.id.tv_driver_telephone)).setText(driverInfo.getTelephone());
		((TextView) rootView2.findViewById(R.id.tv_truck_number)).setText(driverInfo.getTruckNumber());
		((TextView) rootView2.findViewById(R.id.tv_truck_name)).setText(driverInfo.getDriverName());
		((TextView) rootView2.findViewById(R.id.tv_truck_type)).setText(TruckLabels.describeBodyTypeFull(driverInfo.getTruckType()));
		((TextView) rootView2.findViewById(R.id.tv_truck_length)).setText(TruckLabels.formatLength(Validator.trimTrailingZeros(driverInfo.getTruckLength() + "")));
		((ImageView) rootView2.findViewById(R.id.img_avatar)).setImageResource(R.drawable.img_default_driver_avatar);
		rootView2.findViewById(R.id.btn_call_driver).setOnClickListener(this);
		baiduMap = mapView.getMap();
		reverseGeocoder = new ReverseGeocoder(getActivity());

		confirmButton = (Button) rootView2.findViewById(R.id.btn_confirm_over);
		confirmButton.setOnClickListener(this);
		// Accepts the position when either coordinate is positive, while ReverseGeocoder needs
		// both to be positive. Example: latitude 0 and longitude 116 shows the marker, but the
		// geocoder answers at once with its invalid-location text.
		if (driverPosition.getLatitude() > 0 || driverPosition.getLongitude() > 0) {
			markerController.setMap(baiduMap);
			markerController.setDriverPosition(driverPosition);
			markerController.centerMap();
			markerController.startRefreshThread();
			positionView.setVisibility(View.VISIBLE);
			// UniqueIds.nextId tags the request; DriverLocateCallback does not use the id.
			reverseGeocoder.requestAddressWithTimeout(UniqueIds.nextId(), driverPosition.getLongitude(), driverPosition.getLatitude(), new DriverLocateCallback(this));
		}
		else {
			// Without setMap, the marker thread that onResume starts finds no map and stops after
			// one pass.
			addressView.setText(R.string.order_position_fetch_failed);
		}
	}

	@Override
	protected void initArguments(Bundle arguments) {
		// Both casts throw on a wrongly typed argument, and initView dereferences both values, so
		// both arguments must be present.
		driverInfo = (DriverTruck) arguments.getSerializable("driverInfo");
		driverPosition = (GeoPoint) arguments.getSerializable("driverPosition");
	}

	@Override
	protected void onButtonClick(int id) {
		// Only the call button's id is acted on.
		if (id == R.id.btn_call_driver) {
			UiHelper.dialIfValid(getActivity(), driverInfo.getTelephone());
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept when the view is recreated, but initView still runs every time,
		// building a new ReverseGeocoder and repeating the setup.
		if (rootView2 == null) {
			rootView2 = inflater.inflate(R.layout.fragment_locate_driver, container, false);
		}
		setupTitle(rootView2, R.string.manage_truck_in_road);
		initView();
		return rootView2;
	}

	@Override
	public void onPause() {
		super.onPause();
		markerController.stop();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// startRefreshThread returns early while a thread is already running, so resuming right
		// after initView does not start a second thread.
		markerController.start();
		mapView.onResume();
	}

	@Override
	public void onDestroy() {
		// mapView is null if the view was never created.
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}
}
