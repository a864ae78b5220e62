/*
 * Part of the backend stand-in (stubs/server): the server's state in memory, seeded from
 * stubs/server/data.json (accounts, games, gifts, vouchers, notices ...), with sessions, SMS codes
 * and the helpers the endpoints share. Every endpoint works on this state, so later lists show what
 * earlier requests recorded.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1000;

    public State(JsonObject data) {
        this.data = data;
    }

    /** Loads stubs/server/data.json (from the project root, or the class path). */
    public static State load() throws IOException {
        Path file = Paths.get("stubs/server/data.json");
        try (Reader reader = Files.exists(file)
                ? Files.newBufferedReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(State.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first item of list name whose field equals value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject account(String usernameOrMobile) {
        JsonObject a = find("accounts", "username", usernameOrMobile);
        return a != null ? a : find("accounts", "mobile", usernameOrMobile);
    }

    /** Starts a session for the account and returns its memkey. */
    public String openSession(JsonObject account) {
        String memkey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(memkey, account.get("username").getAsString());
        return memkey;
    }

    /** Ends the session of memkey (log out). */
    public void closeSession(String memkey) {
        sessions.remove(memkey);
    }

    public JsonObject sessionUser(String username, String memkey) {
        String owner = sessions.get(memkey);
        if (owner == null || (!username.isEmpty() && !owner.equals(username))) {
            return null;
        }
        return account(owner);
    }

    /** "Sends" an SMS code: the stand-in for the SMS gateway writes it to the log. */
    public String sendSmsCode(String mobile) {
        String code = String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode()) % 900000);
        smsCodes.put(mobile, code);
        StandInServer.LOG.info("SMS to " + mobile + ": " + code);
        return code;
    }

    /** True when code is the last one sent to mobile; a code works once. */
    public boolean checkSmsCode(String mobile, String code) {
        if (code != null && !code.isEmpty() && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Items from one page of a list (page counts from 1). */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static JsonObject copy(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                out.add(f, o.get(f));
            }
        }
        return out;
    }

    /** A field as text; "" when the object or the field is missing or null. */
    public static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** A field as a number; 0 when it is missing or not a number. */
    public static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** The time now in epoch seconds, as the app's data carries it. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
