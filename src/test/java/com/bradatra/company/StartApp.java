package com.bradatra.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradatra.company.data.provider.MyCompanyProvider;
import com.bradatra.company.support.AppTestRunner;
import com.bradatra.company.uis.activities.LoginActivity;
import com.bradatra.company.uis.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import static com.bradatra.company.support.StubServerSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README start command (not a test; run with -Dtest=StartApp): starts the app as the manifest
 * has it (CompanyApplication, then WelcomeActivity) against the running stub server, follows the
 * screens it opens, prints the screen reached and draws it to a PNG.
 * Settings: start.account + start.password (log in through the form), start.tab (tab index from 0),
 * start.png (default target/screen.png).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartApp.RealTabHost.class, StartApp.RealTabSpec.class})
public class StartApp {

    /** Android's own TabHost code: Robolectric's ShadowTabHost puts the tab indicators outside the TabWidget. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    @Test
    public void start() throws Exception {
        // a device creates the manifest's providers with the process; Robolectric on request
        Robolectric.setupContentProvider(MyCompanyProvider.class, MyCompanyProvider.authority);
        Activity screen = follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());

        String account = System.getProperty("start.account");
        if (account != null && screen instanceof LoginActivity) {
            Activity login = screen;
            ((EditText) login.findViewById(R.id.et_account)).setText(account);
            ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
            login.findViewById(R.id.btn_login).performClick();
            View error = login.findViewById(R.id.tv_error);
            idleUntil(() -> login.isFinishing() || error.getVisibility() == View.VISIBLE, 15000);
            screen = follow(login);
        }
        String tab = System.getProperty("start.tab");
        TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
        if (tab != null && tabs != null) {
            tabs.getTabWidget().getChildTabViewAt(Integer.parseInt(tab)).performClick();
            idleUntil(() -> false, 1500);
        }
        print(screen);
    }

    /** Opens each activity the app starts, until one stays (1.5 s without a new start). */
    private static Activity follow(Activity current) throws Exception {
        long quiet = System.currentTimeMillis() + 1500;
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idleUntil(() -> false, 50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> clazz = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(clazz, next).setup().get();
                quiet = System.currentTimeMillis() + 1500;
            } else if (System.currentTimeMillis() > quiet && !current.isFinishing()) {
                break;
            }
        }
        return current;
    }

    private static void print(Activity screen) throws Exception {
        System.out.println("=== screen reached: " + screen.getClass().getName());
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            printFragment(f, "  ");
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("views:");
        printViews(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printViews(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printFragment(Fragment f, String indent) {
        if (f == null || !f.isVisible()) {
            return;
        }
        System.out.println("fragment:" + indent + f.getClass().getName());
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            printFragment(child, indent + "  ");
        }
    }

    /** Text views, edit fields and buttons that are on screen, in tree order. */
    private static void printViews(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String kind = v instanceof EditText ? "field" : v instanceof Button ? "button" : "text";
            String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
            String hint = t.getHint() != null && t.getText().length() == 0 ? " hint \"" + t.getHint() + "\"" : "";
            CharSequence text = t.getTransformationMethod() instanceof PasswordTransformationMethod
                    ? "*".repeat(t.length()) : t.getText();
            if (text.length() > 0 || !hint.isEmpty()) {
                System.out.println("  " + kind + id + ": \"" + text + "\"" + hint);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printViews(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
