/*
 * Presents a drill-down place picker in a grid. The grid lists the children of displayCity;
 * tapping an entry moves current down the place tree, and the back button climbs up. current is
 * the chosen place and displayCity is the place whose children are listed. refresh() works out
 * displayCity, the list and the title from current, and each navigation path calls it after
 * changing current. Changes of choice are reported to the CitySelectListener as a root-first path
 * from buildPath, and confirm() hides the view and notifies the dismiss listener.
 */
package app.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lib.fentadex.common.ui.NoScrollGridView;
import com.bradatra.company.R;
import com.bradatra.company.data.provider.PlaceRepository;

import app.model.CityInfo;
import app.storage.CompanyPrefs;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    /**
     * Masks for setLevelMask: when bit (3 - level) is set, that level offers a not-limit entry. 14
     * (binary 1110) covers levels 0, 1 and 2; 6 (0110) covers levels 1 and 2; 1 (0001) covers
     * level 3; 2 (0010) covers only level 2.
     */
    public final static byte LEVEL_FLAG_14=14;
    public final static byte LEVEL_FLAG_6=6;
    public final static byte LEVEL_FLAG_1=1;
    public final static byte LEVEL_FLAG_2 =2;
    private ViewGroup rootView;

    /**
     * Id of the synthetic not-limit entry, which ItemClickListener tells apart from real places.
     */
    public final static String NO_LIMIT_ID="-1";

    private NoScrollGridView gridView;
    private TextView titleView;
    private Button preLevelButton;
    private Button okButton;

    public interface PickerDismissListener {
        public void onDismissed();
    }

    private PickerDismissListener dismissListener;


    public interface CitySelectListener{

        public void onCitiesSelected(List<CityInfo> citiesSelected);
    }


    /**
     * The chosen place. It is null until a setter, a reset or locateCurrent fills it, and
     * refresh() replaces a null with the root.
     */
    CityInfo current;

    /**
     * The place whose children the grid lists; it is an ancestor of current when current has no
     * children.
     */
    CityInfo displayCity;

    /**
     * Backing list for CityAdapter, replaced as a whole by refresh().
     */
    List<CityInfo> cities = new ArrayList<>();

    private CityAdapter adapter = new CityAdapter();


    CitySelectListener listener;

    PlaceRepository dataProvider;
    Activity activity;


    /**
     * The default mask, 2, offers not-limit only when the grid shows the children of a level-2
     * place.
     */
    private byte levelMask=LEVEL_FLAG_2;

    private GeoLocator locator;

    public CityPicker(Activity activity) {
        this(activity, null);
    }

    public CityPicker(Activity activity, CitySelectListener l) {
        this.activity = activity;
        this.dataProvider = PlaceRepository.getInstance(activity);

        this.listener = l;

        initViews();

    }

    private void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_city_picker, null);
        gridView = (NoScrollGridView) rootView.findViewById(R.id.city_select_grid_view);
        titleView = (TextView) rootView.findViewById(R.id.tv_place_title);
        preLevelButton = (Button) rootView.findViewById(R.id.btn_pre_level);
        okButton = (Button) rootView.findViewById(R.id.btn_ok_check);

        preLevelButton.setOnClickListener(new PreLevelClickListener(this));
        okButton.setOnClickListener(new OkClickListener(this));

        bindAdapter();
    }

    /**
     * Climbs up the tree. At the root it reports the root path, toggles the picker's visibility
     * and refreshes. Otherwise current moves to its parent; if that parent is the root, it reports
     * and stops. If not, it keeps climbing while the place has exactly one child, so single-child
     * chains that a downward tap skips over are skipped again going up.
     */
    final void goBack() {
        if (current.getId().equals("0")) {
            if (listener != null)
                listener.onCitiesSelected(buildPath(current));
            toggleVisibility();
            refresh();
            return;
        }

        current = dataProvider.getParentPlace(current);
        List<CityInfo> siblings = dataProvider.getChildrenById(current.getId());
        if (current.getId().equals("0")) {
            if (listener != null)
                listener.onCitiesSelected(buildPath(current));
            refresh();
            return;
        }

        while (siblings != null && siblings.size() == 1) {
            current = dataProvider.getParentPlace(current);
            siblings = dataProvider.getChildrenOf(current);
        }

        if (listener != null)
            listener.onCitiesSelected(buildPath(current));

        refresh();
    }

    private void bindAdapter() {
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Ends picking in a fixed order: hide the view, report the final path, then notify the dismiss
     * listener.
     */
    final void confirm() {
        rootView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onCitiesSelected(buildPath(current));
        }
        if (dismissListener != null)
            dismissListener.onDismissed();
    }

    /**
     * The OK button is first set from current's level, and later forced visible again if the
     * displayed level offers not-limit.
     */
    final void refresh() {
        // resetToRoot also reports the root path and runs refresh once over before this call goes
        // on.
        if (current == null)
            resetToRoot();

        if (current.getLevel().equals("2")) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.INVISIBLE);
        }
        List<CityInfo> temp = dataProvider.getChildrenById(current.getId());
        displayCity=current;
        // If current has children, they are listed. If not, displayCity climbs while getChildrenOf
        // returns exactly one place, then goes one more step up through getParentOrRoot.
        if (temp != null && temp.size() > 0) {
            displayCity = current;
        } else {
            List<CityInfo> sibs = dataProvider.getChildrenOf(displayCity);
            while (sibs != null && sibs.size() == 1) {
                displayCity = dataProvider.getParentOrRoot(displayCity);
                sibs = dataProvider.getChildrenOf(displayCity);
            }
            displayCity = dataProvider.getParentOrRoot(displayCity);
        }

        if (displayCity != null) {
            List<CityInfo> cs = dataProvider.getChildrenById(displayCity.getId());
            // Levels are stored as numeric strings.
            int displayLevel = Integer.valueOf(displayCity.getLevel());
            // one bit per level decides whether a "not limit" entry is offered
            if ((levelMask&(1<<(3-displayLevel)))!=0) {
                int nextLevel = displayLevel+1;
                // The synthetic entry goes first, with displayCity as its parent and the next
                // level down, and is inserted into the list the repository returned.
                cs.add(0, new CityInfo(NO_LIMIT_ID, displayCity.getId(), activity.getString(R.string.not_limit), activity.getString(R.string.not_limit), ""+nextLevel, 0, 0));
                okButton.setVisibility(View.VISIBLE);
            }
            titleView.setText(displayCity.getName());
            this.cities = cs;
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Follows parents from the given place until getParentPlace returns null, then reverses the
     * list so it runs root first, for example root, province, city, district. The parameter
     * shadows the field.
     */
    public List<CityInfo> buildPath(CityInfo current) {
        ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();
        do {
            cityList.add(cityList.size(), current);
            current = dataProvider.getParentPlace(current);
        } while (current != null);

        ArrayList<CityInfo> result = new ArrayList<CityInfo>();
        // Reverse copy: index size - 1, the topmost ancestor, goes in first.
        for (int i = cityList.size(); i > 0; i--) {
            result.add(cityList.get(i - 1));
        }

        return result;
    }

    /**
     * A saved city id above zero is applied directly. Otherwise the saved location is reverse
     * geocoded, with location[0] passed as longitude and location[1] as latitude, and
     * LocateCallbackAdapter applies the result later on the UI thread.
     */
    public void locateCurrent() {
        int cityId = CompanyPrefs.getLastCityId();
        if (cityId > 0) {
            setCurrent(PlaceRepository.getInstance(activity).getPlaceById("" + cityId));
        } else {
            // The locator is created once, on first need, and then reused.
            if (locator == null)
                locator = new GeoLocator(activity);

            double[] location = CompanyPrefs.getLocation();
            locator.locateAddress(location[0], location[1], new LocateCallbackAdapter(CityPicker.this));
        }
    }


    /**
     * Rebuilds the list at once with the new mask; a null current is first reset to the root,
     * which reports the root path.
     */
    public void setLevelMask(byte levelMask) {
        this.levelMask=levelMask;
        refresh();
    }

    /**
     * Swaps in another grid and binds the adapter and item clicks to it.
     */
    public void setGridView(NoScrollGridView gridView) {
        this.gridView = gridView;
        bindAdapter();
    }

    public void setDismissListener(PickerDismissListener l) {
        this.dismissListener = l;
    }

    /**
     * A reset moves current to the root without reporting to the listener, unlike resetToRoot.
     */
    public void setVisible(boolean visible, boolean reset) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
            if (reset) {
                current = dataProvider.getRootPlace();
            }
            refresh();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the name of the last level-2 place on current's path, or an empty string if the path
     * has none.
     */
    public String getProvinceName() {
        List<CityInfo> city=this.buildPath(current);
        String province="";
        if (city.size() > 0){
            for (CityInfo c:city){
                if (c.getLevel().equals("2")){
                    province=c.getName();
                }
            }
        }
        return province;
    }

    /**
     * A null choice falls back to the root. The path is reported before the list is rebuilt.
     */
    public void setCurrent(CityInfo cityChecked) {
        this.current = cityChecked;
        if (this.current==null){
            this.current=dataProvider.getRootPlace();
        }
        if (listener != null)
            listener.onCitiesSelected(buildPath(current));
        refresh();
    }

    /**
     * Joins the path names with '-', skipping the id 0 and any name equal to the one before it; a
     * path of root, A, A, B gives "A-B". A path holding only id 0 gives the nationwide string.
     */
    public String getDisplayName() {
        List<CityInfo> cities = this.buildPath(current);
        String name="";
        boolean found=false;
        if (cities.size() > 0) {
            StringBuilder builder=new StringBuilder();
            CityInfo visibleParent=null;

            for (CityInfo c:cities){
                if (c.getId().equals("0")){
                    continue;
                }
                if (visibleParent==null||!visibleParent.getName().equals(c.getName())){
                    builder.append(c.getName()).append("-");
                }

                visibleParent=c;
                found=true;
            }

           if (found){
               // Drops the separator added after the last name.
               name=builder.substring(0, builder.length()-1);
           }else{
               name=activity.getString(R.string.nationwide);
           }
        } else {
            name=activity.getString(R.string.nationwide);
        }
        return name;
    }

    public void toggleVisibility() {
        if (rootView.getVisibility() == View.VISIBLE)
            rootView.setVisibility(View.GONE);
        else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides answering, it turns INVISIBLE into GONE, so the picker stops taking layout space.
     */
    public boolean isVisibleNow() {
        if (rootView.getVisibility() == View.VISIBLE)
            return true;
        else {
            if (rootView.getVisibility() == View.INVISIBLE) {
                rootView.setVisibility(View.GONE);
            }
            return false;
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public byte getLevelMask(){
        return levelMask;
    }

    /**
     * Moves current to the root, reports its path and rebuilds the grid.
     */
    public void resetToRoot() {
        this.current = dataProvider.getRootPlace();
        if (listener != null)
            listener.onCitiesSelected(buildPath(current));
        refresh();
    }

    class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities == null ? null : cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row view.
            View root = LayoutInflater.from(activity).inflate(R.layout.list_item_city, null);
            CityInfo item = cities.get(position);
            TextView text = (TextView) root.findViewById(R.id.tv_city);
            text.setText(item.getName());

            return root;
        }
    }

    /**
     * Lets callers fire the dismiss listener without confirming a choice.
     */
    public void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public CityInfo getCurrent() {
        return current == null ? null : current;
    }

}
