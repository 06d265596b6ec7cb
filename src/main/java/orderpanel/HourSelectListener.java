/*
 * Grid item listener for the bid-hour picker: it marks only the tapped child as selected, copies
 * its text into the time label and records the position on the panel.
 */
package orderpanel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 竞价页面中“竞价时间”选择面板的 选择监听器
 */
class HourSelectListener implements AdapterView.OnItemClickListener {

    final BidPanel bidPanel;
    final TextView timeTxt;

    HourSelectListener(BidPanel bidPanel, TextView view) {
        this.bidPanel = bidPanel;
        this.timeTxt = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compares each current child index with the adapter position; the position is stored only
        // when the grid has at least one child.
        for (int i = 0; i < bidPanel.hoursGrid.getChildCount(); i++) {
            TextView child = (TextView) bidPanel.hoursGrid.getChildAt(i);
            child.setSelected(i == position);
            if (i == position) {
                timeTxt.setText(child.getText().toString());
            }
            bidPanel.selectedHourIndex = position;
        }
    }
}
