package com.selnotix.cwealth;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in for one test class on a free loopback port, and points this JVM's proxy settings
 * (set by the pom) at that port, so test JVMs can run side by side.
 */
public class Backend extends ExternalResource {
    public BackendServer server;
    private static Backend current;

    @Override
    protected void before() throws Throwable {
        current = this;
        server = new BackendServer(Paths.get("stubs/server/data"), Paths.get(System.getProperty("backend.keys")));
        String port = String.valueOf(server.start(0));
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets requests on other threads finish and delivers what they post to the main thread: idles the main looper
     * for at least 3 s, and on (at most 15 s) until no request has been in flight or answered for 1 s.
     */
    public static void settle() throws InterruptedException {
        int quiet = 0, last = -1;
        for (int i = 0; i < 150 && (i < 30 || quiet < 10); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            int answered = current == null ? 0 : current.server.answered.get();
            boolean busy = current != null && current.server.inFlight.get() > 0;
            quiet = busy || answered != last ? 0 : quiet + 1;
            last = answered;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
