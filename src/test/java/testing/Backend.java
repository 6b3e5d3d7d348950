package testing;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * The backend stand-in on the port the app's backend_url names, for one test: started before it,
 * stopped after it, with the stand-in's switches (live, entitled, zip, new watch) back at their
 * defaults.
 */
public final class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        start();
    }

    /** Brings the stand-in (back) up. */
    public void start() throws java.io.IOException {
        server = BackendServer.start(8765);
    }

    @Override
    protected void after() {
        stop();
        BackendServer.setLive(false);
        BackendServer.setEntitled(false);
        BackendServer.setZip(null);
        BackendServer.setNewWatchExperience(null);
    }

    /** Takes the stand-in down: the backend is unreachable from here on. */
    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public String getBaseUrl() {
        return server.getBaseUrl();
    }

    /** The addresses the news-brief sign-up has registered with the stand-in. */
    public java.util.List<String> newsBriefEmails() {
        return server.getNewsBriefEmails();
    }
}
