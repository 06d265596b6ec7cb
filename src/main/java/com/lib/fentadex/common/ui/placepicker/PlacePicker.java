/*
 * Shows a three-column province, city and county picker, with each column a RecyclerView backed by
 * a PlaceAdapter that fetches its lists through a PlaceLoader. initialize or setPlaceLoader must
 * run before restoreSelection, which throws otherwise. Clicks go from PlaceViewHolder through
 * PlaceClickListener into onPlaceClicked, which marks the selection, reloads the child columns and
 * reports county or special picks to the SelectCompleteListener. When a PlaceListProvider returns
 * places, a synthetic "common use" province is put first; choosing it fills a widened city column
 * with those places and hides the county column. Selection is held in each Place's own selected
 * flag, and each adapter finds it by scanning its list.
 */
package com.lib.fentadex.common.ui.placepicker;

import android.content.Context;
import com.lib.fentadex.common.R;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市级联选择器
 */
public class PlacePicker extends LinearLayout {
  /**
   * Data source for every column. getPlace is also used by selectPlaceById to turn a stored id
   * into a place.
   */
  interface PlaceLoader {
    /**
     * 加载省列表
     */
    List<Place> getProvinces();

    /**
     * 加载市列表
     */
    List<Place> getCities(String prvId);

    /**
     * 加载县列表
     */
    List<Place> getCounties(String cityId);

    /**
     * 加载地点信息
     */
    Place getPlace(String placeId);
  }

  /**
   * 用于提供常用地点列表
   */
  interface PlaceListProvider {
    List<Place> getPlaces();
  }

  /**
   * onPlacesSelected gets the result of getSelectedPlaces after a county click. onPlaceSelected
   * gets a TYPE_SPECIAL place on its own.
   */
  interface SelectCompleteListener {
    void onPlacesSelected(Place... places);
    void onPlaceSelected(Place place);
  }

  private static final String TAG = "PlacePicker";

  /**
   * Id of the synthetic province made by getCommonProvince; restoreSelection looks that province
   * up by this id.
   */
  public static final String COMMON_PROVINCE_CODE = "-9999";

  private RecyclerView provincePicker;
  private RecyclerView cityPicker;
  private RecyclerView countyPicker;

  protected PlaceAdapter provinceAdapter;
  protected PlaceAdapter cityAdapter;
  protected PlaceAdapter countyAdapter;

  /**
   * isCommonProvince recognises the synthetic province by comparing names with this text, not by
   * its id.
   */
  private String commonUseText;

  private PlaceLoader placeLoader;
  private PlaceListProvider placeListProvider;

  /**
   * Holds the provider's first non-null result for reuse. initialize does not reset it, so a
   * provider passed later is not asked again once this is set.
   */
  private List<Place> cachedPlaces;

  private SelectCompleteListener selectCompleteListener;

  /**
   * Read only by restoreSelection, which uses its place id and sub id to choose what to show.
   */
  private PlaceInfo selectedPlace;

  public PlacePicker(Context context) {
    this(context, null);
  }

  public PlacePicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  /**
   * Adapters are not attached here; they need a loader and are created in initialize.
   */
  private void init(Context context) {
    commonUseText = context.getString(R.string.ui_common_use);

    setOrientation(HORIZONTAL);
    inflate(context, R.layout.view_layout_place_picker, this);

    provincePicker = (RecyclerView) findViewById(R.id.province_picker);
    provincePicker.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    cityPicker = (RecyclerView) findViewById(R.id.city_picker);
    cityPicker.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

    countyPicker = (RecyclerView) findViewById(R.id.county_picker);
    countyPicker.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
  }

  /**
   * The first call creates and attaches the three adapters. Later calls only swap their loader and
   * keep the lists already shown. The provider is replaced on every call, even with null.
   */
  public void initialize(PlaceLoader placeLoader, PlaceListProvider placeListProvider) {
    if (this.placeLoader == null) {
      provinceAdapter = new PlaceAdapter(placeLoader, this);
      provincePicker.setAdapter(provinceAdapter);

      cityAdapter = new PlaceAdapter(placeLoader, this);
      cityPicker.setAdapter(cityAdapter);

      countyAdapter = new PlaceAdapter(placeLoader, this);
      countyPicker.setAdapter(countyAdapter);
    } else {
      provinceAdapter.setLoader(placeLoader);
      cityAdapter.setLoader(placeLoader);
      countyAdapter.setLoader(placeLoader);
    }

    this.placeLoader = placeLoader;
    this.placeListProvider = placeListProvider;
  }

  /**
   * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws
   * ClassCastException.
   */
  private static void addLayoutRule(TextView view, int rule) {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
    params.addRule(rule);
    view.setLayoutParams(params);
  }

  /**
   * Province and city clicks do nothing when the clicked place has the same id as the current
   * selection, so the child columns are not reloaded needlessly.
   */
  public void onPlaceClicked(final Place place) {
    switch (place.getType()) {
      case Place.TYPE_PROVINCE: {
        Place oldPlace = provinceAdapter.getSelectedPlace();
        if (!isSamePlace(place, oldPlace)) {
          updateSelection(oldPlace, place, provinceAdapter);
          loadChildPlaces(place);
        }

        break;
      }

      case Place.TYPE_CITY: {
        Place oldPlace = cityAdapter.getSelectedPlace();
        if (!isSamePlace(place, oldPlace)) {
          updateSelection(oldPlace, place, cityAdapter);

          // A new city reloads the county column with its first county marked as selected.
          countyAdapter.loadPlaces(place, Place.TYPE_COUNTY, true);
        }

        break;
      }

      case Place.TYPE_COUNTY: {
        // County clicks are not checked for sameness, so tapping the selected county reports it
        // again.
        updateSelection(countyAdapter.getSelectedPlace(), place, countyAdapter);

        if (selectCompleteListener != null) {
          selectCompleteListener.onPlacesSelected(getSelectedPlaces());
        }

        break;
      }
      case Place.TYPE_SPECIAL: {
        if (selectCompleteListener != null) {
          selectCompleteListener.onPlaceSelected(place);
        }
        break;
      }
    }
  }

  /**
   * The old place is cleared only if it is not equal to the new one. DefaultPlace does not
   * override equals, so this compares object identity. The whole column is then rebound.
   */
  private void updateSelection(Place oldPlace, Place place, PlaceAdapter adapter) {
    if (place != null) {
      place.setSelected(true);
    }
    if (oldPlace != null && !oldPlace.equals(place)) {
      oldPlace.setSelected(false);
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * For the common province the city column gets weight 2 and the county column weight 0, so the
   * frequent list spans both. Otherwise both columns get weight 1 and the city column gets a
   * bordered background. setLayoutParams is called again so the new weights are laid out.
   */
  private void updateColumnWeights(boolean isCommonProvince) {
    LayoutParams cityLayoutParams = (LayoutParams) cityPicker.getLayoutParams();
    LayoutParams countyLayoutParams = (LayoutParams) countyPicker.getLayoutParams();

    if (isCommonProvince) {
      cityLayoutParams.weight = 2f;
      countyLayoutParams.weight = 0f;
      cityPicker.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    } else {
      cityLayoutParams.weight = 1f;
      countyLayoutParams.weight = 1f;
      cityPicker.setBackgroundResource(R.drawable.place_border_bg);
    }

    cityPicker.setLayoutParams(cityLayoutParams);
    countyPicker.setLayoutParams(countyLayoutParams);
  }

  /**
   * Returns false when either place is null. The first click, when nothing is selected yet,
   * therefore always counts as a change.
   */
  private boolean isSamePlace(Place first, Place second) {
    return first != null && second != null && TextUtils.equals(second.getId(), first.getId());
  }

  /**
   * For a province result, the province id comes from the returned place, the city id is the
   * requested id and the county key is "-2". Otherwise the returned place's id becomes the city, a
   * second getPlace on that id gives the province, and the requested id becomes the county.
   * Returns false only when the first lookup gives null.
   */
  private boolean selectPlaceById(String placeId) {
    boolean found = false;

    Place place = placeLoader.getPlace(placeId);
    if (place != null) {
      found = true;

      String provinceId;
      String cityId;
      String countyId;

      if (place.getType() == Place.TYPE_PROVINCE) {
        provinceId = place.getId();
        cityId = placeId;
        countyId = "-2";
      } else {
        cityId = place.getId();
        provinceId = placeLoader.getPlace(place.getId()).getId();
        countyId = placeId;
      }

      // Puts the synthetic province first, as selectDefaultProvince would. insertPlace sends no
      // change notification itself.
      if (hasPlaceList()) {
        Place commonProvince = getCommonProvince();
        provinceAdapter.insertPlace(0, commonProvince);
      }

      selectPlaces(provinceId, cityId, countyId);
    }

    return found;
  }

  /**
   * Reloads provinces, then tries three paths in order: a frequent place matching both the stored
   * id and sub id, a lookup of the stored id through selectPlaceById, and finally
   * selectDefaultProvince.
   */
  public void restoreSelection() {
    if (placeLoader == null) {
      throw new IllegalStateException("please init placeLoader by call setPlaceLoader first");
    }

    // autoSelectFirst is true, but isFirstOfType returns false for every province, so no province
    // is marked here.
    provinceAdapter.loadPlaces(null, Place.TYPE_PROVINCE, true);

    if (selectedPlace != null && !TextUtils.isEmpty(selectedPlace.getPlaceId())) {
      String placeId = selectedPlace.getPlaceId();
      if (!TextUtils.isEmpty(selectedPlace.getSubPlaceId())) {
        List<Place> places = placeListProvider == null ? null : placeListProvider.getPlaces();
        if (places != null && !places.isEmpty()) {
          for (Place place : places) {
            // Only PlacePickerUtil.PlaceItem entries can match, and both id and subId must be
            // equal.
            if (place instanceof PlacePickerUtil.PlaceItem) {
              PlacePickerUtil.PlaceItem item = (PlacePickerUtil.PlaceItem) place;
              if (TextUtils.equals(item.getId(), placeId) && TextUtils.equals(item.subId, selectedPlace.getSubPlaceId())) {
                Place commonProvince = getCommonProvince();
                provinceAdapter.insertPlace(0, commonProvince);
                Place provincePlace = provinceAdapter.findPlace(PlacePicker.COMMON_PROVINCE_CODE, true);
                if (provincePlace != null) {
                  // getChildCount is used throughout as the row's position in its column. For the
                  // synthetic province it is 0, which is where it was inserted.
                  provincePicker.scrollToPosition(provincePlace.getChildCount());
                }

                updateColumnWeights(true);
                // The city column gets the provider's fresh list rather than cachedPlaces. The
                // county column is left as it is.
                cityAdapter.setPlaces(places);

                Place cityPlace = cityAdapter.findPlace(item.getKey(), true);
                if (cityPlace != null) {
                  cityPicker.scrollToPosition(cityPlace.getChildCount());
                }
                // Returning here skips both the id lookup and the default selection.
                return;
              }
            }
          }
        }
      }

      if (selectPlaceById(placeId)) return;
    }

    selectDefaultProvince();
  }

  /**
   * Marks the matching place in each column as selected by key, scrolls to it, and loads the next
   * column without auto-selecting, so only the restored item is marked.
   */
  public void selectPlaces(String provinceId, String cityId, String countyId) {
    Place selectedPlace = provinceAdapter.findPlace(provinceId, true);
    if (selectedPlace != null) {
      provincePicker.scrollToPosition(selectedPlace.getChildCount());
    }
    // The province found above, or null, is passed as the parent; loading cities calls getId on
    // it.
    cityAdapter.loadPlaces(selectedPlace, Place.TYPE_CITY, false);

    selectedPlace = cityAdapter.findPlace(cityId, true);
    if (selectedPlace != null) {
      cityPicker.scrollToPosition(selectedPlace.getChildCount());
    }
    if (selectedPlace != null) {
      countyAdapter.loadPlaces(selectedPlace, Place.TYPE_COUNTY, false);
    } else {
      // If no city matched, the county column is emptied rather than left showing stale counties.
      countyAdapter.setPlaces(new ArrayList<Place>());
    }

    selectedPlace = countyAdapter.findPlace(countyId, true);
    if (selectedPlace != null) {
      countyPicker.scrollToPosition(selectedPlace.getChildCount());
    }
  }

  /**
   * With a frequent list, the synthetic province is inserted and selected. Otherwise the first
   * loaded province is selected, so at least one province must have been loaded.
   */
  protected void selectDefaultProvince() {
    Place selectedPlace;
    if (hasPlaceList()) {
      selectedPlace = getCommonProvince();
      provinceAdapter.insertPlace(0, selectedPlace);
    } else {
      selectedPlace = provinceAdapter.places.get(0);
    }

    selectedPlace.setSelected(true);
    // The row to redraw is found through getChildCount, which is 0 for the synthetic province.
    provinceAdapter.notifyItemChanged(selectedPlace.getChildCount());

    loadChildPlaces(selectedPlace);
  }

  /**
   * The cities and counties come from the loader unless a frequent list exists and the place is
   * the common province.
   */
  private void loadChildPlaces(Place place) {
    if (!hasPlaceList() || !loadCityAndCounty(place)) {
      loadCountyList(place);
    }
  }

  /**
   * Cities are loaded with the first one selected, then counties are loaded for the first city in
   * the column. If the loader returns no cities, the old city list stays and its first entry is
   * used.
   */
  private void loadCountyList(Place place) {
    cityAdapter.loadPlaces(place, Place.TYPE_CITY, true);

    List<Place> places = cityAdapter.getPlaces();
    if (places != null && places.size() > 0) {
      countyAdapter.loadPlaces(places.get(0), Place.TYPE_COUNTY, true);
    }
  }

  protected boolean isCommonProvince(Place place) {
    return (place != null && place.getName().equals(commonUseText));
  }

  /**
   * Returns true only for the common province, after filling the city column with the frequent
   * list (first entry marked selected) or an empty list. Column weights are updated in both cases.
   */
  private boolean loadCityAndCounty(Place place) {
    boolean placeListLoaded = false;

    boolean isCommonProvince = isCommonProvince(place);
    updateColumnWeights(isCommonProvince);

    if (isCommonProvince) {
      List<Place> placeList = getPlaceList();

      if (placeList != null && placeList.size() != 0) {
        // This marks an item of the cached list itself, so the flag stays set the next time that
        // list is shown.
        placeList.get(0).setSelected(true);
        cityAdapter.setPlaces(placeList);
        placeListLoaded = true;
      } else {
        List<Place> emptyPlaceList = new ArrayList<>();
        cityAdapter.setPlaces(emptyPlaceList);
        placeListLoaded = true;
      }
    }

    return placeListLoaded;
  }

  /**
   * True only at index 0 and only for non-province types. For cities [A, B], A gives true and B
   * false; for provinces [X, Y], both give false.
   */
  protected static boolean isFirstOfType(List<Place> places, int index) {
    boolean isFirstOfType = index == 0;

    int type = places.get(index).getType();
    switch (type) {
      case Place.TYPE_PROVINCE: {
        if (isFirstOfType) isFirstOfType = false;
        break;
      }
    }

    return isFirstOfType;
  }

  /**
   * Each call builds a new instance. childCount 0 matches the row position it takes when inserted
   * at index 0.
   */
  @NonNull
  private Place getCommonProvince() {
    Place place = new DefaultPlace();
    place.setId(PlacePicker.COMMON_PROVINCE_CODE);
    place.setName(commonUseText);
    place.setType(Place.TYPE_PROVINCE);
    place.setChildCount(0);
    return place;
  }

  /**
   * Without a provider, a new empty list is returned and nothing is cached. If the provider
   * returns null, nothing is cached either, so it is asked again on the next call.
   */
  protected List<Place> getPlaceList() {
    List<Place> placeList;

    if (cachedPlaces != null) {
      placeList = cachedPlaces;
    } else {
      if (placeListProvider == null) {
        placeList = new ArrayList<>();
      } else {
        placeList = placeListProvider.getPlaces();
        cachedPlaces = placeList;
      }
    }

    return placeList;
  }

  protected boolean hasPlaceList() {
    List<Place> placeList = getPlaceList();
    return placeList != null && placeList.size() > 0;
  }

  /**
   * places keeps the display order, and placesByKey indexes the same objects by getKey for
   * findPlace. Every mutator updates both. With duplicate keys the map keeps the last place, while
   * the list keeps both.
   */
  static class PlaceAdapter extends RecyclerView.Adapter {
    PlacePicker owner;
    PlaceLoader loader;
    private List<Place> places = new ArrayList<>();
    private HashMap<String, Place> placesByKey = new HashMap<>();

    public PlaceAdapter(PlaceLoader loader, PlacePicker owner) {
      this.loader = loader;
      this.owner = owner;
    }

    private void clearPlaces() {
      places.clear();
      placesByKey.clear();
    }

    @Override
    public int getItemCount() {
      return places.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createPlaceViewHolder(parent, viewType);
    }

    /**
     * Sets the flag only on the found place and does not clear others. It redraws the row at
     * getChildCount, so that value must equal the place's position for the right row to refresh.
     */
    public Place findPlace(String key, boolean selected) {
      Place place = placesByKey.get(key);
      if (place != null) {
        place.setSelected(selected);
        notifyItemChanged(place.getChildCount());
      }

      return place;
    }

    /**
     * Ignores null or a position past the end, and sends no adapter notification.
     */
    void insertPlace(int pos, Place place) {
      if (place != null && pos <= places.size()) {
        places.add(pos, place);
        placesByKey.put(place.getKey(), place);
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindViewHolder((PlaceViewHolder) holder, position);
    }

    public void setLoader(PlaceLoader loader) {
      this.loader = loader;
    }

    public void bindViewHolder(PlaceViewHolder holder, int position) {
      Place Place = places.get(position);
      holder.bind(Place, owner);
    }

    /**
     * type chooses the loader call. The city and county cases need a non-null parent. A null or
     * empty result leaves the current list and sends no notification.
     */
    public void loadPlaces(Place place, int type, boolean autoSelectFirst) {
      List<Place> placeList = new ArrayList<>();

      switch (type) {
        case Place.TYPE_PROVINCE:
          placeList = loader.getProvinces();
          break;

        case Place.TYPE_CITY:
          placeList = loader.getCities(place.getId());
          break;

        case Place.TYPE_COUNTY:
          placeList = loader.getCounties(place.getId());
          break;
      }

      if (placeList != null && !placeList.isEmpty()) {
        clearPlaces();
        for (int i = 0; i < placeList.size(); ++i) {
          Place subPlace = placeList.get(i);
          subPlace.setSelected(isFirstOfType(placeList, i) && autoSelectFirst);
          // The requested type overwrites the loader's value, so bind and onPlaceClicked treat the
          // place as belonging to this column.
          subPlace.setType(type);

          places.add(subPlace);
          placesByKey.put(subPlace.getKey(), subPlace);
        }

        notifyDataSetChanged();
      }
    }

    /**
     * Replaces the list as given, leaving types and selection flags untouched; an empty list
     * clears the column.
     */
    public void setPlaces(List<Place> newPlaces) {
      clearPlaces();
      for (Place place : newPlaces) {
        places.add(place);
        placesByKey.put(place.getKey(), place);
      }

      notifyDataSetChanged();
    }

    public PlaceViewHolder createPlaceViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false);
      return new PlaceViewHolder(view);
    }

    public List<Place> getPlaces() {
      return places;
    }

    /**
     * Returns the first place whose flag is set, or null when none is.
     */
    public Place getSelectedPlace() {
      Place selectedPlace = null;
      if (places != null && !places.isEmpty()) {
        for (Place place : places) {
          if (place.isSelected()) {
            selectedPlace = place;
            break;
          }
        }
      }

      return selectedPlace;
    }
  }

  static class PlaceViewHolder extends RecyclerView.ViewHolder {
    TextView placeNameView;
    ImageView arrowView;

    public PlaceViewHolder(View itemView) {
      super(itemView);

      placeNameView = (TextView) itemView.findViewById(R.id.place_name);
      arrowView = (ImageView) itemView.findViewById(R.id.arrow_left);
    }

    public Context getContext2() {
      return itemView.getContext();
    }

    /**
     * Provinces switch between white and deep grey backgrounds. Cities stay transparent and show
     * the arrow only when selected. Counties and special places are white. Selected text is
     * orange-yellow in every case. A new click listener is attached on each bind.
     */
    public void bind(final Place place, PlacePicker PlacePicker) {
      placeNameView.setText(place.getName());
      int bgColorId = 0;
      int textColorId = 0;

      boolean isSelected = place.isSelected();

      switch (place.getType()) {
        case Place.TYPE_PROVINCE:
          if (isSelected) {
            bgColorId = R.color.white;
          } else {
            bgColorId = R.color.deep_grey;
          }

          if (isSelected) {
            textColorId = R.color.orange_yellow;
          } else {
            textColorId = R.color.light_black;
          }

          break;

        case Place.TYPE_CITY:
          bgColorId = R.color.transparent;
          if (isSelected) {
            textColorId = R.color.orange_yellow;
          } else {
            textColorId = R.color.light_black;
          }

          arrowView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
          break;

        case Place.TYPE_COUNTY:
        case Place.TYPE_SPECIAL:
          bgColorId = R.color.white;

          if (isSelected) {
            textColorId = R.color.orange_yellow;
          } else {
            textColorId = R.color.light_black;
          }

          break;
      }

      // A colour id of 0 means the type matched no case; the recycled row then keeps the colours
      // from its previous bind.
      if (bgColorId > 0) {
        itemView.setBackgroundColor(getContext2().getResources().getColor(bgColorId));
      }
      if (textColorId > 0) {
        placeNameView.setTextColor(getContext2().getResources().getColor(textColorId));
      }

      itemView.setOnClickListener(new PlaceClickListener(this, PlacePicker, place));
    }
  }

  /**
   * For the common province this returns a single entry, the selected frequent place. Otherwise it
   * returns province, city and county, and any of them may be null.
   */
  public Place[] getSelectedPlaces() {
    Place province = provinceAdapter.getSelectedPlace();
    Place city = cityAdapter.getSelectedPlace();

    if (isCommonProvince(province)) {
      return new Place[] { city };
    } else {
      Place county = countyAdapter.getSelectedPlace();
      return new Place[]{
        province, city, county
      };
    }
  }

  public void setOnSelectCompleteListener(SelectCompleteListener listener) {
    selectCompleteListener = listener;
  }

  /**
   * Passing a null provider clears any provider set before, but cachedPlaces is kept.
   */
  public void setPlaceLoader(PlaceLoader loader) {
    initialize(loader, null);
  }

  public PlaceLoader getPlaceLoader() {
    return placeLoader;
  }

  /**
   * getKey returns the id, so findPlace lookups use the id. The defaults are id "-1" and an empty
   * name.
   */
  public static class DefaultPlace implements Place {
    protected String name = "";
    protected boolean selected;
    protected int type;
    protected int childCount;
    protected String id = "-1";

    @Override
    public String getName() {
      return name;
    }

    @Override
    public void setType(int type) {
      this.type = type;
    }

    @Override
    public void setName(String name) {
      this.name = name;
    }

    @Override
    public void setSelected(boolean selected) {
      this.selected = selected;
    }

    @Override
    public int getType() {
      return type;
    }

    @Override
    public void setChildCount(int childCount) {
      this.childCount = childCount;
    }

    @Override
    public void setId(String id) {
      this.id = id;
    }

    @Override
    public String getId() {
      return id;
    }

    @Override
    public boolean isSelected() {
      return selected;
    }

    @Override
    public int getChildCount() {
      return childCount;
    }

    @Override
    public String getKey() {
      return getId();
    }
  }

  /**
   * onPlaceClicked routes a TYPE_SPECIAL place to onPlaceSelected instead of loading child
   * columns.
   */
  public static interface Place extends Serializable {
    int TYPE_PROVINCE = 0;
    int TYPE_CITY = 1;
    int TYPE_COUNTY = 2;
    int TYPE_SPECIAL = 3;

    String getName();
    String getId();

    void setType(int type);
    void setName(String name);
    void setId(String id);
    void setSelected(boolean selected);
    int getType();
    void setChildCount(int childCount);
    boolean isSelected();
    int getChildCount();
    String getKey();
  }

  /**
   * Takes effect only on the next restoreSelection call.
   */
  public void setSelectedPlace(PlaceInfo place) {
    selectedPlace = place;
  }
}
