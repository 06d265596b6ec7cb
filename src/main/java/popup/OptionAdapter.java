/*
 * Adapter for SelectPopup keys: each key string is its own display text and the row layout comes
 * from the popup when it is non-zero. After the base rendering, each row is passed to the popup's
 * bindItem with its key and the value mapped to it.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class OptionAdapter extends ListAdapter<String> {
    final SelectPopup owner;

    OptionAdapter(SelectPopup selectPopup, Context ctx) {
        super(ctx);
        owner=selectPopup;
    }

    public String toText(String item) {
        return item;
    }

    @Override
    public String getText(String item) {
        return toText(item);
    }

    @Override
    protected int getLayoutResId() {
        int layoutId=owner.getLayoutResId();
        // A return of 0 means the popup has no custom layout, so the default row layout is used.
        return layoutId==0 ? super.getLayoutResId() : layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = super.getView(position, convertView, parent);
        String key= (String) getItem(position);
        owner.bindItem(item, key, owner.valueMap.get(getItem(position)));
        return item;
    }
}
