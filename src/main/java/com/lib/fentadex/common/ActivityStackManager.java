/*
 * Tracks activities on a process-wide stack, held by a lazily created singleton, so they can be
 * finished later from anywhere. Callers push activities. popActivity, removeActivity and popAll
 * drop activities from the stack and finish each one unless it is already finishing.
 */
package com.lib.fentadex.common;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ActivityStackManager instance;

    private ActivityStackManager() {}

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    private Stack<Activity> activityStack = new Stack<>();

    public void push(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Stack.pop throws EmptyStackException on an empty stack, so callers must check for emptiness
     * first, as popAll does.
     */
    public void popActivity() {
        Activity activity = activityStack.pop();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void removeActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            activityStack.remove(activity);
        }
    }

    public void popAll() {
        while (!activityStack.empty()) {
            popActivity();
        }
    }

    public void finishAll() {
        popAll();
    }
}
