/*
 * Displays a horizontally paged image carousel with a row of indicator dots along its bottom edge,
 * and moves forward one page after each quiet interval. setItems hands the list to
 * BannerPagerAdapter, rebuilds the dots and, when there is more than one item, starts auto-scroll.
 * BannerPageListener then moves the highlighted dot on each page change and re-arms or cancels the
 * timer according to the pager's scroll state. lastActionTime is the shared token: each posted
 * AutoScrollTask remembers the value current when it was posted, and acts only if nothing has
 * changed it since. The view stays GONE until a non-empty list is set.
 */
package com.lib.xiwei.common.ui.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lib.fentadex.common.BaseApplication;
import com.lib.xiwei.common.R;

import java.util.ArrayList;

public class Banner extends RelativeLayout {

    protected static final long scrollInterval = 3 * 1000; // 3 seconds

    /**
     * Inactive dots, one fewer than the item count. The highlighted dot is kept apart in
     * currentDot so the page listener can reinsert it at the selected index.
     */
    ArrayList<View> dots;

    View currentDot;

    LinearLayout indicatorLayout;

    /**
     * Shared by every dot; init sets its right margin, which spaces the dots apart.
     */
    private static final LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
    );

    private ViewPager viewPager;
    private BannerPagerAdapter adapter;

    /**
     * Timestamp of the latest interaction or scheduling. AutoScrollTask compares against it to
     * tell whether it has gone stale.
     */
    private long lastActionTime;

    private Handler handler;

    private ViewPager.OnPageChangeListener pageListener = new BannerPageListener(this);

    /**
     * One-shot tick posted by scheduleAutoScroll. If markInteraction or a later schedule has
     * changed lastActionTime, the equality fails and the tick does nothing. This is how a drag or
     * a new item list cancels pending ticks without removing them from the handler.
     */
    class AutoScrollTask implements Runnable {

        long scheduledTime;

        public void run() {
            if (lastActionTime == scheduledTime) {
                if (viewPager != null) {
                    int page = viewPager.getCurrentItem();
                    // Moving to page+1 takes the pager through settling to idle, where
                    // BannerPageListener schedules the next tick, so the loop keeps itself going.
                    viewPager.setCurrentItem(page + 1);
                }
            }
        }
    }

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Keeps dotNum dots in total: one highlighted plus dotNum-1 inactive ones. Example: with 3
     * inactive dots, dotNum 2 gives num = 2-1-3 = -2, so dots are removed until one is left.
     * dotNum 0 hides the highlighted dot and, with last clamped to 0, removes every inactive one.
     */
    private void updateDots(int dotNum) {
        if (currentDot == null) {
            currentDot = createDot(R.drawable.icon_dot_cur);
        }
        currentDot.setVisibility(dotNum > 0 ? View.VISIBLE : View.GONE);

        if (dots == null) {
            dots = new ArrayList<View>();
        }
        int num = dotNum - 1 - dots.size();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                View v = createDot(R.drawable.icon_dot);
                dots.add(v);
            }
        } else if (num < 0) {
            int last = Math.max(dotNum - 1, 0);
            while (dots.size() > last) {
                View v = dots.remove(dots.size() - 1);
                indicatorLayout.removeView(v);
            }
        }
    }

    private void init(Context context) {
        dotLayoutParams.rightMargin = BaseApplication.dpToPxHorizontal(8);

        handler = new Handler();

        viewPager = new ViewPager(context);
        viewPager.setOnPageChangeListener(pageListener);
        adapter = new BannerPagerAdapter(context);
        viewPager.setAdapter(adapter);
        viewPager.setBackgroundColor(0xffeeeeee);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layout);
        addView(viewPager);

        indicatorLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indicatorLayout.setLayoutParams(indicatorParams);
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        indicatorLayout.setPadding(0, 0, 0, BaseApplication.dpToPxVertical(13));
        addView(indicatorLayout);
        // Hidden until setItems receives a non-empty list.
        setVisibility(View.GONE);
    }

    /**
     * Appends the new dot to indicatorLayout at once, so callers only have to keep the returned
     * reference.
     */
    private View createDot(int resID) {
        ImageView dot = new ImageView(getContext());
        dot.setImageResource(resID);
        dot.setLayoutParams(dotLayoutParams);
        indicatorLayout.addView(dot);
        return dot;
    }

    final void markInteraction() {
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Takes a fresh timestamp, which invalidates any task already pending, then posts a new task
     * carrying that timestamp. After release the handler is null, so nothing is posted.
     */
    final void scheduleAutoScroll() {
        lastActionTime = System.currentTimeMillis();
        if (handler != null) {
            AutoScrollTask task = new AutoScrollTask();
            task.scheduledTime = lastActionTime;
            handler.postDelayed(task, scrollInterval);
        }
    }

    /**
     * Afterwards setItems only updates visibility, and any tick still pending finds no pager.
     */
    public void release() {
        handler = null;
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

	/* widget methods */

    public void setItems(ArrayList<BannerItem> items) {
        // Invalidates any pending tick before the item list changes.
        markInteraction();
        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        if (adapter != null) {
            adapter.setItems(items);
            int size = 0;
            if (items != null) {
                size = items.size();
            }
            updateDots(size);
            // A single item gets no auto-scroll; the adapter also reports just one page for it.
            if (size > 1) {
                scheduleAutoScroll();
            }
        }

        boolean empty = items == null || items.isEmpty();
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
