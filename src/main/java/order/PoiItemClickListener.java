/*
 * Handles taps on the POI search list: it maps the tapped row to a LocationTable, saves it as a
 * recent address and returns its name, address and coordinates to the calling activity. A tap on
 * the header row returns the current-location entry that LocationCallbackImpl stored in the
 * header's tag.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.LocationTable;
import com.bradatra.company.data.provider.MyCompanyProvider;
import app.util.UiHelper;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final PoiSearchFragment fragment;

    PoiItemClickListener(PoiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header count so positions line up with the adapter. The header row gives
        // -1, for which getItem returns null, so the header's tag is used instead.
        int pos = position - fragment.listView.getHeaderViewsCount();
        Object o = fragment.adapter.getItem(pos);
        if (pos == -1) {
            o = view.getTag();
        }
        // If no location fix has set the header's tag yet, a header tap does nothing.
        if (o != null) {
            UiHelper.hideSoftInput(fragment.getActivity(), fragment.inputEdit);
            LocationTable table = (LocationTable) o;
            // Kept as a recent address, which the search screen lists when the input is empty.
            table.setCreateTime(System.currentTimeMillis());
            // The insert goes through the same provider URI that PoiSearchFragment.loadHistory
            // queries.
            fragment.getActivity().getContentResolver().insert(MyCompanyProvider.getContentUri(LocationTable.class), table.toContentValues());
            Intent intent = new Intent();
            intent.putExtra("bd_name", table.getName());
            intent.putExtra("bd_address", table.getAddress());
            intent.putExtra("bd_lat", table.getLat());
            intent.putExtra("bd_lon", table.getLon());
            // The city is always returned empty, even when the table has one.
            intent.putExtra("bd_city", "");
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
