package com.lib.xiwei.common.ui.widget;

import android.view.View;

import java.util.LinkedList;

/**
 * Keeps recycled views for reuse; obtain() creates a new one when none is kept.
 */
public abstract class ViewPool<V extends View> {

    private final LinkedList<V> views = new LinkedList<V>();

    protected abstract View createView();

    @SuppressWarnings("unchecked")
    public V obtain() {
        V view = views.poll();
        return view != null ? view : (V) createView();
    }

    public void recycle(V view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public void clear() {
        views.clear();
    }
}
