// Stand-in for the app's backend: the websocket side at /socket.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps the open sockets keyed by the user id of their Login frame and hands every frame to the
 * handler registered for its "type". Relay logic is added with on(type, handler).
 */
public final class Sockets {

    public interface Handler {
        /** userId is the id the socket logged in with, or null before Login. */
        void handle(WebSocket socket, String userId, JsonObject frame);
    }

    private static final Map<String, WebSocket> byUser = new ConcurrentHashMap<>();
    private static final Map<String, String> identities = new ConcurrentHashMap<>();
    private static final Map<WebSocket, String> userOf = new ConcurrentHashMap<>();
    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    static {
        on("Login", new Handler() {
            @Override
            public void handle(WebSocket socket, String userId, JsonObject frame) {
                String id = text(frame, "user_id");
                if (id == null || id.isEmpty()) {
                    return;
                }
                WebSocket old = byUser.put(id, socket);
                if (old != null && old != socket) {
                    userOf.remove(old);
                }
                userOf.put(socket, id);
                String identity = text(frame, "identity");
                identities.put(id, identity == null ? "" : identity);
            }
        });
    }

    private Sockets() {
    }

    public static void on(String type, Handler handler) {
        handlers.put(type, handler);
    }

    /** Sends a text frame to the user's socket; false when the user has none open. */
    public static boolean send(String userId, String jsonText) {
        WebSocket socket = userId == null ? null : byUser.get(userId);
        return socket != null && socket.send(jsonText);
    }

    public static boolean isOnline(String userId) {
        return userId != null && byUser.containsKey(userId);
    }

    /** Ids of the logged-in users whose Login frame gave this identity ("driver", "passenger"). */
    public static List<String> online(String identity) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : identities.entrySet()) {
            if (e.getValue().equals(identity) && byUser.containsKey(e.getKey())) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** A string field of a frame, or null. */
    public static String text(JsonObject frame, String field) {
        JsonElement e = frame.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                JsonObject frame;
                try {
                    frame = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    return;
                }
                String type = text(frame, "type");
                Handler handler = type == null ? null : handlers.get(type);
                if (handler != null) {
                    handler.handle(socket, userOf.get(socket), frame);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
                forget(socket);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                forget(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                forget(socket);
            }
        };
    }

    private static void forget(WebSocket socket) {
        String id = userOf.remove(socket);
        if (id != null) {
            byUser.remove(id, socket);
        }
    }

    /** Closes every socket and forgets all logins; handlers stay. */
    static void closeAll() {
        for (WebSocket socket : userOf.keySet()) {
            socket.close(1001, null);
        }
        byUser.clear();
        userOf.clear();
        identities.clear();
    }
}
