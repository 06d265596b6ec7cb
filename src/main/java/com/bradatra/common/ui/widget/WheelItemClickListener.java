/*
 * Selects the tapped wheel item, whose tag's string form must parse as an int index for
 * setSeletion.
 */
package com.bradatra.common.ui.widget;

import android.view.View;

class WheelItemClickListener implements View.OnClickListener {

    final WheelView wheelView;

    WheelItemClickListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View v) {
        wheelView.setSeletion(Integer.parseInt(v.getTag().toString()));
    }
}
