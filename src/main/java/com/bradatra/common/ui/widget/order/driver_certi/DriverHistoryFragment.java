/*
 * Shows a driver's details and a recorded track on a Baidu map. initArguments reads the driver and
 * history before onCreateView runs. The view then binds the driver fields. When the history has
 * positions, drawTrack filters the points, converts them with GeoUtils.toBaiduCoordinate, places a
 * marker for each kept point and joins them with a polyline. Each marker also widens boundsBuilder
 * and refits the map to it, so the view ends framed on every drawn point. The MapView is passed
 * the fragment's pause, resume and view-destroy events.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ui.base.BaseFragment;
import app.util.UiHelper;
import app.util.Validator;
import app.util2.GeoUtils;
import app.util2.TruckLabels;
import freight.CargoTracking;
import freight.CargoTracking.PositionPoint;
import freight.DriverTruck;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bradatra.common.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DriverHistoryFragment extends BaseFragment {

	public static final String ARG_DRIVER = "driver";
	public static final String ARG_HISTORY = "history";

	/**
	 * Two points within this many degrees of each other in both latitude and longitude count as
	 * the same place; see isClose.
	 */
	private static final double POSITION_EPSILON = 0.0002;

	DriverTruck driver;
	private CargoTracking history;
	private MapView mapView;
	private BaiduMap baiduMap;
	BitmapDescriptor locationIcon;
	ArrayList<BitmapDescriptor> markerIcons;

	/**
	 * Grows with every marker added and is never reset, so drawing again keeps earlier points
	 * inside the fitted bounds.
	 */
	private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

	/**
	 * Returns null to drop a point in two cases: either coordinate is at or near zero (see
	 * isNonZero), or former is given and the point lies within POSITION_EPSILON of it on both
	 * axes. Example: former (30.0000, 120.0000) and current (30.0001, 120.0001) differ by 0.0001
	 * on each axis, so current is dropped.
	 */
	private PositionPoint filterDuplicate(PositionPoint current, PositionPoint former) {
		if (!isNonZero(current.getLat()) || !isNonZero(current.getLon())) {
			return null;
		}
		if (former == null) {
			return current;
		}
		boolean duplication = isClose(current.getLat(), former.getLat()) && isClose(current.getLon(), former.getLon());
		return duplication ? null : current;
	}

	private void drawTrack(List<PositionPoint> track) {
		Iterator<PositionPoint> iterator = track.iterator();
		// prev only advances on kept points, so each point is compared with the last one drawn,
		// not the last one read.
		PositionPoint prev = null;
		List<LatLng> points = new ArrayList<>();
		while (iterator.hasNext()) {
			PositionPoint p = iterator.next();
			// The tail point is only checked for zero coordinates, so it is drawn with the
			// last-position icon even when it repeats the point before.
			boolean notTail = iterator.hasNext();
			LatLng latLng;
			p = filterDuplicate(p, notTail ? prev : null);
			if (p != null) {
				latLng = GeoUtils.toBaiduCoordinate(new LatLng(p.getLat(), p.getLon()));
				points.add(latLng);
				// !notTail marks the final point of the list, which gets the multi-icon marker; if
				// that point is dropped for zero coordinates, no marker gets that icon.
				addMarker(latLng, !notTail);
				prev = p;
			}
		}
		drawPolyline(points);
	}

	private boolean isNonZero(double k) {
		// Values with a magnitude up to 0.0001 are treated as a missing coordinate.
		return Math.abs(k) > 0.0001;
	}

	private boolean isClose(double alpha, double beta) {
		// Open interval: a difference of exactly POSITION_EPSILON is not counted as close.
		return alpha < beta + POSITION_EPSILON && alpha > beta - POSITION_EPSILON;
	}

	private void drawPolyline(List<LatLng> latLngs) {
		// A line needs at least two points; a track with one kept point shows only its marker.
		if (latLngs == null || latLngs.size() < 2) {
			return;
		}
		// The colour is ARGB with alpha 0xAA, so the line is partly see-through.
		PolylineOptions polyLineOptions = new PolylineOptions().width(15).color(0xAA3598D9).points(latLngs);
		baiduMap.addOverlay(polyLineOptions);
	}

	private void bindDriverInfo(View container) {
		((ImageView) container.findViewById(R.id.img_avatar)).setImageResource(R.drawable.img_default_driver_avatar);
		((TextView) container.findViewById(R.id.tv_truck_name)).setText(driver.getDriverName());
		((TextView) container.findViewById(R.id.tv_driver_telephone)).setText(driver.getTelephone());
		((TextView) container.findViewById(R.id.tv_truck_number)).setText(driver.getTruckNumber());
		((TextView) container.findViewById(R.id.tv_truck_length)).setText(
						TruckLabels.formatLength(Validator.trimTrailingZeros(driver.getTruckLength() + "")));
		((TextView) container.findViewById(R.id.tv_truck_type)).setText(TruckLabels.describeBodyTypeFull(driver.getTruckType()));
		// The telephone number is read at tap time, so it follows the current driver field.
		container.findViewById(R.id.btn_call_driver).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiHelper.dialIfValid(getActivity(), driver.getTelephone());
			}
		});
	}

	@Override
	protected void initArguments(Bundle arguments) {
		// instanceof already rejects null; a missing or wrongly typed argument leaves the field
		// null, and onCreateView then skips that part of the screen.
		Serializable ser = arguments.getSerializable(ARG_DRIVER);
		if (ser != null && ser instanceof DriverTruck) {
			driver = (DriverTruck) ser;
		}
		ser = arguments.getSerializable(ARG_HISTORY);
		if (ser != null && ser instanceof CargoTracking) {
			history = (CargoTracking) ser;
		}
	}

	/**
	 * Both icons are created once and reused for later markers. Exceptions from the map or
	 * resources are caught and ignored, so one failing marker does not stop the rest of the track.
	 * getResources needs the fragment to be attached.
	 */
	public void addMarker(LatLng point, boolean isLastPosition) {
		if (point != null) {
			try {
				/**
				 * 动态添加个性化覆盖物图标
				 */
				if (locationIcon == null) {
					locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_location);
				}
				if (markerIcons == null) {
					markerIcons = new ArrayList<BitmapDescriptor>();
					Bitmap markBm = BitmapFactory.decodeResource(getResources(), R.drawable.img_location_tag);
					markerIcons.add(BitmapDescriptorFactory.fromBitmap(markBm));
				}
				MarkerOptions markerOptions = new MarkerOptions().position(point);
				if (isLastPosition) {
					markerOptions.icons(markerIcons);
				}
				else {
					markerOptions.icon(locationIcon);
				}
				baiduMap.addOverlay(markerOptions);
				// Refitting after each point keeps the camera covering every marker drawn so far.
				boundsBuilder.include(point);
				MapStatusUpdate u3 = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
				baiduMap.setMapStatus(u3);
			}
			catch (Exception e) {
			}
		}
	}

	@Override
	protected int getTitleBackground() {
		return R.color.bg_title_bar;
	}

	@Override
	protected int getTitleTextColor() {
		return R.color.theme_item_bg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_location_history, container, false);
		setupTitle(root, R.string.location_history);
		mapView = (MapView) root.findViewById(R.id.bmapView);
		// baiduMap must be set before drawTrack, because addMarker and drawPolyline draw onto it.
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		if (driver != null) {
			bindDriverInfo(root);
		}
		if (history != null && history.getPositions() != null) {
			drawTrack(history.getPositions());
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The MapView must receive the view's destroy and the fragment's pause and resume calls.
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
