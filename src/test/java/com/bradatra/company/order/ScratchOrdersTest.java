package com.bradatra.company.order;

import android.os.Bundle;
import android.widget.ListView;
import com.bradatra.company.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import order.OrderListFragment;
import stubserver.StubServer;
import static com.bradatra.company.support.CargoTestSupport.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchOrdersTest {
    @Test
    public void scratch() throws Exception {
        StubServer server = startServer();
        login();
        Bundle args = new Bundle();
        args.putInt("id", 20);
        MyFragmentActivity list = open(OrderListFragment.class, args);
        for (int i = 0; i < 100; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20); }
        System.out.println("LOG " + server.log);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        System.out.println("ADAPTER " + lv.getAdapter() + " count " + (lv.getAdapter() == null ? -1 : lv.getAdapter().getCount()));
        StubServer.stop();
    }
}
