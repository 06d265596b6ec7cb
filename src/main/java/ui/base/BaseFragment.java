/*
 * Base fragment that builds a shared title bar, shows one loading dialog at a time, lays content
 * under a translucent status bar, and sends page-view and tap events to LogManager. Subclasses
 * change the title bar by overriding the resource, color and listener hooks, which initTitleBar
 * reads once when setupTitle is called during their view creation. Clicks on views registered with
 * setClickListeners arrive in onButtonClick with the view id. Arguments are read in onCreate:
 * KEY_LOG_ON_RESUME decides whether onResume logs a page view, and initArguments lets subclasses
 * read the rest.
 */
package ui.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StatusBarUtil;

import com.lib.fentadex.common.BaseApplication;
import com.lib.fentadex.common.R;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;

public class BaseFragment extends Fragment implements OnClickListener {

    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CONTENT = "content";
    /**
     * Argument key read in onCreate; when arguments exist but lack this key, page views are logged
     * by default.
     */
    public static final String KEY_LOG_ON_RESUME = "log_onResume";

    protected static final int DEFAULT_CODE = 200;

    /**
     * Set only after super.onDestroy returns, so callers can tell that the fragment has been
     * destroyed.
     */
    public boolean destroyed;
    protected View rootView;

    protected RelativeLayout titleBar;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected ImageView rightButton2;
    protected TextView leftTextButton;
    protected TextView rightTextButton;
    protected TextView titleName;

    protected ImageView titleImage;
    /** 设置为true的话,在onResume()中会调用trackPageView */
    protected boolean logOnResume;

    /**
     * The single dialog that showLoading keeps; it is replaced on each call and dismissed by
     * dismissLoading and onDestroy.
     */
    private Dialog loadingDialog;

    protected boolean hidden;

    /**
     * Hook called from onCreate only when arguments are non-null, after logOnResume has been read.
     */
    protected void initArguments(Bundle arguments) {
    }

    /** 隐藏titleBar */
    protected void hideTitleBar(View view) {
        // Unlike setupTitle, this does not fill the title bar fields.
        View titleView = view.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run on an inflated view; initTitleBar fills the fields that setTitle then needs, so the
     * order matters.
     */
    protected void setupTitle(View rootView, String title) {
        initTitleBar(rootView);
        setTitle(title);
    }

    protected void setupTitle(View rootView, int titleRes) {
        initTitleBar(rootView);
        setTitle(titleRes);
    }

    /**
     * Registers this fragment for each id found under rootView; ids not found are skipped, and a
     * null or empty id list does nothing.
     */
    protected void setClickListeners(View rootView, int... ids) {
        if (rootView == null || ids == null || ids.length <= 0) {
            return;
        }
        final OnClickListener listener = this;
        for (int id : ids) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards every registered click to onButtonClick by view id, so subclasses switch on ids
        // instead of setting their own listeners.
        onButtonClick(v.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, logOnResume keeps its field default of false and initArguments is not
        // called.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            logOnResume = arguments.getBoolean(KEY_LOG_ON_RESUME, true);
            initArguments(arguments);
        }
    }

    @Override
    public void onDestroy() {
        // Any loading dialog is dismissed before the super call, and destroyed is set only after
        // it returns.
        dismissLoading();
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (logOnResume) {
            trackPageView();
        }
    }

    protected void setLeftText(String text) {
        if (leftTextButton != null) {
            leftTextButton.setText(text);
            leftTextButton.setVisibility(View.VISIBLE);
        }
    }

    /** 初始化标题栏各控件 */
    protected void initTitleBar(View rootView) {

        this.rootView = rootView;
        // The layout must contain R.id.title, because titleBar is used below without a null
        // check.
        titleBar = (RelativeLayout) rootView.findViewById(R.id.title);
        // A negative height, the default -1, keeps the layout's own height; e.g. returning 96 sets
        // the title bar to 96 pixels.
        if (getTitleBarHeight() >= 0) {
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            layoutParams.height = getTitleBarHeight();
        }

        // A color resource id of 0 keeps the layout's background.
        if (getTitleBackground() != 0) {
            titleBar.setBackgroundColor(getResources().getColor(getTitleBackground()));
        }

        titleName = (TextView) rootView.findViewById(R.id.title_name);
        if (getTitleTextColor() != 0) {
            titleName.setTextColor(getResources().getColor(getTitleTextColor()));
        }
        // The title text starts hidden; setTitle shows it once text is set.
        if (titleName != null) {
            titleName.setVisibility(View.GONE);
        }

        // The title image likewise starts hidden until setTitleImage is called.
        titleImage = (ImageView) rootView.findViewById(R.id.title_img);
        if (titleImage != null) {
            titleImage.setVisibility(View.GONE);
        }
        // Each listener is fetched once and shared: the back listener by the left text and image
        // buttons, the right listener by the right text button and both right image buttons.
        OnClickListener backClickListener = getBackClickListener();
        OnClickListener rightClickListener = getRightClickListener();

        // A text button is shown only when its string resource is positive; with the default 0 it
        // is made INVISIBLE and still takes up its space.
        leftTextButton = setTextButton(rootView, R.id.btn_left_text, getLeftTextRes(),
                getLeftTextColor(), backClickListener);
        // Hook called after the left text button is set up and before the right buttons exist; the
        // argument is null if the layout lacks that view.
        onLeftTextReady(leftTextButton);
        rightTextButton = setTextButton(rootView, R.id.btn_right_text, getRightTextRes(),
                getRightTextColor(), rightClickListener);

        // The left image button defaults to the back drawable with the back listener, so by
        // default it finishes the activity.
        leftButton = setImageButton(rootView, R.id.btn_left, getLeftButtonRes(), backClickListener);
        rightButton = setImageButton(rootView, R.id.btn_right, getRightButtonRes(),
                rightClickListener);

        rightButton2 = setImageButton(rootView, R.id.btn_right2, getRightButton2Res(),
                rightClickListener);
    }

    protected void onLeftTextReady(TextView leftTextButton) {
    }

    protected void setLeftText(int resid) {
        if (leftTextButton != null) {
            leftTextButton.setText(resid);
            leftTextButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitle(int resid) {
        if (titleName != null) {
            titleName.setText(resid);
            titleName.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitle(String text) {
        if (titleName != null) {
            // Null is shown as empty text instead of being passed to setText.
            if (text == null) {
                text = "";
            }
            titleName.setText(text);
            titleName.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleTextColor(int resid) {
        if (titleName != null) {
            titleName.setTextColor(getResources().getColor(resid));
        }
    }

    protected void setTitleImage(int res) {
        if (titleImage != null) {
            titleImage.setImageResource(res);
            titleImage.setVisibility(View.VISIBLE);
        }
    }

    protected ImageView getRightButton() {
        return rightButton;
    }

    /** 隐藏右边文字按钮 */
    public void hideRightButton() {
        // Needs initTitleBar to have run on a layout with the right text button, since
        // rightTextButton is used here without a null check.
        this.rightTextButton.setVisibility(View.GONE);
    }

    protected void setRightText(int resid) {
        if (rightTextButton != null) {
            rightTextButton.setText(resid);
            rightTextButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setRightImage(int res) {
        if (rightButton != null) {
            rightButton.setImageResource(res);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    protected void setLeftImage(int res) {
        if (leftButton != null) {
            leftButton.setImageResource(res);
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default null: the right-side buttons get no click listener unless a subclass returns one.
     */
    protected OnClickListener getRightClickListener() {
        return null;
    }

    /**
     * Returns a new BackClickListener on each call, so the back buttons finish the host activity.
     */
    protected OnClickListener getBackClickListener() {
        return new BackClickListener(this);
    }

    protected void onButtonClick(int id) {
    }

    /**
     * Shows the button with resId and the listener when resId is positive, otherwise makes it
     * INVISIBLE; returns the view, or null if the id is not in the layout.
     */
    private ImageView setImageButton(final View rootView, int btnId, int resId,
                                     final OnClickListener clickListener) {
        ImageView button = (ImageView) rootView.findViewById(btnId);
        if (button != null) {
            if (resId > 0) {
                button.setVisibility(View.VISIBLE);
                button.setImageResource(resId);
                button.setOnClickListener(clickListener);
            } else {
                button.setVisibility(View.INVISIBLE);
            }
        }
        return button;
    }

    /**
     * Same rule as setImageButton; color is a color resource id resolved here, so it must be valid
     * whenever resId is positive.
     */
    private TextView setTextButton(final View rootView, int btnId, int resId, int color,
                                   OnClickListener clickListener) {
        TextView button = (TextView) rootView.findViewById(btnId);
        if (button != null) {
            if (resId > 0) {
                button.setVisibility(View.VISIBLE);
                button.setText(resId);
                button.setTextColor(getResources().getColor(color));
                button.setOnClickListener(clickListener);
            } else {
                button.setVisibility(View.INVISIBLE);
            }

        }
        return button;
    }

    /**
     * Return 0 to keep the layout's own title background.
     */
    protected int getTitleBackground() {
        return R.color.title_bg;
    }

    /**
     * A negative value keeps the layout's height; initTitleBar applies zero or more.
     */
    protected int getTitleBarHeight() {
        return -1;
    }

    protected int getTitleTextColor() {
        return R.color.title_btn_text;
    }

    protected int getExtraRes() {
        return 0;
    }

    protected int getLeftButtonRes() {
        return R.drawable.btn_back;
    }

    protected int getRightButtonRes() {
        return 0;
    }

    protected int getRightButton2Res() {
        return 0;
    }

    protected int getLeftTextRes() {
        return 0;
    }

    protected int getLeftTextColor() {
        return R.color.title_btn_text;
    }

    protected int getRightTextRes() {
        return 0;
    }

    protected int getRightTextColor() {
        return R.color.title_btn_text;
    }

    /**
     * Returns the text with leading and trailing whitespace removed.
     */
    protected String getText3(EditText editText) {
        return editText.getText().toString().trim();
    }

    protected String getText2(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * All showLoading overloads end in showLoading(String, boolean); the defaults are the loading
     * string and cancelable set to true.
     */
    public void showDefaultLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        showLoading(R.string.loading, cancelable);
    }

    public void showLoading(int messageId) {
        showLoading(messageId, true);
    }

    public void showLoading(int messageId, boolean cancelable) {
        showLoading(getString(messageId), cancelable);
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    public void showLoading(String message, boolean cancelable) {
        // Any exception while dismissing, building or showing is swallowed, so the caller never
        // sees a loading failure and may end up with no dialog.
        try {
            // A dialog still showing is dismissed first, so only the newest one stays on screen.
            if (this.loadingDialog != null) {
                if (this.loadingDialog.isShowing()) {
                    this.loadingDialog.dismiss();
                }
            }
            // The application builds the dialog; a null result means no dialog is shown.
            this.loadingDialog = BaseApplication.getInstance().createDialog(getActivity(), message,
                    cancelable);
            if (this.loadingDialog != null) {
                if (!this.loadingDialog.isShowing()) {
                    this.loadingDialog.show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing here; BaseListFragment overrides it to start a refresh.
     */
    public void onLoadFinished() {
    }

    public void dismissLoading() {
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

    /**
     * 开启沉浸式状态栏
     */
    @SuppressLint("InlinedApi")
    protected void enableTranslucentStatus() {
        // The translucent status flag exists from KitKat on; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 获取状态栏高度并将content部分顶下去
     */
    @SuppressLint("InlinedApi")
    protected void setupStatusBarPadding() {
        // Makes the status bar translucent, pushes the first child of the activity content down by
        // the status bar height, and paints a bar of that height in getThemeTitleBg's color.
        Window window = getActivity().getWindow();

        ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        View childView = contentView.getChildAt(0);

        // content尚未下移时，给它加上状态栏高度的topMargin
        if (childView != null) {
            // The first child's params are cast to FrameLayout.LayoutParams, so the content
            // container must give its children that type.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
            if (layoutParams != null) {
                // E.g. with a 72 px status bar, a child at topMargin 0 moves to 72, while a child
                // already at 72 or more, or one exactly 72 tall like the bar an earlier call
                // inserted, is left alone.
                if (layoutParams.topMargin < statusBarHeight && layoutParams.height != statusBarHeight) {

                    // Turns off fitsSystemWindows so the system does not add its own inset on top
                    // of this margin.
                    ViewCompat.setFitsSystemWindows(childView, false);

                    layoutParams.topMargin += statusBarHeight;
                    childView.setLayoutParams(layoutParams);

                }
            }

        }

        // 已有状态栏高度的占位View则直接着色，否则新建一个插到最前面
        View titleBarView = contentView.getChildAt(0);
        // The color comes from getThemeTitleBg, which by default returns getStatusBarColorRes.
        int color = getResources().getColor(getThemeTitleBg());
        // A first child exactly as tall as the status bar is reused, so repeated calls recolor
        // that bar instead of stacking new views.
        if (titleBarView != null && titleBarView.getLayoutParams() != null && titleBarView.getLayoutParams()
                .height == statusBarHeight) {
            titleBarView.setBackgroundColor(color);
        } else {
            View statusBarView = new View(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setBackgroundColor(color);
            // Index 0 places the new bar before the content child.
            contentView.addView(statusBarView, 0, layoutParams);
        }

    }

    protected int getThemeTitleBg() {
        return getStatusBarColorRes();
    }

    /** getThemeTitleBg under the name some subclasses write. */
    protected int getStatusBarColorRes() {
        return R.color.theme_table_title_bg;
    }

    /** 当前页被访问次数统计 */
    public void trackPageView() {
        // Logs nothing unless a subclass returns a page name; the event is a view event with
        // element id "pageview".
        if (getPageName() != null) {
            LogManager.getInstance().log(
                    new LogEventBuilder().view().pageName(getPageName()).elementId("pageview"));
        }
    }

    /**
     * The default null turns off both trackPageView and trackEvent.
     */
    protected String getPageName() {
        return null;
    }

    public boolean isTrackingEnabled() {
        return true;
    }

    /** 记录行为统计 */
    public void trackEvent(String action, Object... props) {
        // props are key/value pairs, so an odd count logs nothing; e.g. ("id", 5, "src", "home")
        // adds an int property and a string property to one tap event.
        if (getPageName() != null && props != null && props.length % 2 == 0) {
            LogEventBuilder builder = new LogEventBuilder().tap().pageName(getPageName())
                    .elementId(action);
            for (int i = 0; i < props.length; i++) {
                if (props[i] instanceof String) {
                    String key = (String) props[i];
                    // String, Integer and Long values are added with the matching put; any other
                    // value type is stepped over so that the next pair still lines up.
                    if (props[i + 1] instanceof String) {
                        // ++i uses up the value, so the loop's own increment moves on to the next
                        // key.
                        String value = (String) props[++i];
                        builder.putString(key, value);
                    } else if (props[i + 1] instanceof Integer) {
                        int value = ((Integer) props[++i]).intValue();
                        builder.putInt(key, value);
                    } else if (props[i + 1] instanceof Long) {
                        long value = ((Long) props[++i]).longValue();
                        builder.putLong(key, value);
                    } else {
                        i++;
                    }
                }
            }
            LogManager.getInstance().log(builder);
        }
    }

}
