/*
 * Contract for a patch engine: call init before use, check isSupported, then add, load or remove
 * patches; AndFixPatchLoader implements it.
 */
package app.hotfix.api;

import android.app.Application;

import java.io.File;

/**
 * 热修复补丁加载器接口
 */
public interface PatchLoader {
     void init(Application app, boolean debug, PatchResultCallback callback);

    boolean isSupported();

    /**
     * @return true,if add patch success
     */
    boolean addPatch(File patchFile);

    void loadPatch();

    void removeAllPatches();
}
