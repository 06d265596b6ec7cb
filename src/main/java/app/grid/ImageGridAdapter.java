/*
 * Turns the selection popup's grid into a single-column list whose rows show text plus an optional
 * image taken from each item's resource id. The constructor removes grid spacing and padding;
 * bindItem lets the base class fill the row before it sets the image.
 */
package app.grid;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.R;
import popup.SelectPopup;

public class ImageGridAdapter<T extends ImageItem> extends SelectPopup<T> {
    public ImageGridAdapter(Context context, View anchor) {
        super(context, anchor);
        GridView gridView1 = getGridView();
        if (gridView1 != null) {
            gridView1.setNumColumns(1);
            gridView1.setPadding(0, 0, 0, 0);
            gridView1.setHorizontalSpacing(0);
            gridView1.setVerticalSpacing(0);
        }
    }

    @Override
    protected void bindItem(View itemView, String text, T item) {
        super.bindItem(itemView, text, item);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        // A null item or resource id 0 hides the image with GONE, so the row collapses to text
        // only instead of leaving an empty gap.
        if (item != null && item.getImageRes() != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(item.getImageRes());
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_line_string_item;
    }
}
