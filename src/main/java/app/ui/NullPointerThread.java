/*
 * Thread whose run method throws a NullPointerException as soon as it starts.
 */
package app.ui;

class NullPointerThread extends Thread {
    final CrashTestFragment fragment;

    NullPointerThread(CrashTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        throw new NullPointerException();
    }
}
