/*
 * Pages banner images in a ViewPager as an endless loop. With two or more items it reports
 * Integer.MAX_VALUE pages and maps each position back to an item by remainder. Page views come
 * from a BannerImagePool, are filled by an ImageRequest for the item's image URL and get the
 * item's click listener. destroyItem clears each view and returns it to the pool.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.fentadex.common.BaseApplication;
import com.lib.xiwei.common.ui.widget.ViewPool;
import com.fentadex.common.image.impl.ImageRequest;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    Context context;
    private ViewPool<ImageView> imagePool;

    private ArrayList<BannerItem> items;

    private int screenWidth;

    public BannerPagerAdapter(Context context) {
        super();
        this.context = context;
        imagePool = new BannerImagePool(this);

        screenWidth = BaseApplication.getInstance().displayMetrics.widthPixels;
    }

    /**
     * POSITION_NONE makes the pager discard and rebuild every page after notifyDataSetChanged, so
     * a new list does not leave old pages on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgView = imagePool.obtain();
        // Example: with 3 items, position 7 maps to item 1. With no items the view is still added,
        // just empty.
        if (items != null && position >= 0 && !items.isEmpty()) {
            BannerItem item = items.get(position % items.size());
            new ImageRequest()
                    .setUrl(item.getImageUrl())
                    .setImageView(imgView)
                    .into(context);

            imgView.setOnClickListener(item.getClickListener());
        }
        container.addView(imgView);
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imgView = (ImageView) object;
        // Clears the bitmap before recycling, so a reused view starts without the previous image.
        imgView.setImageBitmap(null);
        container.removeView(imgView);
        imagePool.recycle(imgView);
    }

    /**
     * A null list becomes an empty one, so items is non-null from here until release.
     */
    public void setItems(ArrayList<BannerItem> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // One item gives a single page with no looping; a null or empty list gives zero pages.
        return items != null ? (items.size() > 1 ? Integer.MAX_VALUE : items.size()) : 0;
    }

    public ArrayList<BannerItem> getItems() {
        return items;
    }

    /**
     * Also empties the caller's list, because items holds the list passed to setItems rather than
     * a copy.
     */
    public void release() {
        context = null;
        if (items != null) {
            items.clear();
            items = null;
        }
        if (imagePool != null) {
            imagePool.clear();
            imagePool = null;
        }
    }

}
