/*
 * Supplies each location's short name as its list text, and an empty string for a null location.
 */
package app.location;

import android.content.Context;

import popup.ListAdapter;

public class LocationAdapter extends ListAdapter {

    public LocationAdapter(Context context) {
        super(context);
    }

    @Override
    public String getText(Object city) {
        return getLabel((LocationModel) city) ;
    }

    public String getLabel(LocationModel city){
        return city == null ? "" : city.shortName;
    }
}
