/*
 * Keeps the page's ScrollView, found two parents above the panel's root view, from intercepting
 * map touches until ACTION_UP; returning false leaves every event for the map itself.
 */
package orderpanel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class MapTouchListener implements View.OnTouchListener {
    final DriverListPanel.DriverPositionHolder holder;

    MapTouchListener(DriverListPanel.DriverPositionHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScrollView scrollView = (ScrollView) holder.panel.rootView.getParent().getParent();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
