/*
 * Abstract selector shown in a PopupWindow with a grid of items, an optional header holding a
 * title plus back and confirm buttons, and dim areas above or below. Clicking an item asks the
 * subclass for its sub-items through queryItems; if there are some and the header is shown, the
 * grid drills down to them, otherwise the choice is confirmed at once. Confirming copies the
 * adapter's highlighted item into selected, writes its text to the bound tab, calls the Callback
 * and dismisses; the dismiss listener then calls select(selected), so the grid reopens at the last
 * confirmed item. The adapter is built from createContentView during construction, so a subclass's
 * createAdapter runs before that subclass's own field initializers.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.fentadex.common.selectors.widget.TabItem;

import java.util.List;

import bp.R;

/**
 * 弹出框选择器
 */
public abstract class PopupSelector<T> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The last confirmed value; the adapter's highlight may run ahead of it while the user drills
     * down.
     */
    protected T selected;
    TabItem tabItem;
    ListAdapter<T> adapter;
    /**
     * Starts as a do-nothing callback, so nothing has to be registered before the popup is used.
     */
    Callback<T> callback = new NoopCallback(this);
    private View topDim;
    private View bottomDim;
    private View anchor;
    private Context context;
    private PopupWindow mPopupWindow;
    private GridView gridView;
    private View header;
    private TextView titleView;
    private int columns = 4;
    private boolean headerHidden;

    public PopupSelector(Context ctx, View anchorView) {
        context = ctx;
        mPopupWindow = new PopupWindow(ctx, null, R.style.commonDialog);
        mPopupWindow.setContentView(createContentView(ctx));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Focusable by default; showDropDown turns this off and no other method turns it back on.
        mPopupWindow.setFocusable(true);
        setAnchor(anchorView);
        mPopupWindow.setOnDismissListener(new DismissListener(this));
        // The header starts hidden, so item clicks confirm immediately until
        // setHeaderHidden(false) is called.
        setHeaderHidden(true);
    }

    @NonNull
    protected View createContentView(Context ctx) {
        View popLayout = View.inflate(ctx, R.layout.layout_loc_list, null);
        header = popLayout.findViewById(R.id.ll_loc_header);
        titleView = (TextView) popLayout.findViewById(R.id.tv_loc_title);
        topDim = popLayout.findViewById(R.id.v_pop_top_dim);
        bottomDim = popLayout.findViewById(R.id.v_pop_bottom_dim);
        adapter = createAdapter(ctx);
        gridView = (GridView) popLayout.findViewById(R.id.grid_loc);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        popLayout.findViewById(R.id.tv_loc_back).setOnClickListener(this);
        popLayout.findViewById(R.id.tv_loc_confirm).setOnClickListener(this);
        topDim.setOnClickListener(this);
        bottomDim.setOnClickListener(this);
        return popLayout;
    }

    public PopupSelector<T> setAnchor(View a) {
        anchor = a;
        return this;
    }

    @NonNull
    protected abstract ListAdapter<T> createAdapter(Context ctx);

    public PopupSelector<T> setCallback(Callback<T> c) {
        callback = c;
        return this;
    }

    /**
     * Passing null detaches the click listener from the previously bound tab before forgetting it.
     */
    public PopupSelector<T> bindTab(TabItem tab) {
        if (tab != null) {
            tab.setOnClickListener(new ClickListener(this));
        } else {
            if (tabItem != null) {
                tabItem.setOnClickListener(null);
            }
        }
        tabItem = tab;
        return this;
    }

    /**
     * Sets both the confirmed value and the adapter highlight, then reloads the grid with t's
     * sub-items.
     */
    public List<T> select(T t) {
        setSelected(t);
        return updateList(t);
    }

    /**
     * Plain drop-down form: both dims are hidden, the window is not focusable, and a touch outside
     * closes it.
     */
    public void showDropDown() {
        if (topDim != null) topDim.setVisibility(View.GONE);
        if (bottomDim != null) bottomDim.setVisibility(View.GONE);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    public void setColumns(int cols) {
        columns = cols;
        if (gridView != null) {
            gridView.setNumColumns(cols);
        }
    }

    protected void onItemSelected(View view, int position, T item) {
        List<T> newList = updateList(item);
        // 无子项或头部隐藏时直接确认
        if (headerHidden || newList == null || newList.isEmpty()) {
            confirm();
        }
    }

    protected void setSelected(T t) {
        this.selected = t;
    }

    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setHeaderHidden(boolean b) {
        this.headerHidden = b;
        if (header != null) header.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the bottom dim, whose click dismisses; focusability is left as last set.
     */
    public void showDropDownWithHeader() {
        if (topDim != null) topDim.setVisibility(View.GONE);
        if (bottomDim != null) bottomDim.setVisibility(View.VISIBLE);
        mPopupWindow.showAsDropDown(anchor);
    }

    /**
     * 更新当前的列表，并且返回子列表
     */
    protected List<T> updateList(T item) {
        adapter.setSelected(item);
        List<T> newList = queryItems(item);
        // If queryItems returns null, the current items stay in place, now with item highlighted.
        if (newList != null) adapter.setItems(newList);
        adapter.notifyDataSetChanged();
        // The title changes only when getItemText returns non-empty text, because setTitle ignores
        // empty values.
        setTitle(getItemText(item));
        return newList;
    }

    public void showAtBottom() {
        if (topDim != null) topDim.setVisibility(View.VISIBLE);
        if (bottomDim != null) bottomDim.setVisibility(View.GONE);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    protected abstract String getItemText(T item);

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * 用户点了某项，查询它的下级
     */
    protected abstract List<T> queryItems(T item);

    protected void confirm() {
        if (adapter != null) {
            // Uses the adapter's highlight, that is the last clicked item, not the earlier
            // selected field.
            T t = adapter.getSelected();
            setSelected(t);
            if (tabItem != null) {
                tabItem.setText(adapter.getText(t));
            }
            if (callback != null) {
                callback.onSelected(t);
            }
        }
        // Dismissing triggers DismissListener, which calls select(selected) and reloads the grid
        // for the confirmed item.
        dismiss();
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_loc_back) {
            // Back hands the current highlight to the subclass, which decides how to move up a
            // level.
            onBackClicked(adapter.getSelected());
        } else if (id == R.id.tv_loc_confirm) {
            confirm();
        } else if (id == R.id.v_pop_top_dim) {
            dismiss();
        } else if (id == R.id.v_pop_bottom_dim) {
            dismiss();
        }
    }

    protected abstract void onBackClicked(T t);

    /**
     * Returns the adapter highlight, which can differ from the confirmed selected field during
     * drill-down.
     */
    public T getSelected() {
        return adapter.getSelected();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected(view, position, adapter.getItem(position));
    }

    public boolean isHeaderHidden() {
        return headerHidden;
    }

    public TabItem getTabItem() {
        return tabItem;
    }

    public GridView getGridView() {
        return gridView;
    }

    public PopupSelector<T> setAnimationStyle(int style) {
        mPopupWindow.setAnimationStyle(style);
        return this;
    }

    public interface Callback<T> {
        void onSelected(T t);

        void onDismissed();
    }
}
