package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndFix's PatchManager (com.alipay:andfix). Keeps patch files the way AndFix does:
 * copies under files/apatch, a stored app version that clears them when it changes. It patches no
 * methods: loadPatch only records which patch files are loaded.
 */
public class PatchManager {
	private static final String DIR = "apatch";
	private static final String SUFFIX = ".apatch";
	private static final String SP_NAME = "_andfix_";
	private static final String SP_VERSION = "version";

	private final Context context;
	private final File patchDir;
	private final List<File> patches = new ArrayList<File>();
	private final List<File> loaded = new ArrayList<File>();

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
		} else {
			patches.clear();
			File[] files = patchDir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.getName().endsWith(SUFFIX)) {
						patches.add(file);
					}
				}
			}
		}
	}

	public void loadPatch() {
		for (File patch : patches) {
			if (!loaded.contains(patch)) {
				loaded.add(patch);
			}
		}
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
		patches.add(dest);
		loaded.add(dest);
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
		patches.clear();
		loaded.clear();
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
