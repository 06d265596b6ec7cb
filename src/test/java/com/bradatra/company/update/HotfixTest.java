package com.bradatra.company.update;

import android.app.Application;

import com.bradatra.company.support.StubServerApp;
import com.bradatra.company.support.StubServerSupport;
import com.bradatra.company.support.UpdateSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.hotfix.api.DownloadListener;
import app.hotfix.api.HotFixPrefs;
import app.hotfix.api.HotFixStatus;
import app.hotfix.core.HotFixManager;
import app.hotfix.model.PatchInfo;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * N5: the patch the update reply offers is downloaded, MD5-checked, loaded and its version and
 * MD5 stored; a patch with a wrong MD5 is refused; a crash in patched code removes the patches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class HotfixTest {

    private final StubServer server = StubServerSupport.server();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stands for a class of a loaded patch: AndFix names them with the suffix _CF. */
    static class OrderDetailFix_CF {
        static void show() {
            throw new IllegalStateException("patched method failed");
        }
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    @Test
    public void offeredPatchIsCheckedLoadedRefusedOnWrongMd5AndRolledBackByACrash() throws Exception {
        UpdateSupport.useWifiAndStorage();
        UpdateSupport.setInstalledVersion(119);
        byte[] served = Files.readAllBytes(new File("stubs/server/data/update/patch-119-1.apatch").toPath());
        File loaded = new File(app().getFilesDir(), "apatch/temp.apatch");

        UpdateSupport.clickCheckVersion(UpdateSupport.personalCentre());
        assertTrue("patch not loaded", StubServerSupport.idleUntil(() -> HotFixPrefs.versionCode.get() == 1, 15000));
        assertEquals(md5(served), HotFixPrefs.lastPatchSec.get());
        assertEquals(loaded.getAbsolutePath(), HotFixPrefs.lastPatchFile.get());
        assertArrayEquals(served, Files.readAllBytes(loaded.toPath()));

        // version 2 with a wrong MD5: downloaded, refused, the loaded patch stays
        final List<HotFixStatus> states = new ArrayList<HotFixStatus>();
        final PatchInfo info = new PatchInfo();
        info.setUrl(server.baseUrl() + "/update/files/patch-119-1.apatch");
        info.setMd5("00000000000000000000000000000000");
        info.setVersionCode(2);
        HotFixManager.getInstance().download(true, new DownloadListener() {
            @Override
            public void onProgress(long cur, long total) {
            }

            @Override
            public boolean onStatus(HotFixStatus status, PatchInfo patch) {
                states.add(status);
                return false;
            }
        }, () -> info);
        assertTrue(states.contains(HotFixStatus.DOWNLOAD_FINISH_SUCCESS));
        assertTrue(states.contains(HotFixStatus.LOAD_NEW_PATCH_FINISH_FAILED));
        assertFalse(states.contains(HotFixStatus.MD5_CHECK_FINISH_SUCCESS));
        assertEquals(1, (int) HotFixPrefs.versionCode.get());
        assertTrue(loaded.exists());

        // a crash inside patched code rolls the patches back
        Thread thread = new Thread(OrderDetailFix_CF::show);
        thread.start();
        thread.join(5000);
        assertFalse(loaded.exists());
        assertNotNull(new File(app().getFilesDir(), "apatch").list());
        assertEquals(0, new File(app().getFilesDir(), "apatch").list().length);
    }
}
