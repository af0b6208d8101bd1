// Stand-in for the backend (user service and code service) that the plug-in talks to: a small HTTP
// server on 127.0.0.1 that speaks the project's own API model classes as JSON. Only the paths the
// client calls are served.
package backend;

import com.dorrarel.api.common.model.BaseResponse;
import com.dorrarel.api.common.model.DetailStatusCode;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Starts the server. Usage: {@code java backend.BackendServer [port] [snippets.json]}; the port may
 * also come from {@code -Dbackend.port} (default 8090). {@code -Dbackend.quota} caps the queries
 * per client token and day (default 1000); {@code -Dbackend.minPluginVersion} is the lowest
 * X-Plugin-Version still served (default 2).
 */
public class BackendServer {

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final HttpServer server;
    private final CodeService codeService;
    private volatile int minPluginVersion = Integer.getInteger("backend.minPluginVersion", 2);

    private BackendServer(HttpServer server, CodeService codeService) {
        this.server = server;
        this.codeService = codeService;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8090);
        Path seeds = Path.of(args.length > 1 ? args[1] : "stubs/backend/snippets.json");
        BackendServer backend = start(port, seeds);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port (see {@link #getPort()}).
     */
    public static BackendServer start(int port, Path seeds) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CodeService code = new CodeService(CodeService.load(seeds), Integer.getInteger("backend.quota", 1000));
        UserService user = new UserService();
        BackendServer backend = new BackendServer(http, code);
        http.createContext("/code-service/v1/code/", exchange -> backend.handle(exchange, code));
        http.createContext("/user-service/v1/user/", exchange -> backend.handle(exchange, user));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void setMinPluginVersion(int minPluginVersion) {
        this.minPluginVersion = minPluginVersion;
    }

    public void setQueryQuota(int queryQuota) {
        codeService.setQueryQuota(queryQuota);
    }

    /**
     * One service's answer: the HTTP code and the body.
     */
    record Answer(int code, Object body) {
        static Answer ok(Object body) {
            return new Answer(200, body);
        }

        /**
         * An error answer: the code and a BaseResponse whose first status code names the error.
         */
        static Answer error(int code, String statusCode, String message) {
            DetailStatusCode detail = new DetailStatusCode();
            detail.setStatusCode(statusCode);
            detail.setDetailCode(statusCode);
            detail.setDevMessage(message);
            BaseResponse body = new BaseResponse();
            body.setStatusCodes(List.of(detail));
            return new Answer(code, body);
        }
    }

    interface Service {
        /**
         * @param path   the path below the service prefix, e.g. "query" or "password/reset"
         * @param client the client's bearer token, "" when it sent none
         */
        Answer answer(String method, String path, String client, byte[] body) throws IOException;
    }

    private void handle(HttpExchange exchange, Service service) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getPath();
            path = path.substring(exchange.getHttpContext().getPath().length());
            String version = exchange.getRequestHeaders().getFirst("X-Plugin-Version");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String client = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The plug-in always names its version; a plain request (curl) without one is served.
            if (version != null && (!version.matches("\\d+") || Integer.parseInt(version) < minPluginVersion)) {
                answer = Answer.error(410, "pluginOutdated", "Plug-in version " + version + " < " + minPluginVersion);
            } else {
                answer = service.answer(exchange.getRequestMethod(), path, client, body);
            }
        } catch (IOException e) {
            answer = Answer.error(400, "invalidRequest", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Answer.error(500, "unknown_error", String.valueOf(e));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.code());
        byte[] out = MAPPER.writeValueAsBytes(answer.body());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer.code(), out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
