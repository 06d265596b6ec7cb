/*
 * Drawable for WheelView that draws three full-width horizontal lines at the y positions from
 * getSelectedAreaBorder, using the wheel's paint and viewWidth.
 */
package com.bradatra.common.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {

    final WheelView wheelView;

    WheelDividerDrawable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void draw(Canvas canvas) {
        // getSelectedAreaBorder must return at least three values, since indices 0 to 2 are drawn.
        canvas.drawLine(0, wheelView.getSelectedAreaBorder()[0], wheelView.viewWidth, wheelView.getSelectedAreaBorder()[0], wheelView.paint);
        canvas.drawLine(0, wheelView.getSelectedAreaBorder()[1], wheelView.viewWidth, wheelView.getSelectedAreaBorder()[1], wheelView.paint);
        canvas.drawLine(0, wheelView.getSelectedAreaBorder()[2], wheelView.viewWidth, wheelView.getSelectedAreaBorder()[2], wheelView.paint);
    }

    /**
     * Alpha and colour filter are ignored, and getOpacity returns 0, which is PixelFormat.UNKNOWN.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
