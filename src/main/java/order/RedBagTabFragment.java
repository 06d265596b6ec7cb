/*
 * Red-bag screen with three tabs, each a RedBagListFragment given a state code of 1, 2 or 3
 * through its "id" argument, and a header showing the amounts soon to arrive and already arrived.
 * onTopLayoutReady inflates that header, finds its two amount views and then starts the account
 * request whose SummaryCallback fills them.
 */
package order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.UserApi;
import app.storage.CompanyPrefs;
import com.lib.xiwei.common.ui.fragment.tab.TabFragment;

import com.bradatra.company.R;

import java.util.List;

public class RedBagTabFragment extends TabFragment {
    public static final int TAB_SOON = 1;
    public static final int TAB_ALREADY = 2;
    public static final int TAB_INVALID = 3;
    TextView soonMoneyView;
    TextView alreadyMoneyView;


    @Override
    protected int getTitleRes() {
        return R.string.str_red_bag_detail;
    }


    @Override
    protected int addTabs(List<TabItem> tabInfos) {
        // The "id" value is the state filter the list sends to the server; it equals the tab id
        // here but is a separate argument.
        tabInfos.add(new TabInfo()
                .setId(TAB_SOON)
                .putInt("id",1)
                .setTitle(getString(R.string.soon_redbag))
                .setFragmentClass(RedBagListFragment.class));

        tabInfos.add(new TabInfo()
                .setId(TAB_ALREADY)
                .putInt("id",2)
                .setTitle(getString(R.string.alreay_redbag))
                .setFragmentClass(RedBagListFragment.class));
        tabInfos.add(new TabInfo()
                .setId(TAB_INVALID)
                .putInt("id",3)
                .setTitle(getString(R.string.invalid_redbag))
                .setFragmentClass(RedBagListFragment.class));

        return TAB_SOON;
    }


    @Override
    protected void onTopLayoutReady(LinearLayout header) {
        super.onTopLayoutReady(header);
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_redbag_top, header);
        soonMoneyView =(TextView)header.findViewById(R.id.txt_soon_money);
        alreadyMoneyView= (TextView)header.findViewById(R.id.txt_already_money);
        // The views are found before loadSummary runs, so SummaryCallback finds them set when the
        // reply arrives.
        loadSummary();
    }

    private void loadSummary()
    {
        UserApi.getAccount(CompanyPrefs.getUserId(),new SummaryCallback(this));
    }

    @Override
    protected int getTitleBackground() {
        return R.color.account_top;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBarPadding();
    }

    @Override
    protected int getThemeTitleBg() {
        return R.color.account_top;
    }
}
