package com.bradatra.company.update;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.bradatra.company.R;
import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.bradatra.company.support.UpdateSupport;
import com.bradatra.company.uis.activities.LoginActivity;
import com.bradatra.company.uis.activities.MainTabsActivity;
import com.bradatra.company.uis.activities.WelcomeActivity;
import com.lib.fentadex.common.autoupdate.core.impl.AlertDialogActivity;
import com.lib.fentadex.common.autoupdate.core.impl.ProgressDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * N3 (own update server) from the personal centre's check-version row and at start, and N4 (the
 * Umeng path with the forced update from online config), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class UpdateTest {

    private final StubServer server = StubServerSupport.server();
    private final List<Intent> started = new ArrayList<Intent>();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() throws Exception {
        UpdateSupport.useWifiAndStorage();
        // FileProvider keeps the storage root it read first, and each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Waits for a started activity intent that matches (every started intent is kept). */
    private Intent waitStarted(Predicate<Intent> match) {
        final Intent[] found = new Intent[1];
        StubServerSupport.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                started.add(i);
            }
            for (Intent s : started) {
                if (match.test(s)) {
                    found[0] = s;
                    return true;
                }
            }
            return false;
        }, 10000);
        return found[0];
    }

    private static Predicate<Intent> activity(Class<?> clazz) {
        return i -> i.getComponent() != null && clazz.getName().equals(i.getComponent().getClassName());
    }

    private static final Predicate<Intent> INSTALL = i -> Intent.ACTION_VIEW.equals(i.getAction())
            && "application/vnd.android.package-archive".equals(i.getType());

    /** Answers the update prompt with "update now" (the answer goes out when it is destroyed). */
    private static AlertDialogActivity confirm(Intent prompt) {
        ActivityController<AlertDialogActivity> controller = Robolectric.buildActivity(AlertDialogActivity.class, prompt).setup();
        AlertDialogActivity dialog = controller.get();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isFinishing());
        controller.pause().stop().destroy();
        return dialog;
    }

    private void assertInstallsDownloadedApk() throws Exception {
        Intent install = waitStarted(INSTALL);
        assertNotNull("no install intent", install);
        // a content: URI the installer may read, as Android 7 and later require
        Uri apk = install.getData();
        assertEquals("content", apk.getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("com.bradatra.company-1.2.0.apk", apk.getLastPathSegment());
        File file = new File(Environment.getExternalStorageDirectory(), apk.getPath().substring("/external/".length()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/update/company-1.2.0.apk").toPath()),
                Files.readAllBytes(file.toPath()));
        assertNotNull(waitStarted(activity(ProgressDialogActivity.class)));
    }

    @Test
    public void checkVersionWithNoNewerVersionSaysLatest() {
        UpdateSupport.setInstalledVersion(120);
        MainTabsActivity tabs = UpdateSupport.personalCentre();
        UpdateSupport.clickCheckVersion(tabs);
        String latest = app().getString(R.string.soft_update_already_latest);
        assertTrue(StubServerSupport.idleUntil(() -> latest.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(StubServerSupport.started(AlertDialogActivity.class));
    }

    @Test
    public void checkVersionWithNewerVersionPromptsDownloadsAndInstalls() throws Exception {
        UpdateSupport.setInstalledVersion(119);
        MainTabsActivity tabs = UpdateSupport.personalCentre();
        UpdateSupport.clickCheckVersion(tabs);
        Intent prompt = waitStarted(activity(AlertDialogActivity.class));
        assertNotNull("no update prompt", prompt);
        assertTrue(prompt.getStringExtra(AlertDialogActivity.EXTRA_TITLE).contains("1.2.0"));
        assertEquals("Tender list\nBug fixes", prompt.getStringExtra(AlertDialogActivity.EXTRA_CONTENT));
        assertTrue(prompt.getBooleanExtra(AlertDialogActivity.EXTRA_CAN_CANCEL, false));

        confirm(prompt);
        assertInstallsDownloadedApk();
        assertFalse(tabs.isFinishing());

        // checked again: the downloaded APK passes the check and is installed without a download
        started.clear();
        long downloads = apkDownloads();
        UpdateSupport.clickCheckVersion(tabs);
        confirm(waitStarted(activity(AlertDialogActivity.class)));
        assertNotNull(waitStarted(INSTALL));
        assertEquals(downloads, apkDownloads());
    }

    private long apkDownloads() {
        return server.log.stream().filter(line -> line.equals("GET /update/files/company-1.2.0.apk")).count();
    }

    @Test
    public void interruptedDownloadResumesWithRange() throws Exception {
        UpdateSupport.setInstalledVersion(119);
        byte[] apk = Files.readAllBytes(new File("stubs/server/data/update/company-1.2.0.apk").toPath());
        File dir = new File(Environment.getExternalStorageDirectory(), "hotfixTest");
        dir.mkdirs();
        FileOutputStream part = new FileOutputStream(new File(dir, "com.bradatra.company-1.2.0.apk.tmp"));
        part.write(apk, 0, 300);
        part.close();
        MainTabsActivity tabs = UpdateSupport.personalCentre();
        UpdateSupport.clickCheckVersion(tabs);
        confirm(waitStarted(activity(AlertDialogActivity.class)));
        assertInstallsDownloadedApk();
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndClosesTheApp() throws Exception {
        UpdateSupport.setInstalledVersion(110);
        MainTabsActivity tabs = UpdateSupport.personalCentre();
        UpdateSupport.clickCheckVersion(tabs);
        Intent prompt = waitStarted(activity(AlertDialogActivity.class));
        assertNotNull("no update prompt", prompt);
        assertFalse(prompt.getBooleanExtra(AlertDialogActivity.EXTRA_CAN_CANCEL, true));
        assertTrue(prompt.getStringExtra(AlertDialogActivity.EXTRA_CONTENT).endsWith("Versions before 1.1.5 can no longer log in"));
        AlertDialogActivity dialog = Robolectric.buildActivity(AlertDialogActivity.class, prompt).setup().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());

        confirm(prompt);
        assertInstallsDownloadedApk();
        assertTrue(StubServerSupport.idleUntil(tabs::isFinishing, 10000));
    }

    @Test
    public void startChecksForUpdateAutomatically() {
        UpdateSupport.setInstalledVersion(119);
        int before = server.log.size();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(StubServerSupport.idleUntil(() -> server.log.subList(before, server.log.size()).stream()
                .anyMatch(line -> line.startsWith("POST /update/check")), 10000));
        Intent prompt = waitStarted(activity(AlertDialogActivity.class));
        assertNotNull("no update prompt", prompt);

        // "later" on an automatic prompt: no automatic prompt again for a day
        ActivityController<AlertDialogActivity> controller = Robolectric.buildActivity(AlertDialogActivity.class, prompt).setup();
        controller.get().findViewById(R.id.btn_cancel).performClick();
        controller.pause().stop().destroy();
        int after = server.log.size();
        started.clear();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the start is over: the launcher has handed over to the login form
        assertNotNull(waitStarted(activity(LoginActivity.class)));
        assertTrue(again.isFinishing());
        assertFalse(server.log.subList(after, server.log.size()).stream().anyMatch(line -> line.startsWith("POST /update/check")));
    }

    @Test
    public void umengOnlineConfigForcesUpdateAndClosesTheApp() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(app().getFilesDir(), "umeng.properties"));
        out.write(("force_min_version_code=200\nupdate_version_code=121\nupdate_version_name=1.2.1\n"
                + "update_url=" + server.baseUrl() + "/update/files/company-1.2.0.apk\n").getBytes("UTF-8"));
        out.close();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(StubServerSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("1.2.1"));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String forced = app().getString(R.string.force_update_message);
        assertTrue(StubServerSupport.idleUntil(() -> forced.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(login.isFinishing());
    }
}
