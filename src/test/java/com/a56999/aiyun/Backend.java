package com.a56999.aiyun;

import android.os.Looper;

import com.a56999.aiyun.Utils.AiYunHttpManager;

import java.lang.reflect.Field;

import backend.BackendServer;
import backend.Store;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in on the port the app's server setting names, and waiting for the app's answers. */
public final class Backend {
    public static final int PORT = 18089;

    private Backend() {
    }

    /** Starts the stand-in (once per JVM) and clears what earlier tests stored. */
    public static void up() {
        BackendServer.start(PORT);
        settle();
        Store.reset();
    }

    /**
     * Lets the answers still on their way to an earlier test's screens arrive now, before this test's screens
     * exist: the app's HTTP client is one for the whole run and posts its answers to the main looper.
     */
    private static void settle() {
        Dispatcher calls;
        try {
            Field client = AiYunHttpManager.class.getDeclaredField("mClient");
            client.setAccessible(true);
            calls = ((OkHttpClient) client.get(AiYunHttpManager.getInstance())).dispatcher();
            long end = System.currentTimeMillis() + 30000;
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            // an ended test's screen answering late: not this test's concern
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive through it), or fails after three minutes. */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(Duration.ZERO, condition);
    }

    /** Like await, with the main looper's clock moving by step a round, so frames, delayed posts and timers run. */
    public static void await(Duration step, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 180000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
