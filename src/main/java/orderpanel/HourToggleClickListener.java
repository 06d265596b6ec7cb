/*
 * Click listener that shows or hides the hour grid of a BidPanel.
 */
package orderpanel;

import android.view.View;

/**
 * 竞价页面中“竞价时间”选择面板的 显示和隐藏监听器
 */
class HourToggleClickListener implements View.OnClickListener {

    final BidPanel bidPanel;
    final View hoursView;

    HourToggleClickListener(BidPanel bidPanel, View hoursView) {
        this.bidPanel = bidPanel;
        this.hoursView = hoursView;
    }

    @Override
    public void onClick(View v) {
        // Any non-visible state, INVISIBLE included, becomes VISIBLE.
        if (hoursView.getVisibility() == View.VISIBLE) {
            hoursView.setVisibility(View.GONE);
        } else {
            hoursView.setVisibility(View.VISIBLE);
        }
    }
}
