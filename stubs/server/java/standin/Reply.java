/*
 * Part of the backend stand-in (stubs/server): what an endpoint answers, an envelope
 * {"sendstatus","sendmsg","data"}, a raw JSON body, or bytes such as a placeholder image.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Base64;

public class Reply {

    String status = "200";
    String msg = "";
    JsonElement data = JsonNull.INSTANCE;
    JsonElement raw;
    boolean plain;
    byte[] bytes;
    String contentType;

    public static Reply ok(JsonElement data) {
        Reply r = new Reply();
        r.data = data == null ? JsonNull.INSTANCE : data;
        r.msg = "成功";
        return r;
    }

    public static Reply ok(JsonElement data, String msg) {
        Reply r = ok(data);
        r.msg = msg;
        return r;
    }

    public static Reply fail(String msg) {
        Reply r = new Reply();
        r.status = "500";
        r.msg = msg;
        r.data = new com.google.gson.JsonArray();
        return r;
    }

    /** Not logged in: the status the app's code sends back to the login screen. */
    public static Reply notLoggedIn() {
        Reply r = new Reply();
        r.status = "400";
        r.msg = "未登陆用户";
        r.data = new com.google.gson.JsonArray();
        return r;
    }

    /** A body the caller parses itself, without the envelope. */
    public static Reply raw(JsonElement body) {
        Reply r = new Reply();
        r.raw = body;
        return r;
    }

    /** Always the plain envelope, whatever the request asked (callers that parse the body as it is). */
    public Reply plain() {
        plain = true;
        return this;
    }

    /** A placeholder picture: one solid 8x8 PNG. */
    public static Reply image() {
        Reply r = new Reply();
        r.contentType = "image/png";
        r.bytes = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwmvAIK2IYWhIAOU1vAbrq2bEAAAAASUVORK5CYII=");
        return r;
    }

    /** A plain web page (the rule and help pages under phtml/ that the app's web views open). */
    public static Reply page(String title) {
        Reply r = new Reply();
        r.contentType = "text/html; charset=utf-8";
        r.bytes = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return r;
    }

    JsonObject envelope() {
        JsonObject o = new JsonObject();
        o.addProperty("sendstatus", status);
        o.addProperty("sendmsg", msg);
        o.add("data", data);
        return o;
    }
}
