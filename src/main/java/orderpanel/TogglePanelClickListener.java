/*
 * Title-bar click listener that delegates to the panel's toggleView and ignores the returned
 * state.
 */
package orderpanel;

import android.view.View;

/**
 * 点击后显示和隐藏子布局的监听器
 */

class TogglePanelClickListener implements View.OnClickListener {

    final BasePanel panel;

    TogglePanelClickListener(BasePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.toggleView();
    }
}
