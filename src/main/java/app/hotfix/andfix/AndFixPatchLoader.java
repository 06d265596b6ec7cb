/*
 * Adapts AndFix's PatchManager to the PatchLoader contract. init must run first: it stores the
 * application and callback, creates the PatchManager keyed to the app's version name, and installs
 * a CrashRollbackHandler that reaches back into this loader's callback and removeAllPatches.
 * addPatch gives the file the patch suffix, hands its path to the manager and then deletes the
 * source file, while loadPatch and removeAllPatches delegate to the manager.
 */
package app.hotfix.andfix;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import app.hotfix.api.HotFixPrefs;
import app.hotfix.api.PatchLoader;
import app.hotfix.api.PatchResultCallback;

import com.alipay.euler.andfix.Compat;
import com.alipay.euler.andfix.patch.PatchManager;
import com.lorvonix.lib.util.PackageUtils;
import com.lorvonix.lib.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class AndFixPatchLoader implements PatchLoader {
    private static final String PATCH_SUFFIX = ".apatch";
    private static final String PATCH_DIR = "apatch";
    private PatchManager patchManager;
    /**
     * Package-private so CrashRollbackHandler can report crash rollbacks through it.
     */
    PatchResultCallback resultCallback;
    private Application application;

    @Override
    public void init(Application app, boolean versionChanged, PatchResultCallback callback) {
        this.application = app;
        this.resultCallback = callback;
        patchManager = new PatchManager(application);
        String dir = PackageUtils.getVersionName(app);
        patchManager.init(dir);
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipped when a patch crash handler is already the default, so repeated init calls do not
        // wrap one handler inside another.
        if (!(defaultHandler instanceof BasePatchCrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRollbackHandler(this, defaultHandler));
        }
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD &&
                Compat.isSupport();
    }

    @Override
    public boolean addPatch(File file) {
        if (file != null && file.exists()) {
            // Names without the suffix are renamed in place, so patch1 becomes patch1.apatch; if
            // the rename fails, the method returns false.
            if (!file.getName().endsWith(PATCH_SUFFIX)) {
                File patchFile = new File(file.getParent(), file.getName() + PATCH_SUFFIX);
                boolean success = file.renameTo(patchFile);
                if (!success) {
                    return false;
                }
                FileUtil.deleteFile(file);
                file = patchFile;
            }
            String path = file.getAbsolutePath();
            try {
                patchManager.addPatch(path);
                File applyFile = new File(application.getFilesDir(), PATCH_DIR);
                applyFile = new File(applyFile, file.getName());
                if (applyFile.exists()) {
                    // If a file with this name exists under the app's files/apatch folder, its
                    // path is stored as the last patch file.
                    HotFixPrefs.lastPatchFile.put(applyFile.getAbsolutePath());
                }
                // A failed delete is only logged, and the patch still counts as added.
                if (!file.delete()) {
                    Log.i("patch", "remove loaded patch failed:" + path);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void loadPatch() {
        patchManager.loadPatch();
    }

    @Override
    public void removeAllPatches() {
        patchManager.removeAllPatch();
        // The manager is initialized again with the version name so it can be used after the wipe.
        patchManager.init(PackageUtils.getVersionName(application));
    }
}
