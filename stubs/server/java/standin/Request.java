/*
 * Part of the backend stand-in (stubs/server): one decoded request, its fields from the query, the
 * form or multipart body and the decoded "data" JSON, and the user its session fields name.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

public class Request {

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, byte[]> files;
    public final boolean encoded;
    private final State state;

    Request(String method, String path, Map<String, String> params, Map<String, byte[]> files, boolean encoded, State state) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
        this.encoded = encoded;
        this.state = state;
    }

    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The logged-in user: the account whose memkey the request carries with its username. */
    public JsonObject user() {
        return state.sessionUser(get("username"), get("memkey"));
    }
}
