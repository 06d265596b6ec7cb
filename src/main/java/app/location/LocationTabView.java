/*
 * Drives a popup selector that drills through the location hierarchy up to MAX_DEEP levels, with
 * LocationRepository for data and LocationAdapter for row text. Selecting an item calls
 * loadChildren, which marks it selected and lists its children or, at the depth limit or a leaf,
 * its parent's list. The back action moves up to the parent's list or confirms when there is no
 * parent. queryItems supplies the rows shown for a given parent.
 */
package app.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import popup.ListAdapter;
import popup.PopupSelector;

import com.lib.fentadex.common.selectors.widget.TabItem;

import java.util.List;

public class LocationTabView extends PopupSelector {
    /**
     * Only items with deep below this value can open; the two-argument constructor keeps 3.
     */
    private int MAX_DEEP = 3;
    private final LocationRepository repository;

    public LocationTabView(Context context, View anchor) {
        super(context, anchor);

        setHeaderHidden(false);
        repository = new LocationRepository(context);
        updateTabText();
    }

    public LocationTabView(Context context, View anchor, int locationId, int deep) {
        super(context, anchor);

        setHeaderHidden(false);
        // Set before loadChildren so the starting location is judged against the new limit; the
        // deep check runs only after that load.
        MAX_DEEP = deep;
        repository = new LocationRepository(context);
        // An unknown id falls back to the repository's root row.
        LocationModel m = repository.getLocationById(locationId);
        LocationModel stopDeep = m;
        if(stopDeep != null){
            loadChildren(stopDeep);
        }
        if(deep <= 0){
            throw new RuntimeException("deep must be over zero!");
        }
    }

    protected String getLabel(LocationModel city){
        return city != null ? city.shortName : null;
    }

    @Override
    @NonNull
    protected ListAdapter<LocationModel> createAdapter(Context context) {
        return new LocationAdapter(context);
    }

    // Lists the item itself when it has children within the depth limit, otherwise its parent.
    public List<LocationModel> loadChildren(LocationModel item){
        setSelected(item);
        // Example with MAX_DEEP 3: an item at deep 3 never opens even if it has children, so its
        // parent's list is shown again with that item selected.
        boolean hasTable = item.deep < MAX_DEEP;
        hasTable = hasTable && repository.hasChildren(item);
        return super.updateList(hasTable? item : repository.getParent(item));
    }

    @Override
    public List select(Object item) {
        return loadChildren((LocationModel) item);
    }

    protected List<LocationModel> childrenOf(LocationModel item) {
        List<LocationModel> childern = null;
        if(item.deep < MAX_DEEP){
            childern = repository.listChildren(item);
            // An empty list becomes null, so callers get null both for a leaf and for an item at
            // the depth limit.
            if(childern == null || childern.isEmpty())
                childern = null;
        }
        return childern;
    }

    @Override
    protected String getItemText(Object entity) {
        return getLabel((LocationModel) entity);
    }

    protected void selectLocation(LocationModel item) {

        if(repository.hasParent(item)){
            super.updateList(repository.getParent(item));
        }else {
            super.confirm();
        }
    }

    @Override
    protected List queryItems(Object parent) {
        return childrenOf((LocationModel)parent);
    }

    @Override
    protected void onBackClicked(Object item) {
        selectLocation((LocationModel)item);
    }

    public void updateTabText(){
        final LocationModel city = repository.getDefaultLocation();
        if(city != null){
            loadChildren(city);
        }
        TabItem tabItem = getTabItem();
        if(tabItem != null){
            if(city != null){
                tabItem.setText(city.shortName);
            }
        }
    }
}
