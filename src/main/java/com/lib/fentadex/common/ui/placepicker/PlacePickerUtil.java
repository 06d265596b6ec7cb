package com.lib.fentadex.common.ui.placepicker;

import android.app.Activity;
import android.text.TextUtils;

import com.lib.fentadex.common.BaseApplication;

import app.location.LocationModel;
import app.location.LocationRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a PlacePicker from the bundled region database (LocationRepository) and the recent places
 * kept in PlaceCache, and reports the picked place as a PlaceInfo.
 */
public class PlacePickerUtil implements PlacePicker.PlaceLoader, PlacePicker.PlaceListProvider,
    PlacePicker.SelectCompleteListener {

  /** Most recent places kept per side. */
  static final int MAX_RECENT = 10;

  public interface PlaceCallback {
    void onPlaceSelected(PlaceInfo place);
  }

  /** A recent place: region id plus the address line (subId). */
  public static class PlaceItem extends PlacePicker.DefaultPlace {
    String subId;
    double lon, lat;

    @Override
    public String getKey() {
      return getId() + PlaceCache.SEPARATOR + subId;
    }
  }

  private final Activity activity;
  private final PlacePicker picker;
  private final PlaceInfo initialPlace;
  private final boolean isStart;
  private final LocationRepository repository;
  private PlaceCallback callback;

  public PlacePickerUtil(Activity activity, PlacePicker picker, PlaceInfo initialPlace, boolean isStart) {
    this.activity = activity;
    this.picker = picker;
    this.initialPlace = initialPlace;
    this.isStart = isStart;
    this.repository = new LocationRepository(activity);
    PlaceCache.initialize(activity);
  }

  public void setCallback(PlaceCallback callback) {
    this.callback = callback;
  }

  public void start() {
    picker.initialize(this, this);
    picker.setOnSelectCompleteListener(this);
    picker.setSelectedPlace(initialPlace);
    picker.restoreSelection();
  }

  public static void saveRecentPlace(String cityCode, String address, double lon, double lat, boolean isStart) {
    if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(address)) {
      return;
    }
    PlaceCache.initialize(BaseApplication.getInstance());
    List<String> saved = (isStart ? PlaceCache.frequentStarts : PlaceCache.frequentEnds).getValue();
    List<String> places = new ArrayList<>();
    String prefix = cityCode + PlaceCache.SEPARATOR + address + PlaceCache.SEPARATOR;
    places.add(prefix + lon + PlaceCache.SEPARATOR + lat);
    if (saved != null) {
      for (String s : saved) {
        if (!s.startsWith(prefix) && places.size() < MAX_RECENT) {
          places.add(s);
        }
      }
    }
    (isStart ? PlaceCache.frequentStarts : PlaceCache.frequentEnds).setValue(places);
  }

  public static void savePlace(String cityCode, String address, double lon, double lat, boolean isStart) {
    saveRecentPlace(cityCode, address, lon, lat, isStart);
  }

  private static List<PlacePicker.Place> toPlaces(List<LocationModel> models) {
    List<PlacePicker.Place> places = new ArrayList<>();
    for (int i = 0; i < models.size(); i++) {
      PlacePicker.Place place = new PlacePicker.DefaultPlace();
      place.setId(models.get(i).id);
      place.setName(models.get(i).name);
      // the row position, which PlacePicker scrolls to
      place.setChildCount(i);
      places.add(place);
    }
    return places;
  }

  @Override
  public List<PlacePicker.Place> getProvinces() {
    return toPlaces(repository.listChildren(repository.getDefaultLocation()));
  }

  @Override
  public List<PlacePicker.Place> getCities(String prvId) {
    return toPlaces(repository.listChildrenById(prvId));
  }

  @Override
  public List<PlacePicker.Place> getCounties(String cityId) {
    return toPlaces(repository.listChildrenById(cityId, false));
  }

  /** The place one column up from placeId (province of a city, city of a county), or null. */
  @Override
  public PlacePicker.Place getPlace(String placeId) {
    LocationModel model = repository.getLocationById(placeId);
    LocationModel parent = model == null ? null : repository.getParent(model);
    if (parent == null || parent.deep <= 0) {
      return null;
    }
    PlacePicker.Place place = new PlacePicker.DefaultPlace();
    place.setId(parent.id);
    place.setName(parent.name);
    place.setType(parent.deep == 1 ? PlacePicker.Place.TYPE_PROVINCE : PlacePicker.Place.TYPE_CITY);
    return place;
  }

  @Override
  public List<PlacePicker.Place> getPlaces() {
    List<String> saved = (isStart ? PlaceCache.frequentStarts : PlaceCache.frequentEnds).getValue();
    List<PlacePicker.Place> places = new ArrayList<>();
    if (saved == null) {
      return places;
    }
    for (String s : saved) {
      String[] parts = s.split(PlaceCache.SEPARATOR);
      if (parts.length < 4) {
        continue;
      }
      LocationModel model = repository.getLocationById(parts[0]);
      PlaceItem item = new PlaceItem();
      item.setId(parts[0]);
      item.subId = parts[1];
      item.lon = Double.parseDouble(parts[2]);
      item.lat = Double.parseDouble(parts[3]);
      item.setName(model == null ? parts[1] : model.name + " " + parts[1]);
      item.setType(PlacePicker.Place.TYPE_SPECIAL);
      item.setChildCount(places.size());
      places.add(item);
    }
    return places;
  }

  @Override
  public void onPlacesSelected(PlacePicker.Place... places) {
    PlacePicker.Place picked = null;
    PlacePicker.Place city = null;
    for (PlacePicker.Place p : places) {
      if (p != null) {
        city = picked;
        picked = p;
      }
    }
    if (picked == null) {
      return;
    }
    if (picked instanceof PlaceItem) {
      onPlaceSelected(picked);
      return;
    }
    PlaceInfo info = new PlaceInfo();
    info.setId(picked.getId());
    info.setName(picked.getName());
    info.setCity(city == null ? picked.getName() : city.getName());
    LocationModel model = repository.getLocationById(picked.getId());
    if (model != null && !TextUtils.isEmpty(model.lat) && !TextUtils.isEmpty(model.lon)) {
      info.setLatitude(Double.parseDouble(model.lat));
      info.setLongitude(Double.parseDouble(model.lon));
    }
    report(info);
  }

  @Override
  public void onPlaceSelected(PlacePicker.Place place) {
    if (!(place instanceof PlaceItem)) {
      return;
    }
    PlaceItem item = (PlaceItem) place;
    LocationModel model = repository.getLocationById(item.getId());
    PlaceInfo info = new PlaceInfo();
    info.setId(item.getId());
    info.setAddress(item.subId);
    info.setName(model == null ? item.getName() : model.name);
    info.setCity(model == null ? "" : model.name);
    info.setLatitude(item.lat);
    info.setLongitude(item.lon);
    report(info);
  }

  private void report(PlaceInfo info) {
    if (callback != null && !activity.isFinishing()) {
      callback.onPlaceSelected(info);
    }
  }
}
