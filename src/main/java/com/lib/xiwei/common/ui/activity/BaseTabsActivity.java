/*
 * Base for tabbed main screens. In onCreate the subclass's initTabs fills the tab list through
 * addTab, setupTabs builds one indicator and one fragment tab per item, then picks the starting
 * tab. The tab tags, each also with a "_press" suffix, are passed to requestTabConfig together
 * with a TabDataCallback that copies the returned picture URLs back into the same TabItem2
 * objects. The back button always goes to the exit confirmation instead of the base class's
 * fragment check. Page views of tab fragments are reported on resume and on every tab change.
 */
package com.lib.xiwei.common.ui.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import co.ActionCallback;
import co.ApiResponse;
import ui.base.BaseFragment;

import com.google.gson.annotations.SerializedName;
import com.lib.xiwei.common.R;
import com.lib.fentadex.common.ui.XwAlertDialog;
import com.lib.xiwei.common.ui.widget.FragmentTabHost;
import com.lib.xiwei.common.ui.widget.TabItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 应用主页的基础类
 */
public abstract class BaseTabsActivity extends BaseFragmentActivity {

    /**
     * Used both as the intent extra naming the starting tab and as the saved-state key for the
     * current tab.
     */
    public static final String TAB_KEY = "tab";

    /**
     * Package-private because TabDataCallback reads it when pictures arrive; the order of items is
     * the order of tabs on screen.
     */
    List<TabItem2> tabs = new ArrayList<TabItem2>();

    /**
     * Created in a field initializer so it exists before onCreate hands it to requestTabConfig.
     */
    ActionCallback<NavResponse> dataCallback = new TabDataCallback(this);

    private FragmentTabHost tabHost;

    private FragmentManager fragmentManager;

    /**
     * Read from the launching intent; used only when no saved state names a tab.
     */
    private String initialTab;

    /**
     * 退出提示信息, 返回0不提示
     */
    protected int getExitMessageRes() {
        // Return 0 from an override to finish at once without a dialog.
        return R.string.confirm_exit;
    }

    protected int getSelectedColor() {
        return R.color.theme_color;
    }

    protected int getUnselectedColor() {
        return R.color.textColor_unselected;
    }

    /**
     * 设置Tab项目布局参数
     * <p>
     * 在合适的地方调用 {@link #addTab(TabItem2)}
     */
    protected abstract void initTabs();

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain android.R.id.tabhost and android.R.id.tabcontent, which
        // setupTabs looks up.
        setContentView(R.layout.activity_main);

        initialTab = getIntent().getStringExtra(TAB_KEY);
        fragmentManager = getSupportFragmentManager();

        // Must come before setupTabs, which builds indicators only for the items already in the
        // list.
        initTabs();
        setupTabs(savedInstanceState);

        //根据tab来查询接口，获取tab图片
        JSONArray tabCodes = new JSONArray();
        // For tags "home" and "mine" the array becomes ["home","home_press","mine","mine_press"];
        // items with an empty tag are skipped.
        for (TabItem2 tabItem : tabs) {
            String tag = tabItem.getTag();
            if (!TextUtils.isEmpty(tag)) {
                tabCodes.put(tag);
                tabCodes.put(tag + "_press");
            }
        }

        // The default implementation does nothing, so no request is made unless a subclass
        // overrides it.
        requestTabConfig(dataCallback, tabCodes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tab fragments report their own page view here when the activity comes back to the
        // foreground.
        Fragment fragment = tabHost.getCurFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).trackPageView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super so it is in the bundle that setupTabs reads on the next creation.
        outState.putString(TAB_KEY, tabHost.getCurrentTabTag());
    }

    /**
     * 退出确认
     */
    protected void confirmExit() {
        int msgRes = getExitMessageRes();
        if (msgRes == 0) {
            finish();
        } else {
            new XwAlertDialog.Builder(this)
                    .setMessage(getString(msgRes))
                    .setOkButton(getString(R.string.ok), new FinishOnConfirmListener(this))
                    .withEmptyButtons()
                    .show();
        }
    }

    private void setupTabs(Bundle savedInstanceState) {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The listener is attached before setup and before any tab is selected.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        tabHost.setup(this, fragmentManager, android.R.id.tabcontent);

        ColorStateList tabTextColors = createTabTextColors(getSelectedColor(), getUnselectedColor());
        for (TabItem2 tab : tabs) {
            // Each tab gets its own indicator view inflated from the shared tab layout.
            View inflate = LayoutInflater.from(this).inflate(R.layout.mian_tab_layout, null);
            TextView tabUpdateTag = (TextView) inflate.findViewById(R.id.bottom_tag_update);
            tabUpdateTag.setVisibility(View.GONE);
            ImageView icon = (ImageView) inflate.findViewById(R.id.tabs_icon);
            TextView title = (TextView) inflate.findViewById(R.id.tabs_title);
            icon.setImageDrawable(tab.getIcon());
            // The tab item keeps the icon view so it can hold on to it after setup.
            tab.setIconView(icon);
            title.setText(tab.getTitle());
            // Null when either color resource is 0 or less; the layout's text color is then kept.
            if (tabTextColors != null) {
                title.setTextColor(tabTextColors);
            }

            // The tab tag is the key for tab switching, saved state and the picture codes.
            TabHost.TabSpec spec = tabHost.newTabSpec(tab.getTag());
            spec.setIndicator(inflate);

            // When the item already has arguments, that same Bundle is changed and passed on.
            Bundle args = tab.getArgs();
            if (args == null) {
                args = new Bundle();
            }
            // Every tab fragment gets log_onResume set to false, while page views for tabs are
            // reported by this activity and by TabChangeListener.
            args.putBoolean("log_onResume", false);
            tabHost.addTab(spec, tab.getClazz(), args);
        }

        // Priority: the tab saved in state, then the intent's tab, then the first item; with no
        // items no tab is selected here.
        if (savedInstanceState != null && savedInstanceState.getString(TAB_KEY) != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString(TAB_KEY));
        } else if (initialTab != null) {
            tabHost.setCurrentTabByTag(initialTab);
        } else {
            if (tabs != null && !tabs.isEmpty() && tabs.get(0) != null) {
                tabHost.setCurrentTabByTag(tabs.get(0).getTag());
            }
        }
    }

    /**
     * Hook for subclasses to fetch tab pictures and deliver them to the callback.
     */
    protected void requestTabConfig(ActionCallback<NavResponse> callback, JSONArray tabCodes) {
    }

    /**
     * 添加Tab项
     */
    protected TabItem2 addTab(TabItem2 spec) {
        tabs.add(spec);
        return spec;
    }

    /**
     * 跳转到指定Tab
     */
    public void switchToTab(Class<? extends Fragment> tabClazz) {
        if (tabClazz != null) {
            // Works only for tabs whose tag is the fragment's full class name.
            tabHost.setCurrentTabByTag(tabClazz.getName());
        }
    }

    /**
     * 使用tab的tag属性跳转到指定tab
     */
    public void switchToTab(String tabTag) {
        if (tabTag != null) {
            tabHost.setCurrentTabByTag(tabTag);
        }
    }

    /**
     * 创建Tab字体变色
     */
    private ColorStateList createTabTextColors(int selectedResId, int normalResId) {
        // A resource id of 0 or less turns tab text coloring off.
        if (selectedResId <= 0 || normalResId <= 0) {
            return null;
        }

        int normalColor = getResources().getColor(normalResId);

        // ColorStateList uses the first state set that matches: a view that is not selected gets
        // the normal color, a selected one gets the selected color.
        final int[] colors = new int[]{
                normalColor,
                getResources().getColor(selectedResId),
                normalColor
        };

        final int[][] states = new int[colors.length][];

        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        states[2] = new int[]{-android.R.attr.state_enabled};

        return new ColorStateList(states, colors);
    }

    /**
     * Gson maps the navQueryResponses JSON field to a list of code and picture pairs.
     */
    public static class NavResponse extends ApiResponse {

        @SerializedName("navQueryResponses")
        private List<NavItem> navQueryResponses;

        public List<NavItem> getNavQueryResponses() {
            return navQueryResponses;
        }

        public void setNavQueryResponses(List<NavItem> navQueryResponses) {
            this.navQueryResponses = navQueryResponses;
        }

        /**
         * A code equal to a tab's tag gives its normal picture; the tag plus "_press" gives its
         * pressed picture.
         */
        public static class NavItem {

            @SerializedName("code")
            String code;
            @SerializedName("picture")
            String picture;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }
        }

    }


}
