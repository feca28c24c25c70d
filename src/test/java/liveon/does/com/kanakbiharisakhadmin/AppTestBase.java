package liveon.does.com.kanakbiharisakhadmin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import backend.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the back-end stand-in on 127.0.0.1 for a test class and points the app's settings at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the URLs are read back from the server
        // rather than built from a fixed number.
        server = StandInServer.start(0);
        System.setProperty("server.url", server.url());
        System.setProperty("store.url", server.storeUrl());
    }

    /** Points the app at a port on this machine where nothing listens, as when the back-end can't be reached. */
    protected static void backEndUnreachable() throws IOException {
        // The socket closes when the try block ends, which leaves a port that was just free and
        // now has nothing listening on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    @After
    public void backEndReachable() {
        System.setProperty("server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, so that the back-end's answer reaches the
     * screen; fails after ten seconds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the back-end's answer");
            }
            // Idling runs the callbacks posted to the main looper, so answers that arrive off the
            // main thread can reach the views the condition checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
