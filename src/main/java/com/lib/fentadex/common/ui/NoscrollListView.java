/*
 * A ListView that is measured with a very large AT_MOST height, so it grows to show every item
 * instead of scrolling within a bounded height.
 */
package com.lib.fentadex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoscrollListView extends ListView {

    public NoscrollListView(Context context) {
        super(context);
    }

    public NoscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以极大的AT_MOST高度测量，使所有条目都能完整显示
        int expandSpec =
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged, so only the height expands; the shift keeps the
        // size clear of the mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
