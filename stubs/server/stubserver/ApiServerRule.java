// Stand-in for the app's server, for tests: starts ApiServer on a free port and points the app's
// hosts at it (system property norraren.host), then stops it.
package stubserver;

import org.junit.rules.ExternalResource;

/** Use as {@code @ClassRule} or {@code @Rule}; or call {@link #startServer()} directly. */
public class ApiServerRule extends ExternalResource {
    public ApiServer server;

    /** Starts a fresh server seeded from the data file and sets norraren.host to its url (and installs the key store stand-in). */
    public static ApiServer startServer() throws Exception {
        AndroidKeyStoreStub.install();
        ApiServer server = ApiServer.start(0);
        System.setProperty("norraren.host", server.url());
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = startServer();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("norraren.host");
    }
}
