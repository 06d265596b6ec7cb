/*
 * Click listener that finishes the fragment's host activity; BaseFragment uses it by default for
 * the title bar's back buttons.
 */
package ui.base;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View p) {
        fragment.getActivity().finish();
    }
}
