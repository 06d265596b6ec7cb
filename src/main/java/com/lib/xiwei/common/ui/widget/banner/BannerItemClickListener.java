/*
 * Handles a tap on a link banner page by opening the item's target fragment inside
 * MyFragmentActivity, passing the item's title and URL.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

class BannerItemClickListener implements View.OnClickListener {

    final BannerLinkItem item;

    BannerItemClickListener(BannerLinkItem item) {
        super();
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Items with an empty URL ignore taps. A tap is logged only when a stats event id is also
        // set.
        if (!TextUtils.isEmpty(item.url)) {
            if (!TextUtils.isEmpty(item.statsEventId)) {
                LogManager.getInstance().log(new LogEventBuilder()
                        .tap().pageName(item.statsEventId)
                        .elementId(item.statsLabel)
                        .putString("img_url", item.statsImageUrl));
            }
            // The keys "title" and "url" are the only extras handed to the started page.
            Bundle b = new Bundle();
            b.putString("title", item.title);
            b.putString("url", item.url);

            MyFragmentActivity.start(v.getContext(), item.getTargetActivity(), b);
        }
    }
}
