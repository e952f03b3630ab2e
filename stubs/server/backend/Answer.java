// Stand-in for the app's backend: the answer envelope every controller returns.
package backend;

import com.google.gson.Gson;

/**
 * The JSON envelope {"status": int, "msg": string, "data": string}. data is JSON text that the app
 * parses again; a String given as data is taken to be JSON text already and is sent as it is,
 * anything else is serialised with Gson, and null becomes "".
 */
public final class Answer {

    static final Gson GSON = new Gson();

    public final int status;
    public final String msg;
    public final String data;

    private Answer(int status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public static Answer ok(Object data) {
        return of(1, "ok", data);
    }

    public static Answer of(int status, String msg, Object data) {
        String text = data == null ? "" : data instanceof String ? (String) data : GSON.toJson(data);
        return new Answer(status, msg, text);
    }

    String toJson() {
        return GSON.toJson(this);
    }
}
