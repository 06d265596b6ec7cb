/*
 * A GridView that measures its height with a very large AT_MOST limit, so it takes the full height
 * of all its rows instead of scrolling.
 */
package com.lib.fentadex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以极大的AT_MOST高度测量，使所有行都能完整显示
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE shifted right by 2 fits the size bits of a MeasureSpec, whose top two bits
        // hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
