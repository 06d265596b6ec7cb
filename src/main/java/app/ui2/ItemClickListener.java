/*
 * Handles a tap on an entry in the CityPicker's grid and moves its current place accordingly.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.model.CityInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CityPicker picker;

    ItemClickListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityInfo item = picker.cities.get(position);
        // The not-limit entry chooses the listed parent place itself and finishes picking.
        if (item.getId().equals(CityPicker.NO_LIMIT_ID)) {
            picker.current = picker.displayCity;
            if (picker.listener != null) {
                picker.listener.onCitiesSelected(picker.buildPath(picker.current));
            }
            picker.refresh();
            picker.confirm();
        } else {
            picker.current = item;
            List<CityInfo> nextCities = picker.dataProvider.getChildrenById(item.getId());
            // Goes down on its own while a place has exactly one child; a region whose only child
            // is one city ends on that city.
            while (nextCities != null && nextCities.size() == 1) {
                picker.current = nextCities.get(0);
                nextCities = picker.dataProvider.getChildrenById(picker.current.getId());
            }
            // A place with no children finishes picking. Otherwise the path is reported and the
            // next level is listed.
            if (nextCities == null || nextCities.isEmpty()) {
                picker.confirm();
            } else {
                if (picker.listener != null)
                    picker.listener.onCitiesSelected(picker.buildPath(picker.current));
                picker.refresh();
            }
        }
    }
}
