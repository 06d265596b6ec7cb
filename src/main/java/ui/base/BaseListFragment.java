/*
 * Base pull-to-refresh list screen: onCreateView inflates a shared layout, builds the title, list,
 * header and empty view, shows cached items, then sets the refresh mode and schedules a first
 * refresh. Loads go through loadData, which lets only one run at a time through isLoading and
 * hands off to loadAsync. A refresh replaces items and a load-more appends to them, both through
 * onDataLoaded. finishLoad ends the pull animation, clears isLoading and works out again whether
 * the list or the empty view shows. Subclasses supply the title, item layout, page loaders, cached
 * items and an ItemBinder that fills each recycled row.
 */
package ui.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.fentadex.common.R;

import java.util.ArrayList;

/**
 * a common pull-to-refresh list fragment
 * */
public abstract class BaseListFragment<T> extends BaseFragment implements
        AdapterView.OnItemClickListener {

    @SuppressWarnings("rawtypes")
	protected ListAdapter adapter;
    protected LayoutInflater inflater;
    protected View emptyView;
    /**
     * Cleared and appended by onDataLoaded; the adapter reads it by position.
     */
    public ArrayList<T> items = new ArrayList<T>();
    public ListView listView;
    PullToRefreshListView pullToRefreshListView;
    /**
     * True from loadData until finishLoad; while it is set, further loadData calls are ignored.
     */
    boolean isLoading;
    protected int pageSize = 20;
    /**
     * Whether the current load replaces the list (true) or appends to it (false); onDataLoaded
     * reads it.
     */
    boolean isRefresh;
    private TextView emptyText;
    private LinearLayout contentLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private View headerView;
    /**
     * One listener for the fragment's whole life: pulling down reloads the first page and pulling
     * up loads more.
     */
    private OnRefreshListener2<ListView> refreshListener = new RefreshListener(this);

    /**
     * A mode other than these three gets no listener and no automatic refresh.
     */
    private void setupRefresh() {
        setRefreshMode(getRefreshMode());
        // The listener and the delayed call are set up when pulling from the start, the end or
        // both is allowed.
        if (getRefreshMode() == Mode.BOTH || getRefreshMode() == Mode.PULL_FROM_START
                || getRefreshMode() == Mode.PULL_FROM_END) {
            pullToRefreshListView.setOnRefreshListener(refreshListener);
            scheduleAutoRefresh();
        }
    }

    protected void scheduleAutoRefresh() {
        // Runs after the SetModeRunnable that setupRefresh posted just before it; onLoadFinished
        // then shows the refreshing state and loads the first page.
        pullToRefreshListView.postDelayed(new AutoRefreshRunnable(this), 200);
    }

    /**
     * Drops the request while another load runs, so a pull during a load starts no second task;
     * the flag stays set until finishLoad.
     */
    void loadData(boolean isRefresh) {
        if (!this.isLoading) {
            this.isRefresh = isRefresh;
            this.isLoading = true;
            loadAsync(this.isRefresh);
        }
    }

    protected abstract int getTitleRes();

    protected abstract int getItemLayoutRes();

    /**
     * Must return a non-null binder, since getView calls bindItem on it; the default chain returns
     * null.
     */
    protected ItemBinder<T> createViewHolder(View view) {
        return newViewHolder(view);
    }

    /** createViewHolder under the name some subclasses write. */
    protected ItemBinder<T> newViewHolder(View view) {
        return null;
    }

    protected abstract ArrayList<T> loadNextPage() throws Exception;

    protected abstract ArrayList<T> loadFirstPage() throws Exception;

    /**
     * Needs initListView to have created the adapter first.
     */
    protected void notifyDataChanged() {
        this.adapter.notifyDataSetChanged();
    }

    protected abstract ArrayList<T> getCachedItems();

    protected Mode getRefreshMode() {
        return Mode.BOTH;
    }

    protected void initListView() {
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(1);
        listView.setSelector(android.R.color.transparent);
        listView.setFadingEdgeLength(0);
        this.adapter = new ListAdapter(this.getActivity());
        adapter.setFragment(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    protected ListView getListView() {
        return listView;
    }

    /**
     * emptyText is found in onCreateView, so this works only after the view exists.
     */
    protected void setEmptyDrawable(int resid) {
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
    }

    protected void setEmptyImage(int resid) {
        setEmptyDrawable(resid);
    }

    protected void showEmptyView() {
        hideListView();
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void showListContent() {
        showListView();
    }

    /** Loads the first page again. */
    protected void reload() {
        loadData(true);
    }

    public void refresh() {
        reload();
    }

    /** Starts the pull-to-refresh, which loads the first page; nothing before the view exists. */
    protected void triggerRefresh() {
        onLoadFinished();
    }

    protected void setEmptyText(int resid) {
        // Shows the empty view whether or not the list is visible; updateEmptyState hides the list
        // first.
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(resid);
    }

    protected void hideListView() {
        listView.setVisibility(View.GONE);
    }

    protected void showListView() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty items list shows the message from getEmptyMessageRes; otherwise the list
     * shows and the empty view is hidden.
     */
    protected void updateEmptyState() throws Exception {
        if (items == null || items.isEmpty()) {
            hideListView();
            setEmptyText(getEmptyMessageRes());
        } else {
            showListView();
            hideEmptyView();
        }
    }

    /** updateEmptyState under the name some subclasses write. */
    protected void refreshEmptyState() throws Exception {
        updateEmptyState();
    }

    protected void loadAsync(boolean isRefresh) {

        // Builds a new ListLoadTask for each load, passing whether it is a refresh.
        ListLoadTask async = new ListLoadTask(this, this.getActivity(), isRefresh);
        async.execute(new Void[0]);

    }

    protected int getEmptyMessageRes() {
        return R.string.empty_list;
    }

    /** 隐藏空view */
    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    protected String getTitleText() {
        int titleRes = getTitleRes();
        // A title resource of 0 or less means no title, so onCreateView hides the title bar.
        if (titleRes > 0) {
            return getString(titleRes);
        } else {
            return null;
        }
    }

    public View getEmptyView() {
        return this.emptyView;
    }

    protected void setSelection(int position) {
        listView.setSelection(position);
    }

    protected void setDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing the list.
        this.getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    protected void onHeaderReady(View pullToRefreshListView) {
    }

    protected void onBottomLayoutReady(LinearLayout bottomLayout) {
    }

    protected void onTopLayoutReady(LinearLayout topLayout) {
    }

    protected void setListPadding(int top) {
        listView.setPadding(0, top, 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so no container layout params are applied to the root.
        View view = inflater.inflate(R.layout.fragment_pull_2_refresh_list_view, null);
        String titleText = this.getTitleText();
        if (!TextUtils.isEmpty(titleText)) {
            setupTitle(view, titleText);
        } else {
            this.hideTitleBar(view);
        }

        contentLayout = (LinearLayout) view.findViewById(R.id.content);
        if (contentLayout != null) {
            // Subclasses can override inflateContentLayout to put their own layout into the
            // content area.
            inflateContentLayout(contentLayout);
        }
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Called before initListView, so the hook sees the pull-to-refresh view while listView and
        // adapter are still unset.
        onHeaderReady(pullToRefreshListView);
        initListView();

        headerView = createHeaderView(inflater);
        if (headerView != null) {
            // The header adds a row before the items, which onItemClick subtracts from click
            // positions.
            listView.addHeaderView(headerView);
        }
        emptyView = (View) view.findViewById(R.id.ll_empty);
        emptyText = (TextView) view.findViewById(android.R.id.empty);
        // With an empty view present, ListView shows it in place of the list whenever the adapter
        // has no items.
        if (this.getEmptyView() != null) {
            listView.setEmptyView(this.getEmptyView());
        }

        topLayout = (LinearLayout) view.findViewById(R.id.top);
        if (topLayout != null) {
            onTopLayoutReady(topLayout);
        }
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom);
        if (bottomLayout != null) {
            onBottomLayoutReady(bottomLayout);
        }
        // Cached items are treated as a refresh, so they replace anything already in items.
        isRefresh = true;
        onDataLoaded(getCachedItems());
        setupRefresh();
        return view;
    }

    protected void inflateContentLayout(LinearLayout contentLayout) {
        inflater.from(getActivity()).inflate(R.layout.layout_pull_2_refresh_list_view,
                contentLayout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 下拉刷新头部占一行，另有headerView时再减一行
        int lastIndex = -1;
        if (headerView != null) {
            lastIndex -= 1;
        }
        // E.g. with a header view, position 3 gives 3 - 2 = 1, the second item; clicks on the
        // refresh or header rows give a negative index and are ignored.
        lastIndex += position;
        if (items != null && lastIndex < items.size() && lastIndex >= 0) {
            onItemClick2(lastIndex, items.get(lastIndex));
        }
    }

    /**
     * By default passes through to onItemClick3; subclasses may override either one.
     */
    protected void onItemClick2(int position, T t) {
        onItemClick3(position, t);
    }

    /** onItemClick2 under the name some subclasses write. */
    protected void onItemClick3(int position, T t) {
    }

    /**
     * Posted, so the mode changes when the UI thread next runs its queue; a null mode or a missing
     * view is ignored.
     */
    public void setRefreshMode(final Mode refreshMode) {
        if (refreshMode != null && pullToRefreshListView != null) {
            pullToRefreshListView.post(new SetModeRunnable(this, refreshMode));
        }
    }

    protected void onDataLoaded(final ArrayList<T> result) {
        // A refresh clears first: e.g. 20 items plus a load-more of 20 gives 40, while a refresh
        // returning 20 leaves 20.
        if (isRefresh) {
            items.clear();
        }
        // A null result adds nothing but still notifies, so a refresh that returns null leaves the
        // list empty.
        if (result != null) {
            items.addAll(result);
        }
        onDataChanged(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void onDataChanged(ArrayList<T> items) {
    }

    @Override
    public void onLoadFinished() {
        // Ignored while a refresh is already showing, so the automatic refresh and a user pull do
        // not both start a load.
        if (pullToRefreshListView != null && !pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.setRefreshing();
            // the served PullToRefresh 2.1.1 does not call the refresh listener on setRefreshing
            loadData(true);
        }
    }

    /**
     * Resets isLoading first so the next loadData is accepted, then stops the refresh animation
     * and updates the empty state; errors from that are printed, not thrown.
     */
    protected void finishLoad() {
        this.isLoading = false;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
        try {
            refreshEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the outer items list that recycles rows through the ItemBinder stored in each
     * row's tag.
     */
    @SuppressWarnings("rawtypes")
	class ListAdapter extends FragmentAdapter {
        private LayoutInflater inflater;

        public ListAdapter(Context context) {
            // Takes its inflater from the fragment's activity, not from the context argument.
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return getCount() > 0 ? items.get(position) : null;
        }

        public long getItemId(int position) {
            // The position serves as the id, so an id follows the row's place in the list, not the
            // item itself.
            return position;
        }

        @SuppressWarnings("unchecked")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T item = items.get(position);
            ItemBinder<T> holder;
            // A new row gets its binder once and stores it in the tag; a recycled row reuses that
            // binder for whichever item now sits at its position.
            if (convertView == null) {
                convertView = inflater.inflate(getItemLayoutRes(), parent, false);
                holder = createViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemBinder<T>) convertView.getTag();
            }
            holder.bindItem(position, item);

            return convertView;
        }

    }

    /**
     * Row binder: override either bindItem or bind, since bindItem calls bind by default and both
     * otherwise do nothing.
     */
    public interface ItemBinder<E> {
        public default void bindItem(int position, E item) {
            bind(position, item);
        }

        /** bindItem under the name some binders write. */
        public default void bind(int position, E item) {
        }
    }
}
