/*
 * Reports a page view for the newly shown tab fragment each time the tab changes, but only when
 * that fragment is a BaseFragment; other fragment types are ignored.
 */
package com.lib.xiwei.common.ui.activity;

import android.support.v4.app.Fragment;

import ui.base.BaseFragment;

import com.lib.xiwei.common.ui.widget.FragmentTabHost;

class TabChangeListener implements FragmentTabHost.OnTabChangedListener {

    final BaseTabsActivity activity;

    TabChangeListener(BaseTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId, Fragment curFragment) {
        if (curFragment != null && curFragment instanceof BaseFragment) {
            ((BaseFragment) curFragment).trackPageView();
        }
    }
}
