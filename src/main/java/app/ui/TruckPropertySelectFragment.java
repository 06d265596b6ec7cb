/*
 * Lets the user pick truck lengths and one truck type from two grids and returns the choice to the
 * calling activity as a result. initArguments reads comma-separated preselections and per-grid
 * caps; onScrollViewReady finds both grids and calls setupScrollView, which builds a
 * SelectableAdapter per grid and marks the preselected items. onItemClick changes selection within
 * the caps, and the bottom OK button checks that each grid has a selection, packs both into an
 * Intent and finishes the activity. Pull-to-refresh is disabled, and the data hooks here return
 * null or do nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.fentadex.common.ui.NoScrollGridView;
import com.bradatra.common.R;

import app.util.UiHelper;
import app.util.Validator;
import app.util2.TruckLabels;
import callback.ListCallback;
import popup.SelectPopup;
import ui.base.PullScrollFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TruckPropertySelectFragment extends PullScrollFragment implements AdapterView.OnItemClickListener {

    /**
     * Result extra holding the display text of the chosen truck type.
     */
    public static final String DATA_TRUCK_TYPE = "data_truck_type";
    /**
     * Result extra holding the value TruckLabels.parseBodyType derives from that display text.
     */
    public static final String DATA_TRUCK_TYPE_CODE = "data_truck_type_code";
    /**
     * Result extra with the chosen lengths joined by SEPARATOR, the unlimited label written back
     * as "0".
     */
    public static final String DATA_TRUCK_LENGTHS = "data_truck_lengths";
    /**
     * Argument of comma-separated preselected types; entries are matched against the grid's
     * display texts, not codes.
     */
    public static final String ARG_TRUCK_TYPE_CODES = "arg_truck_type_codes";
    public static final String ARG_TRUCK_LENGTHS = "arg_truck_lengths";
    /**
     * Caps only how many type entries are preselected; taps on the type grid are single-select
     * whatever this value is.
     */
    public static final String ARG_MAX_TRUCK_TYPE_COUNT = "arg_max_truck_type_count";
    /**
     * Caps length selections; above 1 the length grid becomes multi-select, otherwise a tap
     * replaces the selection.
     */
    public static final String ARG_MAX_TRUCK_LENGTH_COUNT = "arg_max_truck_length_count";

    private static final int DEFAULT_MAX_COUNT = 1;

    private int maxTypeCount = DEFAULT_MAX_COUNT;
    private int maxLengthCount = DEFAULT_MAX_COUNT;
    private String truckTypeCodesArg;
    private String truckLengthsArg;
    private SelectableAdapter lengthAdapter;
    private SelectableAdapter typeAdapter;
    private NoScrollGridView typeGrid;
    private NoScrollGridView lengthGrid;
    public static final String SEPARATOR = ",";
    /**
     * Grid text standing for length "0"; it must be loaded before setupScrollView maps "0" to it,
     * and onButtonClick maps it back.
     */
    private String unlimitedLabel;

    @Override
    protected int getHeaderLayoutId() {
        return R.string.ui_select_truck_property;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_select_truck_property;
    }

    /**
     * Returns null, which requestData hands on as this screen's data.
     */
    protected Void setupRefresh() {
        return null;
    }

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        truckLengthsArg = args.getString(ARG_TRUCK_LENGTHS);
        // Absent keys fall back to DEFAULT_MAX_COUNT, so without arguments lengths are
        // single-select.
        maxLengthCount = args.getInt(ARG_MAX_TRUCK_LENGTH_COUNT, DEFAULT_MAX_COUNT);
        maxTypeCount = args.getInt(ARG_MAX_TRUCK_TYPE_COUNT, DEFAULT_MAX_COUNT);
        truckTypeCodesArg = args.getString(ARG_TRUCK_TYPE_CODES);
    }

    @Override
    protected void onScrollViewReady(ScrollView scrollView) {
        unlimitedLabel = getString(R.string.ui_select_truck_property_not_limited);
        scrollView.setBackgroundColor(getResources().getColor(R.color.white));
        lengthGrid = (NoScrollGridView) scrollView.findViewById(R.id.grid_truck_length);
        typeGrid = (NoScrollGridView) scrollView.findViewById(R.id.grid_truck_type);
        lengthGrid.setOnItemClickListener(this);
        typeGrid.setOnItemClickListener(this);

        TextView lengthMaxCountText = (TextView) scrollView.findViewById(R.id.txt_truck_length_max_count);
        lengthMaxCountText.setText(getString(R.string.ui_truck_length_limit, maxLengthCount));
        lengthMaxCountText.setVisibility(maxLengthCount > 1 ? View.VISIBLE : View.GONE);

        setupScrollView();
    }

    private void setupScrollView() {
        // Length choices come from a fixed string array, in array order, all unselected at first.
        List<String> truckLengths = Arrays.asList(getResources().getStringArray(R.array.select_truck_lengths_array));
        lengthAdapter = new SelectableAdapter(truckLengths);
        if (!TextUtils.isEmpty(truckLengthsArg)) {
            String[] truckLengthArray = truckLengthsArg.split(SEPARATOR);
            // Only the first maxLengthCount entries are considered: with "4.2,6.8,9.6" and a cap
            // of 2, only 4.2 and 6.8 are looked up.
            int selectedCount = Math.min(truckLengthArray.length, maxLengthCount);
            for (int i = 0; i < selectedCount; i++) {
                // Each entry is normalized by Validator.trimTrailingZeros, and "0" is swapped for
                // the unlimited label, so it can equal a grid text exactly; entries with no
                // matching text are skipped.
                String truckLength = Validator.trimTrailingZeros(truckLengthArray[i]);
                if ("0".equals(truckLength)) {//UI显示不限
                    truckLength = unlimitedLabel;
                }
                SelectableItem item = lengthAdapter.findItem(truckLength);
                if (item != null) {
                    item.setSelected(true);
                }
            }
        }
        lengthGrid.setAdapter(lengthAdapter);
        lengthAdapter.notifyDataSetChanged();

        ArrayList<SelectPopup.Option<Integer>> truckTypes = TruckLabels.getTruckTypes(getActivity());
        List<String> typeStrings = new ArrayList<String>();
        // Type grid texts are the keys of the TruckLabels options, in the order returned.
        for (SelectPopup.Option<Integer> truckType:truckTypes) {
            typeStrings.add(truckType.key);
        }
        typeAdapter = new SelectableAdapter(typeStrings);
        // Without a type argument the first type is preselected in the else branch, which needs a
        // non-empty type list; lengths get no such default.
        if (!TextUtils.isEmpty(truckTypeCodesArg)) {
            String[] truckTypeCodes = truckTypeCodesArg.split(SEPARATOR);
            int selectedCount = Math.min(truckTypeCodes.length, maxTypeCount);
            String unknown = getString(R.string.unknown);
            for (int i = 0; i < selectedCount; i++) {
                String truckTypeCode = truckTypeCodes[i];
                // Type entries are compared as given, with no trimming; only the unknown string is
                // remapped, to the unlimited label.
                if (unknown.equals(truckTypeCode)) {
                    truckTypeCode = unlimitedLabel;
                }
                SelectableItem item = typeAdapter.findItem(truckTypeCode);
                if (item != null) {
                    item.setSelected(true);
                }
            }
        } else {
            //默认选中第一个
            typeAdapter.getItems().get(0).setSelected(true);
        }
        typeGrid.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void fetchData(ListCallback listCallback) {

    }

    protected void onEmptyResult(Void result) {

    }

    @Override
    protected void onBottomViewReady(LinearLayout bottomView) {
        super.onBottomViewReady(bottomView);
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_full_bar_button, bottomView);
        TextView okText = (TextView) bottomView.findViewById(R.id.textView);
        okText.setText(R.string.ok);
        // Registers the OK text view, whose id onButtonClick checks.
        setClickListeners(bottomView, new int[]{R.id.textView});
    }

    @Override
    protected void bindData(Object o) {
        // The data from requestData is null here, so the cast succeeds and onEmptyResult ignores
        // it.
        onEmptyResult((Void) o);
    }

    @Override
    protected int getLeftButtonRes() {
        return R.drawable.img_back;
    }

    @Override
    protected void onButtonClick(int buttonId) {
        super.onButtonClick(buttonId);
        if (buttonId == R.id.textView) {//确定
            // Both lists are read from the current flags; either one being empty shows a toast and
            // keeps the screen open.
            List<SelectableItem> lengths = lengthAdapter.getSelectedItems();
            List<SelectableItem> types = typeAdapter.getSelectedItems();
            if (lengths == null || lengths.isEmpty()) {
                UiHelper.toastRes(getActivity(), R.string.ui_select_truck_length_empty);
                return;
            }
            if (types == null || types.isEmpty()) {
                UiHelper.toastRes(getActivity(), R.string.ui_select_truck_type_empty);
                return;
            }

            Intent data = new Intent();

            StringBuilder lengthBuilder = new StringBuilder();
            for (SelectableItem item:lengths) {
                // A separator goes before every entry except the first.
                if (lengthBuilder.length() > 0) {
                    lengthBuilder.append(SEPARATOR);
                }
                // Maps the unlimited label back to "0": selecting 4.2 and the unlimited item
                // yields "4.2,0" when 4.2 comes first in the grid.
                String truckLength = item.getData().replace(unlimitedLabel, "0");
                lengthBuilder.append(truckLength);
            }
            data.putExtra(DATA_TRUCK_LENGTHS, lengthBuilder.toString());

            // Only the first selected type, in grid order, is returned.
            String truckType = types.get(0).getData();
            data.putExtra(DATA_TRUCK_TYPE, truckType);
            data.putExtra(DATA_TRUCK_TYPE_CODE, TruckLabels.parseBodyType(truckType));
            // The result is set before finish so the calling activity receives it.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, so the grid's view id decides which adapter the position
        // belongs to.
        int parentId = parent.getId();
        if (parentId == R.id.grid_truck_length) {
            SelectableItem selectableItem = lengthAdapter.getItems().get(position);
            int selectedCount = lengthAdapter.getSelectedItems().size();
            // Multi-select: a selected item is always cleared, and an unselected one is added only
            // below the cap; with a cap of 3 and 3 chosen, a fourth tap shows the limit toast.
            if (maxLengthCount > 1) {
                if (selectableItem.isSelected()) {
                    selectableItem.setSelected(false);
                    lengthAdapter.notifyDataSetChanged();
                } else if (selectedCount < maxLengthCount) {
                    selectableItem.setSelected(true);
                    lengthAdapter.notifyDataSetChanged();
                } else {
                    UiHelper.toast(getActivity(), getString(R.string.ui_select_truck_length_limit, maxLengthCount));
                }
            } else {
                selectSingle(lengthAdapter, position);
            }
        } else if (parentId == R.id.grid_truck_type) {
            selectSingle(typeAdapter, position);
        }
    }

    /**
     * Clears the first currently selected item if it differs from the tapped one, then selects the
     * tapped one; tapping the selected item leaves it selected, so a tap never empties the grid's
     * selection.
     */
    private void selectSingle(SelectableAdapter adapter, int position) {
        SelectableItem selectableItem = adapter.getItems().get(position);

        List<SelectableItem> currentSelected = adapter.getSelectedItems();
        if (currentSelected != null && !currentSelected.isEmpty()) {
            SelectableItem currentSelectedItem = currentSelected.get(0);
            // equals compares texts, so an item whose name equals the tapped one is not cleared.
            if (!selectableItem.equals(currentSelectedItem)) {
                currentSelectedItem.setSelected(false);
            }
        }
        selectableItem.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected Object requestData() {
        // Always null via setupRefresh, and bindData passes it on to onEmptyResult.
        return setupRefresh();
    }

    /**
     * Grid adapter over SelectableItem objects; selection lives in the items, so callers change
     * the flags and then call notifyDataSetChanged to redraw.
     */
    static class SelectableAdapter extends BaseAdapter {
        List<SelectableItem> items = new ArrayList<>();

        public SelectableAdapter(List<String> levels) {
            if (levels != null) {

                for (String level : levels) {
                    SelectableItem data = new SelectableItem(level, false);
                    items.add(data);
                }
            }
        }

        /**
         * Linear scan returning the first item whose text equals data exactly, or null.
         */
        public SelectableItem findItem(String data) {
            for (SelectableItem item:items) {
                if (item.getData().equals(data))
                    return item;
            }
            return null;
        }

        public List<SelectableItem> getItems() {
            return items;
        }

        public void addItem(SelectableItem item) {
            items.add(item);

            notifyDataSetChanged();
        }

        public List<SelectableItem> getSelectedItems() {
            // A fresh list on each call, never null, in grid order; removing from it leaves the
            // adapter untouched, but its items are the adapter's own, so setSelected on them
            // changes the grid.
            List<SelectableItem> selected = new ArrayList<>();
            for (SelectableItem item:items) {
                if (item.isSelected()) {
                    selected.add(item);
                }
            }
            return selected;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled view is passed in; recycled views are fully
                // restyled below.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
            // A layout without tv_item is returned as it is, with no text or styling.
            if (textView == null) {
                return convertView;
            }
            SelectableItem data = items.get(position);
            textView.setText(data.getData());
            // Selected items get an orange background with white text, the others gray with dark
            // text.
            if (data.isSelected()) {
                textView.setBackgroundResource(R.drawable.bg_ui_selectable_orange);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.bg_ui_selectable_gray);
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.item_black));
            }
            return convertView;
        }
    }

    /**
     * Holds a grid text and its selected flag; it is Serializable, and equality depends on the
     * text alone.
     */
    static class SelectableItem implements Serializable {
        String name = "";
        boolean isSelected;

        public SelectableItem(String data, boolean isSelected) {
            this.name = data;
            this.isSelected = isSelected;
        }

        public String getData() {
            return name;
        }

        public void setData(String data) {
            this.name = data;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof SelectableItem) {
                SelectableItem other = (SelectableItem) obj;
                // Items with the same text are equal whatever their selection state.
                return obj == this || other.name.equals(name);
            }
            return false;
        }

        @Override
        public String toString() {
            return "SelectableData{" +
                    "data='" + name + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }
    }
}
