package com.lib.xiwei.common.ui.widget;

import android.view.View;

import ui.base.BaseFragment;

/**
 * A part of a detail page: app.ui.OrderDetailFragment attaches it, inflates getLayoutId, binds the
 * view and feeds it the page's data.
 */
public interface PanelView<T, NET_DATA> {

    int getLayoutId();

    void attach(BaseFragment host);

    void bindView(View view);

    void initView(View view);

    void refresh();

    void reset();

    void setData(NET_DATA data);

    void setNetData(NET_DATA data);

    void show();

    void hide();

    BaseFragment getActionHandler();

    void setActionHandler(BaseFragment actionHandler);

    void release();
}
