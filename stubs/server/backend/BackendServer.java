// Stand-in for the app's remote services: one loopback server that the app's JVM reaches as its HTTP and HTTPS
// proxy (http.proxyHost/Port, https.proxyHost/Port, javax.net.ssl.trustStore). JDK only.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Takes plain HTTP requests with absolute URIs, and CONNECT followed by TLS on the same socket, and
 * answers each by its path and parameters (never by its host) from seed data and state kept in memory.
 */
public class BackendServer {
    /** One answer to one path. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static final class Response {
        final int code;
        final String type;
        final byte[] body;

        Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String page) {
            return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String type, byte[] body) {
            return new Response(200, type, body);
        }

        public static Response notFound(String path) {
            return new Response(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    final Map<String, Handler> routes = new HashMap<>();
    /** Requests being answered, and answered so far: a test host waits until the app's requests are done. */
    public final AtomicInteger inFlight = new AtomicInteger(), answered = new AtomicInteger();
    final Path dataDir;
    final Map<String, Object> seed;
    /** The account service, for the stand-ins that need the user behind a token (and a test, the codes it sent). */
    public Accounts accounts;
    private final SSLContext tls;
    private ServerSocket socket;

    @SuppressWarnings("unchecked")
    public BackendServer(Path dataDir, Path keyStore) throws Exception {
        this.dataDir = dataDir;
        this.seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8));
        this.tls = keyStore != null && Files.exists(keyStore) ? tls(keyStore) : null;
        accounts = new Accounts(this);
        accounts.register();
        new Market(this).register();
        new Finance(this).register();
        new Trading(this).register();
        new Forum(this).register();
    }

    private static SSLContext tls(Path keyStore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Binds 127.0.0.1:port (0 picks a free one) and serves on a daemon thread; returns the port. */
    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> serve(client), "backend-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "backend-accept");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null) {
                return;
            }
            if (line.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) {
                    // the proxy request's headers are not needed
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // With no key store the server still answers the CONNECT with 200 and then closes
                // the socket, so the client's TLS handshake fails; a real HTTPS proxy would
                // instead relay the tunnel's bytes to the host named in the CONNECT line.
                if (tls == null) {
                    return;
                }
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), true);
                secure.setUseClientMode(false);
                secure.startHandshake();
                in = secure.getInputStream();
                out = secure.getOutputStream();
                line = readLine(in);
                if (line == null) {
                    return;
                }
            }
            answer(line, in, out);
        } catch (Exception e) {
            System.err.println("backend: " + e);
        }
    }

    private void answer(String requestLine, InputStream in, OutputStream out) throws IOException {
        String[] parts = requestLine.split(" ");
        Request request = new Request();
        request.method = parts[0];
        String target = parts[1];
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        for (String h; !(h = readLine(in)).isEmpty(); ) {
            int colon = h.indexOf(':');
            request.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        int query = target.indexOf('?');
        request.path = query < 0 ? target : target.substring(0, query);
        if (query >= 0) {
            readForm(target.substring(query + 1), request.params);
        }
        // Only Content-Length is read here, so a request body sent with Transfer-Encoding: chunked
        // is not read at all, although HTTP/1.1 servers must accept chunked bodies.
        int length = Integer.parseInt(request.headers.getOrDefault("content-length", "0"));
        if (length > 0) {
            byte[] body = in.readNBytes(length);
            // Every body is split as URL-encoded form data whatever its Content-Type, so a JSON
            // body does not arrive as one value but is cut at each & and = into params.
            readForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        inFlight.incrementAndGet();
        try {
            Response response;
            Handler handler = routes.get(request.path);
            try {
                response = handler == null ? Response.notFound(request.path) : handler.handle(request);
            } catch (Exception e) {
                response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            // Every code other than 200 gets the reason phrase Error, not the standard ones such
            // as Not Found or Internal Server Error; HTTP clients decide by the number, so only
            // code that reads the phrase sees the difference.
            String head = "HTTP/1.1 " + response.code + (response.code == 200 ? " OK" : " Error") + "\r\nContent-Type: "
                    + response.type + "\r\nContent-Length: " + response.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(response.body);
            out.flush();
        } finally {
            answered.incrementAndGet();
            inFlight.decrementAndGet();
        }
    }

    private static void readForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    /** Runs alone: java -cp target/test-classes backend.BackendServer PORT [DATA_DIR] [KEYSTORE]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        Path keys = Paths.get(args.length > 2 ? args[2] : "target/backend-keys.p12");
        BackendServer server = new BackendServer(data, keys);
        System.out.println("backend listening on 127.0.0.1:" + server.start(port));
        Thread.currentThread().join();
    }
}
