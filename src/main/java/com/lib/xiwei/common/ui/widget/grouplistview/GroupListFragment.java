/*
 * Base list screen that groups items under letter sections, with a pinned section header, a side
 * letter bar and a filter box. Data reaching onDataChanged gets section letters from the pinyin of
 * each name, is copied into allItems and is sorted by GroupItemComparator. filterItems rebuilds
 * the visible items from allItems and sets filtering, so that pass skips the copy. Sections are
 * identified by the char code of their letter; getSectionForPosition and getPositionForSection
 * convert between rows and codes for the row headers, GroupScrollListener and
 * SideBarLetterListener.
 */
package com.lib.xiwei.common.ui.widget.grouplistview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lib.xiwei.common.R;

import ui.base.BaseListFragment;
import ui.base.DataListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GroupListFragment<T extends GroupItem, DATA> extends
        DataListFragment<T, DATA> implements SectionIndexer {
    private SideBar sideBar;

    /**
     * Row last handled by GroupScrollListener; -1 means none has been handled yet.
     */
    int lastCatalogPosition = -1;

    /**
     * Set by filterItems for the single onDataChanged call that follows, so the filtered subset
     * does not replace allItems.
     */
    boolean filtering;

    LinearLayout titleLayout;

    TextView catalogText;
    private TextView emptyText2;

    protected ClearEditText filterEdit;

    /**
     * The full unfiltered data that every filter pass reads from.
     */
    ArrayList<T> allItems = new ArrayList<>();

    private PinyinConverter pinyinConverter;

    private GroupItemComparator comparator;

    private void assignSectionLetters(List<T> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                GroupItem item = items.get(i);
                // An empty pinyin has no first letter, so it goes to section "#" below.
                String fullPinyin = pinyinConverter.toPinyin(item.getName());
                String pinyin = fullPinyin.isEmpty() ? "" : fullPinyin.substring(0, 1).toUpperCase();
                // Only a Latin letter A to Z becomes a section, and any other first character goes
                // to "#". Example: pinyin "zhang" gives "Z".
                if (pinyin.matches("[A-Z]")) {
                    item.setSectionLetter(pinyin.toUpperCase());
                } else {
                    item.setSectionLetter("#");
                }
            }
        }
    }

    /**
     * An empty filter restores every item; otherwise each entry of allItems is tested with
     * matchesFilter. The empty view shows when nothing is left.
     */
    void filterItems(String filterText) {
        ArrayList<T> finalItems = new ArrayList<>();
        if (TextUtils.isEmpty(filterText)) {
            finalItems = allItems;
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            for (T item : allItems) {
                if (item.matchesFilter(filterText)) {
                    finalItems.add(item);
                }
            }
        }

        emptyView.setVisibility(finalItems.isEmpty() ? View.VISIBLE : View.GONE);

        // Must be set before setListData, which calls onDataChanged.
        filtering = true;
        // Cleared here because setListData only appends.
        items.clear();
        setListData(finalItems);
    }

    /** Shows the given items (the list was cleared before). */
    void setListData(ArrayList<T> data) {
        items.addAll(data);
        onDataChanged(items);
        notifyDataChanged();
    }

    @Override
    protected void initListView() {
        super.initListView();
        // Relies on sideBar having already been found in inflateContentLayout.
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        listView.setOnScrollListener(new GroupScrollListener(this));
    }

    @Override
    protected final int getItemLayoutRes() {
        return R.layout.item_group_list_view;
    }

    protected abstract int getItemLayoutResId();

    protected abstract BaseListFragment.ItemBinder<T> createContentHolder(
            ViewGroup parent);

    @Override
    protected void onTopLayoutReady(LinearLayout topLayout) {
        super.onTopLayoutReady(topLayout);
        LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_group_list_view_top, topLayout);
        filterEdit = (ClearEditText) topLayout.findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new FilterTextWatcher(this));
    }

    @Override
    protected void inflateContentLayout(LinearLayout contentLayout) {
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_group_list_view,
                contentLayout);
        titleLayout = (LinearLayout) contentLayout.findViewById(R.id.title_layout);
        catalogText = (TextView) contentLayout.findViewById(R.id.title_layout_catalog);
        emptyText2 = (TextView) contentLayout.findViewById(R.id.title_layout_empty);

        pinyinConverter = PinyinConverter.getInstance();

        comparator = new GroupItemComparator();

        sideBar = (SideBar) contentLayout.findViewById(R.id.sidebar);
        TextView dialog = (TextView) contentLayout.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
    }

    @Override
    protected void onDataChanged(ArrayList<T> data) {
        // A filter pass keeps section letters and allItems unchanged. Clearing the flag makes the
        // next load count as fresh data.
        if (filtering) {
            filtering = false;
        } else {
            assignSectionLetters(data);
            allItems.clear();
            allItems.addAll(data);
        }

        // Sorts the passed list in place, which for setListData is items itself.
        Collections.sort(data, comparator);
    }

    /**
     * Row binder that inflates the subclass row into the wrapper view and shows the catalog header
     * only on the first row of each section.
     */
    class CatalogViewHolder implements BaseListFragment.ItemBinder<T> {

        View itemView;

        TextView catalogView;

        BaseListFragment.ItemBinder<T> contentHolder;

        public CatalogViewHolder(View itemView) {
            super();
            this.itemView = itemView;
            catalogView = (TextView) itemView.findViewById(R.id.catalog);
            int resId = getItemLayoutResId();
            ViewGroup parent = (ViewGroup) itemView;

            LayoutInflater.from(getActivity()).inflate(resId, parent);
            contentHolder = createContentHolder(parent);
        }

        @Override
        public void bindItem(int position, T item) {
            int section = getSectionForPosition(position);
            // Example: rows with letters A, A, B show a header at rows 0 and 2 only.
            if (position == getPositionForSection(section)) {
                catalogView.setVisibility(View.VISIBLE);
                catalogView.setText(item.getSectionLetter());
            } else {
                catalogView.setVisibility(View.GONE);
            }
            contentHolder.bindItem(position, item);
        }
    }

    @Override
    protected final BaseListFragment.ItemBinder<T> createViewHolder(View view) {
        return new CatalogViewHolder(view);
    }

    /**
     * 根据字母获取对应的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose letter starts with the given char code, such as 66
        // for "B". Returns -1 when no row has it. Because items are sorted, that row opens its
        // section.
        for (int i = 0; i < items.size(); i++) {
            String letter = items.get(i).getSectionLetter();

            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Out-of-range rows, including the -1 that GroupScrollListener can pass, give -1.
        if (position >= items.size() || position < 0) {
            return -1;
        }
        return items.get(position).getSectionLetter().charAt(0);
    }
}
