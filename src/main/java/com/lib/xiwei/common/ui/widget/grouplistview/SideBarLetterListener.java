/*
 * Scrolls the fragment's list to the first row of the letter touched on the side bar. Letters with
 * no rows are ignored, and the letter string must be non-empty.
 */
package com.lib.xiwei.common.ui.widget.grouplistview;

class SideBarLetterListener implements SideBar.OnLetterChangeListener {

    final GroupListFragment fragment;

    SideBarLetterListener(GroupListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = fragment.getPositionForSection(s.charAt(0));
        if (position != -1) {
            fragment.listView.setSelection(position);
        }
    }
}
