/*
 * Holds the tab page that lists the shipper's orders by state. It builds three tabs, each an
 * OrderListFragment that receives its state code as the "id" argument. It also owns the static
 * changeNotifier through which lists and action callbacks tell each other which states changed.
 * Each observing list compares the notified codes with its own state.
 */
package order;

import com.lib.xiwei.common.ui.fragment.tab.TabFragment;
import com.bradatra.company.R;

import java.util.List;
import java.util.Observable;

/**
 * 我的货源，标签栏页面.
 * 使用 OrderListFragment 展示待配车、运输中、已完成货源，只是type 不同.
 */
public class OrderTabFragment extends TabFragment {
    /**
     * These values are sent to the server as the list type and compared with the "state" extras in
     * results. STATE_ALL has no tab here and is only the list fragment's default.
     */
    public static final int STATE_WAITING_DISPATCH = 10;
    public static final int STATE_ON_WAY = 20;
    public static final int STATE_DONE = 40;
    public static final int STATE_ALL = 1000;
    /**
     * A single shared instance for the whole process; observers must unregister themselves or they
     * stay referenced.
     */
    public static final OrderChangeNotifier changeNotifier = new OrderChangeNotifier();
    @Override
    protected int getTitleRes() {
        return R.string.my_order;
    }

    @Override
    protected int addTabs(List<TabItem> tabs) {
        // Each tab's id and its "id" argument carry the same state code.
        tabs.add(new TabItem().setTabId(STATE_WAITING_DISPATCH).putInt("id", STATE_WAITING_DISPATCH)
                .setTitle(getString(R.string.enterprise_waiting_truck))
                .setFragmentClass(OrderListFragment.class));
        tabs.add(new TabItem().setTabId(STATE_ON_WAY).putInt("id", STATE_ON_WAY)
                .setTitle(getString(R.string.enterprise_on_the_way))
                .setFragmentClass(OrderListFragment.class));
        tabs.add(new TabItem().setTabId(STATE_DONE).putInt("id", STATE_DONE)
                .setTitle(getString(R.string.enterprise_done))
                .setFragmentClass(OrderListFragment.class));
        return 0;
    }

    @Override
    protected int getLeftButtonRes() {
        return 0;
    }

    public static class OrderChangeNotifier extends Observable {
        /**
         * setChanged is required first, because java.util.Observable calls no observer unless the
         * changed flag is set. All registered observers then receive the types array.
         */
        public void notifyChanged(int[] types) {
            setChanged();
            notifyObservers(types);
        }
    }
}
