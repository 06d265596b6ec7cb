/*
 * Base list adapter that holds its owning BaseFragment, which BaseListFragment sets after building
 * its adapter.
 */
package ui.base;

import android.widget.BaseAdapter;

public abstract class FragmentAdapter extends BaseAdapter {

    protected BaseFragment fragment;

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
