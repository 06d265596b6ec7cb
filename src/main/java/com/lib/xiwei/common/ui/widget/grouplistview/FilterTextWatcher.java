package com.lib.xiwei.common.ui.widget.grouplistview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the grouped list as the filter text changes.
 */
class FilterTextWatcher implements TextWatcher {
    final GroupListFragment fragment;

    FilterTextWatcher(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.filterItems(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
