/*
 * Base grid adapter that holds the item list and one highlighted item, inflates a row layout and
 * renders each item through the subclass's getText. A row counts as selected when it equals the
 * highlighted value, so selection follows equals rather than position.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import bp.R;

public abstract class ListAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * setItems swaps this reference, so later changes the caller makes to that list show up in the
     * grid.
     */
    private List<T> items = new LinkedList<>();
    private T selected;

    public ListAdapter(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }

    public void setItem(int i, T item) {
        items.set(i, item);
    }

    public void setSelected(T value) {
        selected = value;
    }

    public void setItems(List<T> newList) {
        items = newList;
    }

    public abstract String getText(T item);

    public List<T> getItems() {
        return items;
    }

    public T getSelected() {
        return selected;
    }


    protected int getLayoutResId() {
        return R.layout.item_popup;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_item);
        T item = getItem(position);
        // A null selection highlights nothing; otherwise every equal item is highlighted, so two
        // identical strings would both appear selected.
        boolean isSelected = getSelected() != null && getSelected().equals(item);
        text.setSelected(isSelected);
        String itemText = getText(item);
        // A null text is shown as an empty string.
        text.setText(itemText == null ? "" : itemText);
        return convertView;
    }
}
