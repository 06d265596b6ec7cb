/*
 * Keeps the pinned section header of GroupListFragment in step with list scrolling. It shows the
 * letter of the section at the top row. When the next row starts a new section, it pushes the
 * header up by the overlap, so the next section's header appears to take its place.
 */
package com.lib.xiwei.common.ui.widget.grouplistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class GroupScrollListener implements AbsListView.OnScrollListener {

    final GroupListFragment fragment;

    GroupScrollListener(GroupListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int position = firstVisibleItem;
        // The first visible row is reduced by one before it is used as an index into items. At the
        // very top this gives -1, and the method returns after setting the first-time header text.
        position = position - 1;

        if (fragment.lastCatalogPosition == -1) {
            if (fragment.items.size() > 0) {
                String section = ((GroupItem) fragment.items.get(0)).getSectionLetter();
                fragment.catalogText.setText(section);
            }
        }

        final int section = fragment.getSectionForPosition(position);
        if (section < 0) {
            return;
        }
        final int nextSection = fragment.getSectionForPosition(position + 1);

        int nextSecPosition = fragment.getPositionForSection(nextSection);
        // On moving to a new row, the header is put back in its normal place and relabelled.
        if (position != fragment.lastCatalogPosition) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fragment.titleLayout
                    .getLayoutParams();
            lp.topMargin = 0;
            fragment.titleLayout.setLayoutParams(lp);
            String text = ((GroupItem) fragment.items.get(fragment.getPositionForSection(section))).getSectionLetter();
            fragment.catalogText.setText(text);
        }
        // The next row opens a new section. Example: header height 40 and a first visible child
        // bottom of 25 give topMargin -15, so the header slides up as that row leaves. Once bottom
        // reaches 40 or more, the margin goes back to 0.
        if (nextSecPosition == position + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = fragment.titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fragment.titleLayout
                        .getLayoutParams();

                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    lp.topMargin = (int) pushedDistance;
                    fragment.titleLayout.setLayoutParams(lp);
                } else {
                    if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        fragment.titleLayout.setLayoutParams(lp);
                    }
                }
            }
        }
        // Not reached on the -1 early return, so lastCatalogPosition stays -1 at the very top.
        fragment.lastCatalogPosition = position;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
