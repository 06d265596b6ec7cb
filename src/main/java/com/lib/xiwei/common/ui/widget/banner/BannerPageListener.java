/*
 * Keeps the banner's indicator dots and auto-scroll in step with the pager.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final Banner banner;

    BannerPageListener(Banner banner) {
        super();
        this.banner = banner;
    }

    /**
     * Moves the highlighted dot by removing it and reinserting it. The modulus uses dots.size()+1,
     * which is the item count, because pager positions run far past it. Example: 3 items and
     * position 4 give index 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (banner.currentDot != null && banner.currentDot.getParent() != null) {
            banner.indicatorLayout.removeView(banner.currentDot);
        }
        int index = position % (banner.dots.size() + 1);
        banner.indicatorLayout.addView(banner.currentDot, index);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Dragging resets the timestamp, so any pending tick is dropped. Reaching idle, after
        // either a drag or an automatic move, schedules the next tick.
        switch (arg0) {
            case ViewPager.SCROLL_STATE_IDLE:
                banner.scheduleAutoScroll();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                banner.markInteraction();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }
}
