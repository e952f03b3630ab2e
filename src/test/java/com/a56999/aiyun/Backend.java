package com.a56999.aiyun;

import android.os.Looper;

import backend.BackendServer;
import backend.Store;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in on the port the app's server setting names, and waiting for the app's answers. */
public final class Backend {
    public static final int PORT = 18089;

    private Backend() {
    }

    /** Starts the stand-in (once per JVM) and clears what earlier tests stored. */
    public static void up() {
        BackendServer.start(PORT);
        Store.reset();
    }

    /** Runs the main looper until the condition holds (network answers arrive through it), or fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
