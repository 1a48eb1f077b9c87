package com.telvavik.soccer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import stubserver.StubServer;

/**
 * The host's part, done as Android would: Facebook's init provider, the INTERNET permission, the
 * activity's lifecycle; background work is queued and run by finishWork, so it ends in a known order.
 */
public class AppHost {

    static final Queue<Runnable> backgroundWork = new ArrayDeque<>();

    /** Serves data on a free port of this machine and makes it the JVM's HTTP proxy. */
    public static HttpServer serve(Path data) throws IOException {
        HttpServer server = StubServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    public static ActivityController<MainActivity> startApp() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                application.getPackageName() + ".FacebookInitProvider");
        backgroundWork.clear();
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        finishWork();
        return controller;
    }

    /** Runs the queued background work and what it posts to the main thread, until none is left. */
    public static void finishWork() {
        do {
            while (!backgroundWork.isEmpty()) {
                backgroundWork.remove().run();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (!backgroundWork.isEmpty());
    }
}
