// Stand-in for Baidu's com.baidu.mapapi.map.Overlay: one marker or polyline kept by a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {

	private final BaiduMap map;
	private final OverlayOptions options;

	Overlay(BaiduMap map, OverlayOptions options) {
		this.map = map;
		this.options = options;
	}

	public OverlayOptions getOptions() {
		return options;
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
