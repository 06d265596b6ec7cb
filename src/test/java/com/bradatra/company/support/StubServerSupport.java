package com.bradatra.company.support;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: the stub server of this test class loader, and waiting for replies that
 * Volley delivers on the main looper (Robolectric PAUSED looper mode).
 */
public final class StubServerSupport {

    private StubServerSupport() {
    }

    /** The running stub server, started on an ephemeral port on first use. */
    public static synchronized StubServer server() {
        StubServer s = StubServer.get();
        if (s == null) {
            try {
                s = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return s;
    }

    /** Runs the main looper until the condition holds; false after timeoutMs. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Same with a 10 s limit. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, 10000);
    }
}
