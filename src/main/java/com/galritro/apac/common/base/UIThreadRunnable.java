/*
 * Runs work on the Android main thread: init records the calling thread and binds a Handler to the
 * main looper, then run executes inline on that thread and posts otherwise.
 */
package com.galritro.apac.common.base;

import android.os.Handler;
import android.os.Looper;

public final class UIThreadRunnable {

    static Thread uiThread;
    static Handler handler;

    /**
     * Call this first, from the main thread; until then uiThread and handler are null.
     */
    public static void init() {
        uiThread = Thread.currentThread();
        handler = new Handler(Looper.getMainLooper());
    }

    public static Boolean isInUIThread() {
        return Thread.currentThread() == uiThread;
    }

    public static void run(Runnable runnable) {
        if (isInUIThread())
            runnable.run();
        else
            post(runnable);
    }


    public static void post(Runnable runnable) {

        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayms) {
        handler.postDelayed(runnable, delayms);
    }
}
