package com.selnotix.cwealth;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the backend stand-in on the port that the pom points the app's JVM at, for one test class. */
public class Backend extends ExternalResource {
    BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(Paths.get("stubs/server/data"), Paths.get(System.getProperty("backend.keys")));
        server.start(Integer.getInteger("backend.port"));
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets requests on other threads finish and delivers what they post to the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
