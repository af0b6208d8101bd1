package com.dorrarel.frontend.connector;

import backend.BackendServer;
import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.Query;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

/**
 * The backend stand-in, started once per test JVM on a free port. EndpointConfig reads its URL
 * when it is first loaded, so every test that talks to the backend calls {@link #get()} first.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0, Path.of("stubs/backend/snippets.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("dorrarel.backend.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** A query request for that command, without scope. */
    public static CommandRequest request(String command) {
        Query query = new Query();
        query.setCommand(command);
        CommandRequest request = new CommandRequest();
        request.setQuery(query);
        return request;
    }
}
