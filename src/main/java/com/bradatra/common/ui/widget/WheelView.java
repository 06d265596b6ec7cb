package com.bradatra.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items; the item in the middle row is the selected one. The Wheel* and
 * SnapTo* runnables beside it scroll and snap it.
 */
public class WheelView extends ScrollView {

    /** Rows shown above and below the selected one. */
    int offset = 1;
    int itemHeight;
    int selectedIndex = 1;
    int initialY;
    int checkDelay = 50;
    int viewWidth;
    Paint paint;
    Runnable scrollerTask = new WheelSnapRunnable(this);

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        paint = new Paint();
        paint.setColor(Color.parseColor("#83cde6"));
        paint.setStrokeWidth(2);
    }

    public void setItems(List<String> list) {
        items.clear();
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createView("", -1));
        }
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
            views.addView(createView(list.get(i), i));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createView("", -1));
        }
        setLayoutParams(new LinearLayout.LayoutParams(0, itemHeight * (offset * 2 + 1), 1f));
        notifySelected();
    }

    private TextView createView(String text, int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        if (index >= 0) {
            tv.setTag(index);
            tv.setOnClickListener(new WheelItemClickListener(this));
        }
        return tv;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        setBackgroundDrawable(new WheelDividerDrawable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            postDelayed(scrollerTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }

    /** Y values of the lines drawn around the selected row and at the bottom edge. */
    int[] getSelectedAreaBorder() {
        return new int[]{itemHeight * offset, itemHeight * (offset + 1), itemHeight * (offset * 2 + 1) - 1};
    }

    /** Colours the selected row. */
    void notifySelected() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    /** Selects the item at this index (as written by its callers). */
    public void setSeletion(int position) {
        if (items.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, items.size() - 1));
        selectedIndex = position + offset;
        post(new WheelScrollRunnable(this, position));
        notifySelected();
    }

    public int getSeletedIndex() {
        return items.isEmpty() ? -1 : selectedIndex - offset;
    }

    public List<String> getItems() {
        return items;
    }
}
