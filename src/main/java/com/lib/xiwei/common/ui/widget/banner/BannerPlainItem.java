/*
 * Banner entry that only shows an image. It returns no click listener, so the page's image view
 * gets none.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.view.View;

public class BannerPlainItem extends BannerItem {

    public BannerPlainItem(String imageUrl) {
        super(imageUrl);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return null;
    }
}
