// Stand-in for Baidu's com.baidu.mapapi.map.BaiduMap: keeps the overlays added to it, the map type
// and the last map status update (nothing is drawn).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatusUpdate mapStatus;
	private int mapType = MAP_TYPE_NORMAL;

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = new Overlay(this, options);
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	public void clear() {
		overlays.clear();
	}

	public void setMapStatus(MapStatusUpdate update) {
		this.mapStatus = update;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}
}
