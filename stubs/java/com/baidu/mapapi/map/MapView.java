// Stand-in for Baidu's com.baidu.mapapi.map.MapView: a plain view group (one blank child where the
// map would be drawn) holding a BaiduMap that keeps overlays and status updates.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();
	private boolean zoomControlsShown = true;
	private boolean destroyed;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		destroyed = true;
		map.clear();
	}
}
