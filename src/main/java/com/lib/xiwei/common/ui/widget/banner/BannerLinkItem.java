/*
 * Banner entry that links to a page. Its click listener opens the fragment class from
 * getTargetActivity with the stored URL and title, and the optional stats fields tag the tap log.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.support.v4.app.Fragment;
import android.view.View;

import ui.base.WebFragment;

import com.lib.fentadex.common.BaseApplication;

public class BannerLinkItem extends BannerItem {

    String url;

    String title;

    String statsEventId;

    String statsLabel;

    String statsImageUrl;

    @Override
    public View.OnClickListener getClickListener() {
        return new BannerItemClickListener(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns a fragment class rather than an activity. Subclasses can override it to open a
     * different page.
     */
    public Class<? extends Fragment> getTargetActivity() {
        return WebFragment.class;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Resolves the title string from application resources once, at construction.
     */
    public BannerLinkItem(String imageUrl, String url, int titleResId) {
        super(imageUrl);
        this.url = url;
        title = BaseApplication.getInstance().getResources().getString(titleResId);
    }

    public BannerLinkItem(String imageUrl, String url, String title) {
        super(imageUrl);
        this.url = url;
        this.title = title;
    }

    /**
     * Takes title before url, the reverse of the three-argument String constructor, so callers
     * must pass them in this order.
     */
    public BannerLinkItem(String imageUrl, String title, String url,
                          String eventId, String label, String statsImageUrl) {
        super(imageUrl);

        this.title = title;
        this.url = url;
        this.statsLabel = label;
        this.statsEventId = eventId;
        this.statsImageUrl = statsImageUrl;
    }
}
