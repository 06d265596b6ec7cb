// Stand-in for AndFix (com.alipay.euler:andfix) PatchManager, see below.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps patch files the way AndFix does:
 * copies under files/apatch, a stored app version that clears them when it changes. It patches no
 * methods.
 */
public class PatchManager {
    private static final String DIR = "apatch";
    private static final String SP_NAME = "_andfix_";
    private static final String SP_VERSION = "version";

    private final Context context;
    private final File patchDir;

    public PatchManager(Context context) {
        this.context = context;
        this.patchDir = new File(context.getFilesDir(), DIR);
    }

    /** Opens the patch folder for this app version; patches of another version are removed. */
    public void init(String appVersion) {
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(SP_VERSION, null);
        if (stored == null || !stored.equals(appVersion)) {
            cleanPatch();
            sp.edit().putString(SP_VERSION, appVersion).commit();
        }
    }

    /** AndFix replaces the patched methods here; the stand-in patches none. */
    public void loadPatch() {
    }

    /** Copies the patch into the patch folder and loads it; a patch already there is kept. */
    public void addPatch(String path) throws IOException {
        File src = new File(path);
        File dest = new File(patchDir, src.getName());
        if (!src.exists()) {
            throw new IOException("patch not found: " + path);
        }
        if (dest.exists()) {
            return;
        }
        copy(src, dest);
    }

    public void removeAllPatch() {
        cleanPatch();
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private void cleanPatch() {
        File[] files = patchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void copy(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
