package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.pref.AppPrefs;
import app.util.UiHelper;
import com.bradatra.common.R;
import co.ApiResponse;
import orderpanel.OrderTopPanel;
import orderpanel.PanelContract;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class OrderDetailFragment<T extends ApiResponse> extends CallbackFragment {
    private LinearLayout contentLayout;
    private PanelContract<?, T> mainModule;
    private PanelContract<?, T> topModule;
    private PanelContract<?, T> bottomModule;
    public long orderId;
    ArrayList<PanelContract<?, T>> modules = new ArrayList<>();

    @Override
    protected int getHeaderLayoutId() {
        return R.string.order_detail;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_order_content;
    }

    private void onRightButtonClicked() {
        onBeforeRightAction();
        UiHelper.dialServiceNumber(getActivity(), AppPrefs.getCustomerServiceNumber());
    }

    protected PanelContract<?, T> createTopModule() {
        return null;
    }

    protected PanelContract<?, T> setupScrollView() {
        return null;
    }

    protected void startLoading() {
        this.topModule.refresh();
    }

    protected void stopLoading() {
        this.bottomModule.refresh();
    }

    protected abstract OrderTopPanel<T> createMainModule();

    protected void onBeforeRightAction() {
    }

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        this.orderId = args.getLong("id");
    }

    @Override
    protected void onTopViewReady(LinearLayout topView) {
        super.onTopViewReady(topView);
        this.mainModule = createMainModule();
        if (this.mainModule != null) {
            this.mainModule.attach(this);
            View view = LayoutInflater.from(getActivity()).inflate(this.mainModule.getLayoutId(), topView, false);
            topView.addView(view);
            this.mainModule.bindView(view);
            this.mainModule.refresh();
        }
    }

    @Override
    protected void onScrollViewReady(ScrollView scrollView) {
        this.contentLayout = (LinearLayout) scrollView.findViewById(R.id.ll_content);
    }

    protected void handleResult(T result) {
        if (this.mainModule != null) {
            this.mainModule.reset();
            this.mainModule.setData(result);
        }
        if (this.topModule != null) {
            this.topModule.reset();
            this.topModule.setData(result);
        }
        if (this.bottomModule != null) {
            this.bottomModule.reset();
            this.bottomModule.setData(result);
        }
        this.contentLayout.removeAllViews();
        Iterator module = this.modules.iterator();
        while (module.hasNext()) {
            ((PanelContract) module.next()).release();
        }
        this.modules.clear();
        createModules(this.modules, result);
        Iterator module2 = this.modules.iterator();
        while (module2.hasNext()) {
            PanelContract panelContract = (PanelContract) module2.next();
            panelContract.attach(this);
            View view = LayoutInflater.from(getActivity()).inflate(panelContract.getLayoutId(), this.contentLayout, false);
            this.contentLayout.addView(view);
            panelContract.bindView(view);
            panelContract.setData(result);
        }
    }

    protected abstract void createModules(ArrayList<PanelContract<?, T>> moduleList, T result);

    @Override
    protected void onBottomViewReady(LinearLayout bottomView) {
        super.onBottomViewReady(bottomView);
        this.topModule = createTopModule();
        if (this.topModule != null) {
            this.topModule.attach(this);
            View view = LayoutInflater.from(getActivity()).inflate(this.topModule.getLayoutId(), bottomView, false);
            bottomView.addView(view);
            this.topModule.bindView(view);
            this.topModule.refresh();
        }
    }

    @Override
    protected void bindData(Object result) {
        handleResult((T)((ApiResponse) result));
    }

    @Override
    protected void onScrollBottomViewReady(LinearLayout bottomView) {
        super.onBottomViewReady(bottomView);
        this.bottomModule = setupScrollView();
        if (this.bottomModule != null) {
            this.bottomModule.attach(this);
            View view = LayoutInflater.from(getActivity()).inflate(this.bottomModule.getLayoutId(), bottomView, false);
            bottomView.addView(view);
            this.bottomModule.bindView(view);
            this.bottomModule.refresh();
        }
    }


    public void refresh() {
        onLoadFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released panels stop what they run, such as the driver map's refresh thread.
        for (PanelContract<?, T> module : modules) {
            module.release();
        }
    }

    @Override
    protected void onButtonClick(int buttonId) {
        super.onButtonClick(buttonId);
        if (buttonId == R.id.btn_right_text) {
            onRightButtonClicked();
        }
    }

    @Override
    protected int getRightTextRes() {
        return R.string.customer_service;
    }

    @Override
    protected int getRightTextColor() {
        return R.color.theme_color;
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return this;
    }
}
