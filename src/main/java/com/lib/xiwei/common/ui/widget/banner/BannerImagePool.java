/*
 * Supplies the banner's page ImageViews through ViewPool. Each new view is built with the
 * adapter's context and uses center-crop scaling, so the image fills the page and is trimmed to
 * fit.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.view.View;
import android.widget.ImageView;

import com.lib.xiwei.common.ui.widget.ViewPool;

class BannerImagePool extends ViewPool<ImageView> {

    final BannerPagerAdapter adapter;

    BannerImagePool(BannerPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected View createView() {
        return createImageView();
    }

    protected ImageView createImageView() {
        ImageView img = new ImageView(adapter.context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return img;
    }

}
