// Stand-in for the app's backend: the HTTP and websocket server the app talks to.
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Serves POST /<Controller>/<action> (form fields in, Answer JSON out) by calling the public
 * method action(Map<String, String>) of class backend.<Controller>Api, the websocket at /socket,
 * the picture code at /Verify/verifyImage and the update package at /download/app.apk.
 */
public final class BackendServer {

    public static final int PORT = 18089;

    private static BackendServer running;

    private final MockWebServer server = new MockWebServer();

    private BackendServer() {
    }

    /** Starts the server on the port, or returns the one already running. */
    public static synchronized BackendServer start(int port) {
        if (running != null) {
            return running;
        }
        final BackendServer backend = new BackendServer();
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.route(request);
            }
        });
        try {
            backend.server.start(InetAddress.getByName("127.0.0.1"), port);
            // loads the controllers that register socket handlers
            Class.forName(DriverV2Api.class.getName());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        running = backend;
        return backend;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
        Sockets.closeAll();
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getPort();
    }

    /** Absolute URL of a path on the running server. */
    public static synchronized String url(String path) {
        return "http://127.0.0.1:" + (running == null ? PORT : running.port()) + path;
    }

    public static void main(String[] args) throws InterruptedException {
        start(PORT);
        System.out.println("backend listening on " + url("/"));
        Thread.currentThread().join();
    }

    private MockResponse route(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        Map<String, String> form = new HashMap<>();
        if (query >= 0) {
            parseForm(path.substring(query + 1), form);
            path = path.substring(0, query);
        }
        if (path.equals("/socket")) {
            return new MockResponse().withWebSocketUpgrade(Sockets.listener());
        }
        if (path.equals("/download/app.apk")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(VersionApi.apk()));
        }
        if (path.equals("/Verify/verifyImage")) {
            byte[] png = VerifyApi.verifyImage(form.get("id"));
            return png == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
        }
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[1].matches("[A-Za-z][A-Za-z0-9]*") || !parts[2].matches("[A-Za-z][A-Za-z0-9_]*")) {
            return new MockResponse().setResponseCode(404);
        }
        Method action;
        try {
            Class<?> controller = Class.forName("backend." + parts[1] + "Api");
            action = controller.getMethod(parts[2], Map.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return new MockResponse().setResponseCode(404);
        }
        if (action.getReturnType() != Answer.class) {
            return new MockResponse().setResponseCode(404);
        }
        parseForm(request.getBody().readUtf8(), form);
        try {
            Object target = Modifier.isStatic(action.getModifiers()) ? null : action.getDeclaringClass().getDeclaredConstructor().newInstance();
            Answer answer = (Answer) action.invoke(target, form);
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toJson());
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e.getCause()));
        } catch (ReflectiveOperationException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }
}
