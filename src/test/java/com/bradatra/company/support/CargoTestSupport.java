package com.bradatra.company.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradatra.common.ui.widget.WheelView;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import api.AuthApi;
import app.model.UserInfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the publish screens the way a user does: screens hosted by MyFragmentActivity, results
 * handed back to the screen that asked for them, dialogs and rows found by their text.
 */
public final class CargoTestSupport {

    private CargoTestSupport() {
    }

    /** Logs the seed account in through the app's own login call. */
    public static void login() {
        Result<UserInfo> result = new Result<UserInfo>() {
        };
        AuthApi.login(RuntimeEnvironment.getApplication(), result, StubServerSupport.LOGIN, StubServerSupport.PASSWORD, 1);
        StubServerSupport.waitFor(result::done);
        assertNull("login failed: " + result.code + " " + result.message, result.code);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a fragment screen as the app does (MyFragmentActivity with the fragment class). */
    public static MyFragmentActivity open(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFragmentActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("fragment", fragment);
        return open(intent);
    }

    public static MyFragmentActivity open(Intent intent) {
        MyFragmentActivity activity = Robolectric.buildActivity(MyFragmentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the activity asked for last (startActivityForResult), or null. */
    public static ShadowActivity.IntentForResult nextRequest(Activity from) {
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Opens the screen the activity asked for. */
    public static MyFragmentActivity openRequested(Activity from, ShadowActivity.IntentForResult request) {
        assertNotNull("no screen was opened", request);
        return open(request.intent);
    }

    /** Hands the finished child's result back to the activity that asked for it. */
    public static void returnResult(Activity parent, ShadowActivity.IntentForResult request, Activity child) {
        ShadowActivity shadowChild = shadowOf(child);
        // by request code: every screen is a MyFragmentActivity, so the intents alone look alike
        shadowOf(parent).callOnActivityResult(request.requestCode, shadowChild.getResultCode(), shadowChild.getResultIntent());
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().getFragments().get(0);
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("missing view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        TextView view = view(activity, id);
        view.setText(text);
        idle();
    }

    /** The first view under root whose text contains the given text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last, with its whole view tree. */
    public static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The wheels of a wheel dialog (DatePickerDialog2), in the order they are shown. */
    public static List<WheelView> wheels(Dialog dialog) {
        List<WheelView> found = new ArrayList<WheelView>();
        collectWheels(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collectWheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Presses the dialog's confirm button, the one that reads android.R.string.ok. */
    public static void confirm(Dialog dialog) {
        View ok = findExactText(dialog.getWindow().getDecorView(), dialog.getContext().getString(android.R.string.ok));
        assertNotNull("no confirm button", ok);
        ok.performClick();
        idle();
    }

    private static View findExactText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findExactText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing name in a RecyclerView (the place picker columns). */
    public static void clickRow(RecyclerView list, String name) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && findText(holder.itemView, name) != null) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        fail("no row " + name);
    }

    /** Taps the item at the position of an AdapterView (grids, lists). */
    public static void clickItem(AdapterView<?> view, int position) {
        view.performItemClick(null, position, view.getAdapter().getItemId(position));
        idle();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
