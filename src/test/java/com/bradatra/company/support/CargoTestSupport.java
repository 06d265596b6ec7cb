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

import com.bradatra.company.data.provider.MyCompanyProvider;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import api.AuthApi;
import app.model.UserInfo;
import app.pref.AppPrefs;
import co.ActionCallback;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the publish screens the way a user does: screens hosted by MyFragmentActivity, results
 * handed back to the screen that asked for them, dialogs and rows found by their text.
 */
public final class CargoTestSupport {

    public static final String LOGIN = "13800000001";
    public static final String PASSWORD = "demo1234";

    private CargoTestSupport() {
    }

    /** Starts the stub server and points the app's web server setting at it. */
    public static StubServer startServer() throws Exception {
        // Android starts the manifest's providers with the process; Robolectric only on request.
        Robolectric.setupContentProvider(MyCompanyProvider.class, MyCompanyProvider.authority);
        StubServer server = StubServer.start(0);
        AppPrefs.saveWebServerUrl(server.baseUrl());
        return server;
    }

    /** Logs the seed account in through the app's own login call. */
    public static void login() {
        final boolean[] done = {false};
        final String[] error = {null};
        AuthApi.login(RuntimeEnvironment.getApplication(), new ActionCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message, Exception e) {
                error[0] = "login failed: " + code + " " + message;
                done[0] = true;
            }
        }, LOGIN, PASSWORD, 1);
        waitFor(() -> done[0]);
        assertNull(error[0], error[0]);
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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
