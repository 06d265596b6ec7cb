package app.hotfix.andfix;

import app.hotfix.manager.HotFixManager2;

class CrashRollbackHandler extends BasePatchCrashHandler {
    final AndFixPatchLoader owner;

    CrashRollbackHandler(AndFixPatchLoader owner, Thread.UncaughtExceptionHandler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    protected void onPatchCrash(Thread t, Throwable e) {
        HotFixManager2.reportEvent(owner.resultCallback, "crash", true);
        owner.removeAllPatches();
    }
}
