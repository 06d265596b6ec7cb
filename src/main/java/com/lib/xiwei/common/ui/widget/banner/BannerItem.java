/*
 * Base for one banner entry: it holds the image URL the pager loads and leaves each subclass to
 * supply the click listener attached to that image.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.view.View;

public abstract class BannerItem {

    private String imageUrl;

    public BannerItem(String imageUrl) {
        super();
        this.imageUrl = imageUrl;
    }

    public abstract View.OnClickListener getClickListener();

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
