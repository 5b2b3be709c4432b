/*
 * Starts one BackendServer per JVM on first use and publishes its base URL as a system property.
 * The static synchronized methods share the class lock, so the first caller starts the server and
 * every later caller gets the same instance. restart replaces the server on the port the old one
 * used, so a base URL the app has already read keeps working.
 */
package backend;

import java.io.IOException;

/**
 * The backend stand-in shared by all tests of this JVM. AppTestRunner keeps this package out of
 * Robolectric's sandbox, so the runner and the tests see the same server, and the app is pointed at
 * it (system property doctor.api.base) before App first reads its build config.
 */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                // An IOException from starting is rethrown unchecked, so tests can call get()
                // without a throws clause.
                server = new BackendServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("doctor.api.base", server.getBaseUrl());
        }
        return server;
    }

    /** Stops the server; the next call of restart() brings it back, seeded anew, on the same port. */
    public static synchronized void stop() {
        get().stop();
    }

    public static synchronized BackendServer restart() throws IOException {
        int port = get().getPort();
        // get() has just ensured the field is set, so the old server is stopped directly before
        // its port is reused.
        server.stop();
        server = new BackendServer(port).start();
        return server;
    }

    /** Runs the action while the server is busy: what is sent meanwhile is answered after it. */
    public static void busy(Runnable action) {
        synchronized (get().store) {
            action.run();
        }
    }

    private TestBackend() {
    }
}
