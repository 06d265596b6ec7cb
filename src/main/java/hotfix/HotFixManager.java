/*
 * Coordinates hot patching: init checks the config and loads any existing patch, and checkUpdate
 * runs a patch cycle either now or on the shared executor. A cycle fetches patch info, decides
 * whether it is new, downloads it, verifies its MD5, clears old patches, adds the new one and
 * records its MD5 and version code in prefs. Each step reports a HotFixStatus to an optional
 * listener, which can stop the cycle by returning true.
 */
package hotfix;

import android.app.Application;
import android.support.annotation.NonNull;

import app.hotfix.api.ConfigProvider;
import app.hotfix.api.DownloadListener;
import app.hotfix.api.HotFixPrefs;
import app.hotfix.api.HotFixStatus;
import app.hotfix.api.PatchResultCallback;

import exceptions.PatchBreakException;
import app.hotfix.model.PatchInfo;

import app.util.SharedExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import log.Logger;

public class HotFixManager {
    public static final String TAG = "HotFix";

    private HotFixConfig config;
    /**
     * Set only by init; while false, checkUpdate, applyPatch and clearPatches do nothing.
     */
    private boolean ready;
    private static volatile HotFixManager instance;
    private Application application;

    private HotFixManager() {
    }

    public static HotFixManager getInstance() {
        HotFixManager m = instance;

        if (m == null) {
            synchronized (HotFixManager.class) {
                m = instance;

                if (m == null) {
                    instance = new HotFixManager();
                    m = instance;
                }
            }
        }
        return m;
    }

    /**
     * Runs one full cycle on the caller's thread; COMPLETE is always reported last, after BREAK or
     * ERROR if the cycle stopped early.
     */
    void doPatch(DownloadListener listener, ConfigProvider callback) {
        PatchInfo info = null;
        try {
            notifyStateChanged(listener, HotFixStatus.PREPARE, null);

            notifyStateChanged(listener, HotFixStatus.CHECK_START, null);
            info = callback.getConfig();
            if (info != null) {
                notifyStateChanged(listener, HotFixStatus.CHECK_FINISH_SUCCESS, info);
                if (shouldApply(info)) {
                    notifyStateChanged(listener, HotFixStatus.DOWNLOAD_START, info);

                    // The resolver returns a local path; a null path makes new File throw, which
                    // ends in the ERROR branch.
                    String file = config.downloader.resolve(info.getUrl(), listener, info);
                    loadPatch(new File(file), info, listener);
                } else {
                    notifyStateChanged(listener, HotFixStatus.NO_PATCH, info);
                }
            } else {
                notifyStateChanged(listener, HotFixStatus.CHECK_FINISH_FAILED, null);
            }
        } catch (PatchBreakException e) {
            notifyStateChanged(listener, HotFixStatus.BREAK, info);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyStateChanged(listener, HotFixStatus.ERROR, info);
        }
        notifyStateChanged(listener, HotFixStatus.COMPLETE, info);
    }

    /**
     * Listener exceptions are printed and swallowed, leaving interrupt false; reading debug needs
     * init to have set a config first.
     */
    public static void notifyStateChanged(DownloadListener listener, HotFixStatus status, PatchInfo info) {
        boolean interrupt = false;
        if (getInstance().config.debug) {
            Logger.info("notifyStateChanged:" + status.name());
        }
        if (listener != null) {
            try {
                interrupt = listener.onStatus(status, info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A listener returning true aborts the flow, except on terminal states
            if (interrupt && status != HotFixStatus.BREAK && status != HotFixStatus.ERROR && status != HotFixStatus.COMPLETE) {
                throw new PatchBreakException(status);
            }
        }
    }

    public static void reportEvent(PatchResultCallback reporter, String eventType, boolean success) {
        SharedExecutor.execute(new ReportTask(reporter, eventType, success));
    }

    private void loadPatch(File file, PatchInfo info, DownloadListener listener) {
        notifyStateChanged(listener, HotFixStatus.MD5_CHECK_START, info);
        // A missing file, a missing expected hash or a mismatch stops here, before any old patch
        // is removed.
        if (!matchesMd5(file, info.getMd5())) {
            notifyStateChanged(listener, HotFixStatus.LOAD_NEW_PATCH_FINISH_FAILED, info);
            return;
        }
        notifyStateChanged(listener, HotFixStatus.MD5_CHECK_FINISH_SUCCESS, info);
        notifyStateChanged(listener, HotFixStatus.CLEAR_OLD_PATCH_START, info);
        // Old patches and the stored MD5, version code and file entry are wiped before the add, so
        // a failed add leaves no patch recorded.
        clearPatches();
        notifyStateChanged(listener, HotFixStatus.CLEAR_OLD_PATCH_FINISH, info);
        notifyStateChanged(listener, HotFixStatus.LOAD_NEW_PATCH_START, info);
        try {
            boolean success = applyPatch(file);
            if (success) {
                // Prefs are written only after a successful add; shouldApply compares against them
                // on the next cycle.
                HotFixPrefs.lastPatchSec.set(info.getMd5());
                HotFixPrefs.versionCode.set(info.getVersionCode());
                notifyStateChanged(listener, HotFixStatus.LOAD_NEW_PATCH_FINISH_SUCCESS, info);
            } else {
                notifyStateChanged(listener, HotFixStatus.LOAD_NEW_PATCH_FINISH_FAILED, info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            notifyStateChanged(listener, HotFixStatus.LOAD_NEW_PATCH_FINISH_FAILED, info);
        }
    }

    private static boolean matchesMd5(File file, String expected) {
        if (expected == null || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, high nibble first: byte 0x3A gives
                // '3' then 'a', so a 16-byte digest yields 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            // The comparison ignores case and trims the expected value, so upper-case digits or
            // surrounding spaces still match.
            return hex.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean shouldApply(@NonNull PatchInfo info) {
        // Applies when the version code is above the stored one or the MD5 differs from the last
        // applied one: with stored version 5 and MD5 A, incoming version 5 with MD5 B applies,
        // while version 5 with MD5 A does not.
        return !(info.getVersionCode() <= HotFixPrefs.versionCode.get()) || !(HotFixPrefs.lastPatchSec.get().equals(info.getMd5()));
    }

    public void init(Application application, HotFixConfig config) {
        // Needs a config with a loader that reports itself supported and a resolver; otherwise
        // ready is false and nothing else is set.
        ready = (config != null) && (config.hotFix != null) && (config.hotFix.isSupported()) && (config.downloader != null);
        if (ready) {
            this.config = config;
            this.application = application;
            HotFixPrefs.prefs.init(application);
            PatchResultCallback callback = this.config.listener;
            try {
                // On any failure while loading the existing patch, a failed "view" event is
                // reported and everything is cleared, which works because ready is already true.
                this.config.hotFix.init(application, config.debug, callback);
                this.config.hotFix.loadPatch();
            } catch (Throwable e) {
                e.printStackTrace();
                reportEvent(callback, "view", false);
                clearPatches();
            }
        }
    }

    public void checkUpdate(ConfigProvider callback) {
        checkUpdate(false, null, callback);
    }

    /**
     * With immediately true the cycle runs on the calling thread; otherwise a PatchTask runs it on
     * the shared executor.
     */
    public void checkUpdate(boolean immediately, DownloadListener listener, ConfigProvider callback) {
        if (ready) {
            if (immediately) {
                doPatch(listener, callback);
            } else {
                SharedExecutor.execute(new PatchTask(this, listener, callback));
            }
        }
    }

    public boolean applyPatch(File patchFile) {
        return ready && config.hotFix.addPatch(patchFile);
    }

    public void clearPatches() {
        if (ready) {
            HotFixPrefs.lastPatchSec.clear();
            HotFixPrefs.versionCode.clear();
            HotFixPrefs.lastPatchFile.clear();
            if (config != null && config.hotFix != null) {
                config.hotFix.removeAllPatches();
            }
        }
    }
}
