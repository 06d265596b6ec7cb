/*
 * On a patch-related crash, reports a crash event through the owning loader's result callback and
 * removes all of that loader's patches before the crash is passed on.
 */
package app.hotfix.andfix;

import hotfix.HotFixManager;

class CrashRollbackHandler extends BasePatchCrashHandler {
    final AndFixPatchLoader owner;

    CrashRollbackHandler(AndFixPatchLoader owner, Thread.UncaughtExceptionHandler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    protected void onPatchCrash(Thread t, Throwable e) {
        HotFixManager.reportEvent(owner.resultCallback, "crash", true);
        owner.removeAllPatches();
    }
}
