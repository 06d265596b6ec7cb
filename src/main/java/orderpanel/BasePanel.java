/*
 * Base for order-detail panels: it owns an inflated layout root, wires an optional title bar
 * (title text, leading icon, right-side text, arrow icon) and turns raw network data into a typed
 * value that subclasses render. A panel is either inflated and attached by addPanel or given an
 * existing view through initView/bindView. It is then fed through setNetData/setData, which
 * converts the input via the convertData, convert and mapData chain, decides visibility from
 * hideWhenEmpty, stores the result in data and calls bindData. The root, context and title views
 * set in initView back the helper methods. release clears only rootView, after which the
 * rootView-based helpers do nothing or return null/0.
 */
package orderpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.common.R;

import ui.base.BaseFragment;
import app.util.Validator;

/**
 * 订单详情面板基类
 * 包含标题
 */
public abstract class BasePanel<T, NET_DATA> implements View.OnClickListener, PanelContract<T, NET_DATA> {

    /**
     * When true, setNetData hides the whole panel if conversion yields null; when false the panel
     * stays visible and bindData is simply skipped.
     */
    protected boolean hideWhenEmpty = true;

    /**
     * Both stay null if the layout has no view with the title-bar id, which is why the title
     * setters check for null.
     */
    protected TextView titleView, rightTitleView;

    private View titleBar;

    protected ViewGroup rootView;

    protected Context context;

    /**
     * Host fragment used for loading indicators and handed to subclasses through getActionHandler;
     * null until attach or setActionHandler runs.
     */
    private BaseFragment actionHandler;

    /**
     * Last value produced by convertData in setNetData, including null.
     */
    protected T data;

    @Override
    public void initView(View view) {
        rootView = (ViewGroup) view;
        if (view != null) {
            context = rootView.getContext();
            // A non-zero id gets a TogglePanelClickListener, so tapping that view folds or unfolds
            // the view from getToggleViewId; subclasses return 0 here to leave the title bar
            // without a toggle.
            int titleBarId = getTitleBarId();
            if (titleBarId != 0) {
                setClickListener(titleBarId);
            }
            // The title bar itself is always looked up by this fixed id, independent of
            // getTitleBarId, so overriding that method changes only which view toggles.
            titleBar = rootView.findViewById(R.id.order_panel_title);
            if (titleBar != null) {
                titleView = (TextView) titleBar.findViewById(R.id.txt_panel_title);
                setTitle(getTitle());
                // Icons are shown only for non-zero resource ids, so a subclass returning 0 from
                // getArrowIconRes hides the arrow.
                setIcon((ImageView) titleBar.findViewById(R.id.icon_panel_title), getIconRes());
                rightTitleView = (TextView) titleBar.findViewById(R.id.txt_panel_title_right);
                // Right-text clicks go to onClick, which in this class forwards them to
                // onRightClick.
                rightTitleView.setOnClickListener(this);
                setIcon((ImageView) titleBar.findViewById(R.id.icon_panel_arrow), getArrowIconRes());
            }
        }
    }

    /**
     * 设置是否当数据为空的时候隐藏该面板
     *
     * @param hide true 隐藏 false 显示
     */
    protected void setHideWhenEmpty(boolean hide) {
        this.hideWhenEmpty = hide;
    }

    protected void showRightText() {
        if (rightTitleView != null) {
            rightTitleView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideRightText() {
        if (rightTitleView != null) {
            rightTitleView.setVisibility(View.GONE);
        }
    }

    protected void setRightText(String rightTitle) {
        if (rightTitleView != null) {
            // Null becomes empty text so a value from an earlier bind is cleared rather than left
            // on screen.
            if (rightTitle == null) {
                rightTitle = "";
            }
            rightTitleView.setText(rightTitle);
        }
    }


    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        if (titleView != null) {
            if (title == null) {
                title = "";
            }
            titleView.setText(title);
        }
    }


    /**
     * Flips the view named by getToggleViewId and returns its new open state: a visible view
     * becomes GONE and false is returned, a GONE or INVISIBLE one becomes VISIBLE and true is
     * returned. With id 0 nothing changes and false is returned; a non-zero id must exist under
     * rootView.
     */
    protected boolean toggleView() {

        int toggleId = getToggleViewId();
        if (toggleId != 0) {
            View toggleView = rootView.findViewById(toggleId);
            boolean isOpen = toggleView.getVisibility() == View.VISIBLE;
            toggleView.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            return !isOpen;
        }
        return false;
    }

    /**
     * 点击标题栏时折叠或展开的布局id，为0时不处理
     */
    protected int getToggleViewId() {
        return 0;
    }

    /**
     * 标题布局id 默认情况是 可以折叠或展开其他布局
     *
     * @return
     */
    protected int getTitleBarId() {
        return R.id.order_panel_title;
    }

    protected void hideChildViews(int... ids) {
        hideViews(rootView, ids);
    }

    /**
     * Ids not found under the parent are skipped, and a null parent, as after release, makes the
     * call a no-op.
     */
    protected void hideViews(View parent, int... ids) {
        if (parent != null) {
            for (int id : ids) {
                View view = parent.findViewById(id);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void showChildViews(int... ids) {
        showViews(rootView, ids);
    }

    protected void showViews(View parent, int... ids) {
        if (parent != null) {
            for (int id : ids) {
                View view = parent.findViewById(id);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置标题前面的icon
     *
     * @param icon
     * @param iconDrawable 不需要icon时传0
     */
    public void setIcon(ImageView icon, int iconDrawable) {
        if (icon != null) {
            if (iconDrawable != 0) {
                icon.setImageResource(iconDrawable);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 标题文字的字符串资源id，为0时标题为空
     *
     * @return
     */
    protected int getTitleRes() {
        return 0;
    }

    protected int getIconRes() {
        return 0;
    }

    /**
     * 标题后面箭头的图标资源id，为0时隐藏箭头
     */
    protected int getArrowIconRes() {
        return R.mipmap.img_down_gray_arrow;
    }

    /**
     * Returns null once rootView is null, that is before initView or after release; the setters
     * here turn such a null into empty text.
     */
    protected String getString(int resId, Object... args) {
        return rootView == null ? null : rootView.getResources().getString(resId, args);
    }

    protected int getColor(int resId) {
        // Likewise returns 0 when there is no root view.
        return rootView == null ? 0 : rootView.getResources().getColor(resId);
    }

    /**
     * Concatenation yields Java's default double text, so 12.5 becomes "12.5" and 3.0 becomes
     * "3.0" before formatText passes it to Validator.trimTrailingZeros.
     */
    protected String formatAmount(double amount) {
        return formatText(amount + "");
    }

    protected String formatText(String text) {
        return Validator.trimTrailingZeros(text);
    }

    protected String getTitle() {
        int resId = getTitleRes();
        // Unlike getString, this dereferences rootView directly, so it relies on being called from
        // initView after rootView is assigned.
        return resId == 0 ? "" : rootView.getResources().getString(resId);
    }

    /**
     * 获取EditText等可输入的view里面trim之后的字符串
     */
    protected String getTrimmedText(TextView view) {
        // A null view yields null, not an empty string.
        return view != null ? view.getText().toString().trim() : null;
    }

    /**
     * Attaches the fold/unfold listener rather than this panel, so these clicks never reach
     * onClick; setClickListeners is the variant that routes to onClick.
     */
    protected void setClickListener(int id) {
        View view = rootView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(new TogglePanelClickListener(this));
        }
    }

    /**
     * Ids absent from the layout are skipped silently; found views report to onClick, where
     * subclasses dispatch by view id.
     */
    protected void setClickListeners(int... ids) {
        if (rootView != null && ids != null) {
            for (int id : ids) {
                View view = rootView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * 显示面板
     */
    @Override
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏面板
     */
    @Override
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseFragment getActionHandler() {
        return actionHandler;
    }


    @Override
    public void setActionHandler(BaseFragment actionHandler) {
        this.actionHandler = actionHandler;
    }


    /**
     * 将面板添加进布局文件中的某个ViewGroup
     *
     * @param group
     */
    public void addPanel(ViewGroup group) {
        // Inflating with attachToRoot false returns the panel's own root rather than the group
        // while still applying the group's layout params; the view is added explicitly and
        // initView runs once it is in the hierarchy.
        View panelView = LayoutInflater.from(group.getContext()).inflate(getLayoutId(), group, false);
        group.addView(panelView);
        initView(panelView);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void setNetData(NET_DATA netData) {
        // Calls before initView has set rootView, or after release, are ignored entirely.
        if (rootView != null) {
            T info = convertData(netData);
            // Visibility outcomes: hideWhenEmpty true with data gives VISIBLE, true without data
            // gives GONE, and false gives VISIBLE in both cases.
            if (hideWhenEmpty && info != null) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(hideWhenEmpty ? View.GONE : View.VISIBLE);
            }
            // data is overwritten even with null, while bindData runs only for non-null results,
            // so the views keep their previous content when null arrives.
            data = info;
            if (info != null) {
                bindData(info);
            }
        }
    }

    protected abstract void bindData(T data);

    /**
     * The converter is written convertData, convert or mapData by the subclasses.
     */
    public T convertData(NET_DATA netData) {
        return convert(netData);
    }

    public T convert(NET_DATA netData) {
        return mapData(netData);
    }

    /**
     * Default end of the conversion chain; with none of the three methods overridden every input
     * maps to null and the panel never binds.
     */
    public T mapData(NET_DATA netData) {
        return null;
    }

    @Override
    public void attach(BaseFragment host) {
        setActionHandler(host);
    }

    @Override
    public void bindView(View view) {
        initView(view);
    }

    /**
     * refresh and reset route to onRefresh and onReload, which show or dismiss the host's loading
     * indicator and do nothing without an action handler.
     */
    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void reset() {
        onReload();
    }

    @Override
    public void setData(NET_DATA netData) {
        setNetData(netData);
    }



    public void onRefresh() {
        if (actionHandler != null) {
            actionHandler.showDefaultLoading();
        }
    }

    public void onReload() {
        if (actionHandler != null) {
            actionHandler.dismissLoading();
        }
    }

    protected void onRightClick(View view) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_panel_title_right) {
            onRightClick(view);
        }
    }

    @Override
    public void release() {
        // Only the root reference is dropped; context, the title views and the action handler stay
        // referenced.
        rootView = null;
    }


    protected void setTextRes(View parent, int id, int resId) {
        // Resolves the string through context, so it needs initView to have run first, unlike the
        // view-based setters that tolerate a null parent.
        setText(parent, id, context.getString(resId));
    }

    protected void setTextRes(int id, int resId) {
        setTextRes(rootView, id, resId);
    }

    protected void setText(View parent, int id, String text) {
        if (parent != null) {
            setText(parent.findViewById(id), text);
        }
    }

    protected void setText(int id, String text) {
        setText(rootView, id, text);
    }

    protected void setText(View view, String text) {
        // Views that are missing or are not TextViews are ignored, and null text is shown as
        // empty.
        if (view != null && view instanceof TextView) {
            if (text == null) {
                text = "";
            }
            ((TextView) view).setText(text);
        }
    }


}
