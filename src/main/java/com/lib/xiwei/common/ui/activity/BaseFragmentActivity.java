/*
 * Base activity for the app's screens, built on the support FragmentActivity. On create it sets
 * the soft keyboard to pan mode, registers itself with ActivityStackManager, removes the title
 * bar, and on destroy it unregisters. Activity results are passed to every fragment in the
 * fragment tree. A back press is swallowed if any visible fragment, or any visible child of one,
 * refuses it. Orientation is forced to portrait on each resume, and saved state leaves out
 * fragment state.
 */
package com.lib.xiwei.common.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import ui.base.BaseFragment;

import com.lib.fentadex.common.ActivityStackManager;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

    private static final String TAG = "BaseFragmentActivity";


    /**
     * Must run before any content view is set; onCreate calls it after super.onCreate, so
     * subclasses should call setContentView only after super.onCreate.
     */
    protected void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }



    /**
     * Walks the tree depth-first, giving the parent the result before its children, so nested
     * fragments also receive results started from them.
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode,
                                        Intent data) {
        // Requests started from a support fragment carry extra bits above the low 16, so only
        // those low bits are passed on: 0x00010005 arrives as 5.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);

        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if(fragments != null) {
            for (Fragment innerFragment : fragments) {
                if(innerFragment != null) {
                    dispatchActivityResult(innerFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 判断根据当前层Fragment中的主要Fragment是否允许Back。
     * 判断规则，当前Fragment是否允许Back，并且如果已经显示的子Fragment是否允许Back。
     */
    private boolean allowsBack(Fragment fragment) {
        // A null fragment counts as allowing back.
        if(fragment != null) {
            if(fragment instanceof BaseFragment) {
                if(!((BaseFragment) fragment).isTrackingEnabled())
                    return false;
            }
            List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            if(fragments != null) {
                for (Fragment innerFragment : fragments) {
                    // Hidden children are skipped, so only the visible branch decides.
                    if(innerFragment != null && innerFragment.isVisible() && !allowsBack(innerFragment))
                        return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each top-level fragment, with its whole subtree, receives the result.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments != null) {
            for (Fragment fragment : fragments) {
                if(fragment != null) {
                    dispatchActivityResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no fragments there is nothing to ask, so the default back handling runs.
        if(fragments == null || fragments.isEmpty() ) {
            super.onBackPressed();
            return;
        }

        for (Fragment fragment : fragments) {
            // One refusing visible fragment is enough to ignore the press entirely.
            if(fragment != null && fragment.isVisible() && !allowsBack(fragment)) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Paired with the removal in onDestroy, so the stack holds only live activities.
        ActivityStackManager.getInstance().push(this);
        requestNoTitle();
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, and only when it differs, so an activity already in portrait
        // does not request it again.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds a fixed key and value to the state bundle before the superclass writes its own
        // entries.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        // 不保存Fragment状态，重建时不恢复旧的Fragment
        outState.remove("android:support:fragments");
    }
}
