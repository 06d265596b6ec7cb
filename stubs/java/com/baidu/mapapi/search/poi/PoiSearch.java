// Stand-in for Baidu's PoiSearch: searchInCity looks the keyword up among the places of that city in
// the app's bundled place data (com.baidu.mapapi.PlaceIndex); the listener is called on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.PlaceIndex;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		List<PoiInfo> pois = new ArrayList<>();
		PlaceIndex.Row city = PlaceIndex.findCity(option.city);
		String keyword = option.keyword == null ? "" : option.keyword;
		if (keyword.length() > 0) {
			// no known city (e.g. nationwide): every place is searched
			List<PlaceIndex.Row> rows = city == null ? PlaceIndex.searchAll(keyword) : PlaceIndex.search(city, keyword, true);
			if (city != null && city.name.contains(keyword)) {
				rows.add(0, city);
			}
			int from = option.pageNum * option.pageCapacity;
			for (int i = from; i < rows.size() && i < from + option.pageCapacity; i++) {
				PlaceIndex.Row r = rows.get(i);
				String[] names = PlaceIndex.names(r);
				PoiInfo info = new PoiInfo();
				info.uid = r.id;
				info.name = r.name;
				info.city = names[1];
				info.address = (names[0].equals(names[1]) ? "" : names[0]) + names[1] + names[2];
				info.location = new LatLng(r.lat, r.lon);
				pois.add(info);
			}
		}
		result.pois = pois;
		if (pois.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		if (listener != null) {
			PlaceIndex.post(new Runnable() {
				@Override
				public void run() {
					listener.onGetPoiResult(result);
				}
			});
		}
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
