/*
 * Lets the user type an address or pick one from search results, recent addresses or the current
 * location. Typing goes through SearchTextWatcher. An empty keyword shows up to ten recent
 * addresses from the content provider with the location header row. A non-empty keyword runs a
 * city POI search whose results replace the list in onGetPoiResult. LocationCallbackImpl and
 * PoiItemClickListener work through the package-visible fields here: city, addressArg, headerView,
 * listView, adapter and inputEdit. A picked row, or the search and confirm buttons, end the
 * activity with an OK result.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bradatra.company.R;
import com.bradatra.company.data.provider.MyCompanyProvider;

import java.util.ArrayList;
import java.util.List;

import app.model.LocationTable;
import app.util.UiHelper;
import location.LocationHelper;
import location.LocationLogListener;
import ui.base.BaseFragment;

/**
 * <p>描述：输入或搜索地址的Fragment
 */

public class PoiSearchFragment extends BaseFragment implements OnGetPoiSearchResultListener {
    /**
     * Created in initViews with this fragment as its result listener, and destroyed in onDestroy.
     */
    private PoiSearch poiSearch;
    private TextView confirmLoadText;
    private View splitLine;
    private View rootView5;
    /**
     * The "address" argument; prefilled into the input and searched again by LocationCallbackImpl
     * once a city is known.
     */
    String addressArg;
    /**
     * initArguments first sets it to the str_global text; initViews replaces that with a non-blank
     * "city" argument, and LocationCallbackImpl replaces it only while it still equals str_global.
     */
    String city = "";//当前城市，通过百度定位实现，如果定位失败，默认使用全国
    private TextView searchButton;
    private TextView emptyView;
    TextView locationText;
    /**
     * Its tag holds the current-location LocationTable, and it is removed from and re-added to the
     * list as results and history alternate.
     */
    View headerView;
    EditText inputEdit;
    ListView listView;
    PoiAdapter adapter;
    private String cityName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation, and initViews runs only when it is
        // first inflated.
        if (rootView5 == null) {
            rootView5 = inflater.inflate(R.layout.fragment_input_load_address, container, false);
            initViews(rootView5);
        }
        return rootView5;
    }

    /**
     * Started at the end of initViews and stopped in onDestroy.
     */
    private LocationClient locationClient = null;

    /**
     * Relies on initArguments having already set addressArg and cityName. adapter and headerView
     * must exist before loadHistory and the list click listener use them.
     */
    private void initViews(View view) {
        //初始化poi查询
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        listView = (ListView) view.findViewById(R.id.list);
        inputEdit = (EditText) view.findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new SearchTextWatcher(this));
        if (addressArg != null && addressArg.trim().length() > 0) {
            inputEdit.setText(addressArg);
            inputEdit.setSelection(addressArg.length());
        }
        if (cityName != null && cityName.trim().length() > 0) {
            city = cityName;
        }
        adapter = new PoiAdapter();
        listView.setOnItemClickListener(new PoiItemClickListener(this));
        initHeader();
        // The header is added before setAdapter, as older platform versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        confirmLoadText = (TextView) view.findViewById(R.id.tv_confirm_load_address);
        splitLine = view.findViewById(R.id.line_split);
        searchButton = (TextView) view.findViewById(R.id.tv_search);
        //加载最近使用地址
        loadHistory();
        //监听搜索按钮以及确认按钮
        setClickListeners(view, R.id.btn_title_left_text_back, R.id.tv_search, R.id.tv_confirm_load_address);
        //使用百度sdk地位定位获取当前城市
        locationClient = LocationHelper.Builder.create().setLocationListener(locationListener).build(getActivity().getApplicationContext()).startLocation();
    }

    /**
     * For an empty keyword, history returns and the header is re-added if onGetPoiResult removed
     * it. Otherwise the first page of up to 10 results in the current city is requested, and
     * results arrive later in onGetPoiResult.
     */
    final void searchPoi(String keyword, boolean immediateSearch) {
        if (keyword.length() <= 0) {
            loadHistory();
            emptyView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
            if (listView.getHeaderViewsCount() == 0)
                listView.addHeaderView(headerView);
        } else {
            PoiCitySearchOption option = new PoiCitySearchOption();
            option.keyword(keyword);
            option.pageCapacity(10);
            option.pageNum(0);
            option.city(city);
            poiSearch.searchInCity(option);
        }
    }

    /**
     * Returns the raw typed text under "address", unlike a picked row, which returns the bd_
     * extras.
     */
    private void returnAddress(String addr) {
        Intent intent = new Intent();
        intent.putExtra("address", addr);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.location_address_header, null);
        locationText = (TextView) headerView.findViewById(R.id.txtlocation);
    }

    private void loadHistory() {
        // "limit 10" rides on the sort clause, so at most the ten newest saved addresses come
        // back.
        Cursor cursor = getActivity().getContentResolver().query(MyCompanyProvider.getContentUri(LocationTable.class), null, null, null, "_create_time desc  limit 10");
        List<LocationTable> tables = new ArrayList<LocationTable>();
        // A null or empty cursor still results in an empty list replacing the adapter's items.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LocationTable table = new LocationTable();
                table.setAddress(cursor.getString(cursor.getColumnIndex("_address")));
                table.setName(cursor.getString(cursor.getColumnIndex("_name")));
                table.setLon(cursor.getDouble(cursor.getColumnIndex("_lon")));
                table.setLat(cursor.getDouble(cursor.getColumnIndex("_lat")));
                tables.add(table);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        adapter.setItems(tables);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initArguments(Bundle arguments) {
        addressArg = arguments.getString("address");
        cityName = arguments.getString("city");
        // Runs before initViews, so the "city" argument, if non-blank, later overrides this
        // placeholder.
        city = getActivity().getString(R.string.str_global);
    }

    @Override
    protected void onButtonClick(int btnId) {
        super.onButtonClick(btnId);
        switch (btnId) {
            case R.id.btn_title_left_text_back:
                getActivity().finish();
                break;
            case R.id.tv_search:
                // The action depends on the button's current label: "搜索" searches the typed text,
                // "确定" returns it as the address.
                if (searchButton.getText().equals("搜索")) {
                    searchPoi(inputEdit.getText().toString(), true);
                } else if (searchButton.getText().equals("确定")) {
                    returnAddress(inputEdit.getText().toString());
                    UiHelper.hideSoftInput(getActivity(), inputEdit);
                }
                break;
            case R.id.tv_confirm_load_address:
                returnAddress(inputEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are released only if initViews created them.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    class PoiViewHolder {
        TextView titleText;
        TextView messageText;
    }

    /**
     * Items are swapped wholesale by loadHistory and onGetPoiResult; getCount tolerates null.
     * getItem returns null outside the range, which PoiItemClickListener relies on for the header
     * row.
     */
    class PoiAdapter extends BaseAdapter {
        private List<LocationTable> items = new ArrayList<>();

        public List<LocationTable> getItems() {
            return items;
        }

        public void setItems(List<LocationTable> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return (position < 0 || position >= items.size()) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PoiViewHolder vh = null;
            // New rows get a holder stored as the tag; reused rows read it back instead of looking
            // up views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_poi_info, null);
                vh = new PoiViewHolder();
                vh.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                vh.messageText = (TextView) convertView.findViewById(R.id.tv_message);
                convertView.setTag(vh);
            } else {
                vh = (PoiViewHolder) convertView.getTag();
            }
            LocationTable table = items.get(position);
            vh.titleText.setText(table.getName());
            vh.messageText.setText(table.getAddress());
            return convertView;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A reply that arrives after the input was cleared is dropped, so it cannot replace the
        // history list.
        if (inputEdit.getText().length() == 0) {
            return;
        }
        // The header is removed while results are shown; searchPoi puts it back when the input is
        // empty.
        headerView.setVisibility(View.GONE);
        if (listView.getHeaderViewsCount() > 0)
            listView.removeHeaderView(headerView);
        // A null result leaves both the list and the empty view as they were.
        if (result != null) {
            List<LocationTable> models = new ArrayList<>();
            List<PoiInfo> infos = result.getAllPoi();
            if (infos != null) {
                for (PoiInfo info : infos) {
                    // Bus and subway lines are skipped, since they are routes rather than places.
                    if (info.type != PoiInfo.POITYPE.BUS_LINE && info.type != PoiInfo.POITYPE.SUBWAY_LINE) {
                        LocationTable model = new LocationTable();
                        // Without a location the coordinates keep LocationTable's defaults.
                        if (info.location != null) {
                            model.setLon(info.location.longitude);
                            model.setLat(info.location.latitude);
                        }
                        model.setName(info.name);
                        model.setAddress(info.address);
                        models.add(model);
                    }
                }
            }

            adapter.setItems(models);
            adapter.notifyDataSetChanged();
            if (models.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A field initializer, so it already exists when initViews passes it to the location builder.
     */
    private final BDLocationListener locationListener = new LocationLogListener(new LocationCallbackImpl(this));
}
