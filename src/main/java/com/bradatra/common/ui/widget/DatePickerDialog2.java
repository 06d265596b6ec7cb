package com.bradatra.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom dialog of one to three wheels with cancel and confirm. Confirm reports the selected
 * index of each wheel through onValuesSelected, which by default hands on to onValueSelected, so
 * a subclass may override either name.
 */
public abstract class DatePickerDialog2 extends Dialog implements View.OnClickListener {

    private final LinearLayout wheels;
    private final TextView titleView;
    private final TextView okView;
    private final List<WheelView> wheelViews = new ArrayList<>();

    public DatePickerDialog2(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = createButton(context, android.R.string.cancel);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        okView = createButton(context, android.R.string.ok);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(okView);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView createButton(Context context, int text) {
        TextView button = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        return button;
    }

    /** Three wheels (month, day, period) with their first selections. */
    public void setData(ArrayList<String> first, ArrayList<String> second, ArrayList<String> third,
                        int firstSelected, int secondSelected, int thirdSelected) {
        wheelViews.clear();
        wheels.removeAllViews();
        addWheel(first, firstSelected);
        addWheel(second, secondSelected);
        addWheel(third, thirdSelected);
    }

    /** One wheel under a title. */
    public void setItems(ArrayList<String> items, String title, int selected) {
        wheelViews.clear();
        wheels.removeAllViews();
        titleView.setText(title);
        addWheel(items, selected);
    }

    private void addWheel(List<String> items, int selected) {
        WheelView wheel = new WheelView(getContext());
        wheel.setItems(items == null ? Collections.<String>emptyList() : items);
        wheel.setSeletion(selected);
        wheels.addView(wheel);
        wheelViews.add(wheel);
    }

    @Override
    public void onClick(View v) {
        if (v == okView) {
            int[] values = new int[wheelViews.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = wheelViews.get(i).getSeletedIndex();
            }
            onValuesSelected(values);
        }
        dismiss();
    }

    /** Selected index per wheel; -1 for an empty wheel. */
    protected void onValuesSelected(int[] values) {
        onValueSelected(values);
    }

    protected void onValueSelected(int[] values) {
    }
}
