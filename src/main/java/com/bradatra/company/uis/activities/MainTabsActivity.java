package com.bradatra.company.uis.activities;

import android.support.v4.app.Fragment;

import com.bradatra.company.R;
import com.lib.xiwei.common.ui.activity.BaseTabsActivity;
import com.lib.xiwei.common.ui.widget.TabItem2;

import order.BidOrderTabFragment;
import order.CargoEditLauncher;
import order.OrderTabFragment;
import order.PersonalCenterFragment;

/**
 * The main screen: publish cargo, my orders, bidding orders and the personal centre. The extra
 * "tab" may name the tab to start on (a fragment class name).
 */
public class MainTabsActivity extends BaseTabsActivity {

    @Override
    protected void initTabs() {
        addTab(tab(CargoEditLauncher.class, R.string.company_publish_cargo, R.drawable.tab_icon_publish));
        addTab(tab(OrderTabFragment.class, R.string.my_order, R.drawable.tab_icon_orders));
        addTab(tab(BidOrderTabFragment.class, R.string.enterprise_my_bid_order_list, R.drawable.tab_icon_bid));
        addTab(tab(PersonalCenterFragment.class, R.string.enterprise_personal_center, R.drawable.tab_icon_account));
    }

    /** Tagged with the class name, so switchToTab(Class) finds it. */
    private TabItem2 tab(Class<? extends Fragment> clazz, int titleRes, int iconRes) {
        return new TabItem2(clazz.getName(), getString(titleRes), getResources().getDrawable(iconRes), clazz, null);
    }
}
