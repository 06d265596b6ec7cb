// Stand-in for Baidu's com.baidu.mapapi.map.MarkerOptions: a marker's icon(s) and position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class MarkerOptions extends OverlayOptions {

	private BitmapDescriptor icon;
	private ArrayList<BitmapDescriptor> icons;
	private LatLng position;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
