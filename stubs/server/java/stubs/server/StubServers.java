// Stand-ins for the app's server and the audiobook service, for the tests and the start; not the real
// services. The host names reach them through the hosts file stubs/hosts (-Djdk.net.hosts.file).
package stubs.server;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts and stops both stand-ins in this JVM: the app's server on port 9991 (/learnapp/api/mobile/)
 * and the audiobook service on port 80 (/weread/sysqjy/), each on the address its host name resolves
 * to through the hosts file.
 */
public final class StubServers {

    public static final int APP_PORT = 9991;
    public static final int BOOK_PORT = 80;

    private static final Store STORE = new Store();
    private static AppServer app;
    private static BookServer book;

    private StubServers() {
    }

    /** Starts both servers; does nothing when they already run. */
    public static synchronized void start() {
        if (app != null) {
            return;
        }
        try {
            app = new AppServer(STORE, APP_PORT);
            app.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            book = new BookServer(STORE, BOOK_PORT);
            book.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Stops both. NanoHTTPD closes its connections before its accepting thread ends, so a connection
     * accepted meanwhile would stay open (and be reused by the client): the second call closes it.
     */
    public static synchronized void stop() {
        if (app != null) {
            app.stop();
            app.closeAllConnections();
            app = null;
        }
        if (book != null) {
            book.stop();
            book.closeAllConnections();
            book = null;
        }
    }

    /** Reloads the seed data and drops what earlier calls stored (users, sessions, sign-ups...). */
    public static void reset() {
        synchronized (STORE) {
            STORE.reset();
        }
    }

    /** The random number of the last on-site sign-up (activity/applyActivityForQrcode.do), or null. */
    public static String lastRandomNumber() {
        synchronized (STORE) {
            return STORE.lastRandomNumber;
        }
    }

    /** Starts both and waits, for manual runs. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-ins running: app server on port " + APP_PORT + ", audiobook service on port " + BOOK_PORT);
        Thread.currentThread().join();
    }
}
