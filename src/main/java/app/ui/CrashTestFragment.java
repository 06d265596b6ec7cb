/*
 * Shows four buttons that each throw an exception, for exercising how the app handles crashes. The
 * null-pointer button throws on a new thread. The other three throw straight out of the click
 * callback. No data is loaded: requestData returns null and bindData passes it on.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bradatra.common.R;

import ui.base.PullScrollFragment;
import callback.ListCallback;

public class CrashTestFragment extends PullScrollFragment {


    /**
     * Returns null, so requestData and bindData pass null to onDataLoaded.
     */
    protected Void setupRefresh(){
        return null;
    }

    @Override
    protected int getHeaderLayoutId() {
        // A header id of 0 is returned.
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_crashhandler;
    }

    @Override
    protected void fetchData(ListCallback callback) {

    }

    @Override
    protected void bindData(Object data) {
        onDataLoaded((Void) data);
    }

    protected void onDataLoaded(Void v) {

    }

    @Override
    protected void onScrollViewReady(ScrollView scrollView) {
        setClickListeners(scrollView,
                R.id.btnNullEx,
                R.id.btnRunTimeEx,
                R.id.btnIndexOutEx,
                R.id.btnArrayIndexOutOfBoundsEx
        );
    }

    // Each button deliberately throws a different exception to exercise crash handling.
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btnNullEx) {
            // This exception is raised in NullPointerThread.run, so it ends that background thread
            // instead of propagating out of onClick.
            new NullPointerThread(this).start();
        } else if (id == R.id.btnRunTimeEx) {
            // These throws leave onClick on the thread that delivered the click.
            throw new RuntimeException();
        } else if (id == R.id.btnIndexOutEx) {
            throw new IndexOutOfBoundsException();
        } else if (id == R.id.btnArrayIndexOutOfBoundsEx) {
            throw new ArrayIndexOutOfBoundsException();
        }

    }

    @NonNull
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected Object requestData() {
        return setupRefresh();
    }
}
