package com.lib.xiwei.common.ui.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.base.BaseFragment;

import com.lib.xiwei.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a title, a top area and a row of tabs, each showing its own child fragment.
 */
public abstract class TabFragment extends BaseFragment {

    protected final List<TabItem> tabs = new ArrayList<TabItem>();
    private final List<TextView> tabViews = new ArrayList<TextView>();
    private int currentIndex = -1;

    /**
     * Adds the tabs; returns the id of the tab shown first.
     */
    protected abstract int addTabs(List<TabItem> tabs);

    protected abstract int getTitleRes();

    /** Index of the tab shown first when no tab has the id addTabs returns. */
    protected int getDefaultTab() {
        return 0;
    }

    protected void onTopLayoutReady(LinearLayout topLayout) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, null);
        if (getTitleRes() > 0) {
            setupTitle(view, getTitleRes());
        } else {
            hideTitleBar(view);
        }
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.top);
        if (topLayout != null) {
            onTopLayoutReady(topLayout);
        }

        tabs.clear();
        tabViews.clear();
        int startId = addTabs(tabs);
        LinearLayout strip = (LinearLayout) view.findViewById(R.id.tab_strip);
        int start = -1;
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tab = tabs.get(i);
            if (tab.id == startId && start < 0) {
                start = i;
            }
            TextView tabView = new TextView(getActivity());
            tabView.setText(tab.title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(0, 24, 0, 24);
            tabView.setOnClickListener(new TabClickListener(this, i));
            strip.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tabView);
        }
        if (start < 0) {
            start = getDefaultTab();
        }
        // A view made again (the tab host re-attaches this page) keeps the tab it showed.
        if (currentIndex >= 0) {
            start = currentIndex;
            currentIndex = -1;
        }
        selectTab(start);
        return view;
    }

    /** Shows the child fragment of the tab at index, creating it on first use. */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentIndex) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentIndex >= 0) {
            Fragment old = fm.findFragmentByTag(tagOf(currentIndex));
            if (old != null) {
                ft.hide(old);
            }
            tabViews.get(currentIndex).setSelected(false);
            tabViews.get(currentIndex).setTextColor(getResources().getColor(R.color.textColor_unselected));
        }
        Fragment fragment = fm.findFragmentByTag(tagOf(index));
        if (fragment == null) {
            TabItem tab = tabs.get(index);
            fragment = Fragment.instantiate(getActivity(), tab.fragmentClass.getName(), tab.args);
            ft.add(R.id.tab_content, fragment, tagOf(index));
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        currentIndex = index;
        tabViews.get(index).setSelected(true);
        tabViews.get(index).setTextColor(getResources().getColor(R.color.theme_color));
    }

    private static String tagOf(int index) {
        return "tab_" + index;
    }

    static class TabClickListener implements View.OnClickListener {
        final TabFragment fragment;
        final int index;

        TabClickListener(TabFragment fragment, int index) {
            this.fragment = fragment;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            fragment.selectTab(index);
        }
    }

    /**
     * One tab: its id, title, the fragment class and that fragment's arguments.
     */
    public static class TabItem {
        int id;
        String title;
        Class<? extends Fragment> fragmentClass;
        final Bundle args = new Bundle();

        public TabItem setTabId(int id) {
            this.id = id;
            return this;
        }

        public TabItem setIndex(int index) {
            return setTabId(index);
        }

        public TabItem setId(int id) {
            return setTabId(id);
        }

        public TabItem putInt(String key, int value) {
            args.putInt(key, value);
            return this;
        }

        public TabItem putArgument(String key, int value) {
            return putInt(key, value);
        }

        public TabItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public TabItem setFragmentClass(Class<? extends Fragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }
    }

    /** The name RedBagTabFragment gives the tab. */
    public static class TabInfo extends TabItem {
    }
}
