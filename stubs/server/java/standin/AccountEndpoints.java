/*
 * Part of the backend stand-in (stubs/server): the account jobs: log in by password or SMS code,
 * SMS codes and their checks (bind phone, recover pay password), register, forgotten and changed
 * password, default faces, avatar and nickname, real name, pay password (set, check, change,
 * recover) and log out. Replies with no payload carry an empty data, which the OkHttpUtils callers
 * read as their success (what 8) and the Retrofit callers parse as sendstatus alone.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.State.str;

final class AccountEndpoints {

    /** SMS code types as the app sends them. */
    static final String CODE_REGISTER = "1";
    static final String CODE_FORGOT = "2";
    static final String CODE_BIND = "3";
    static final String CODE_PAY = "4";
    static final String CODE_LOGIN = "6";

    private AccountEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // UserModel through the Retrofit converter: password, or mobilecode sent to the account's phone.
        server.on("auth/login", r -> login(state, r));
        server.on("auth/sendmobilecode", r -> sendCode(state, r));
        // ForgetPayPwdActivity checks the code before its next step (the code stays good for that
        // step); BindPhoneActivity binds the phone with it.
        server.on("auth/validatemobilecode", r -> validateCode(state, r));
        // By phone with its SMS code, or (RegisterUActivity) by user name alone, with no phone bound.
        server.on("auth/regmoible", r -> register(state, r));
        server.on("auth/forgotpw", r -> forgotPassword(state, r));
        // UserForget: the old password checked, the old key ended and a new session given.
        server.on("member/updatepw", r -> updatePassword(state, r));
        // HeadDefault through OkHttpUtils.get: the plain envelope.
        server.on("auth/getdefaultface", r -> Reply.ok(faces(state)).plain());
        // face_id (a default face), a "face" file part (an upload) or nickname (set once).
        server.on("member/editmemberinfo", r -> editInfo(state, r));
        server.on("member/realuser", r -> realUser(state, r));
        server.on("wallet/setpaypassword", r -> setPayPassword(state, r));
        server.on("wallet/validatepaypasswd", r -> validatePayPassword(r));
        server.on("wallet/updatepaypasswd", r -> updatePayPassword(r));
        server.on("wallet/forgetpaypasswd", r -> forgetPayPassword(state, r));
        server.on("auth/loginout", r -> logout(state, r));
    }

    static Reply login(State state, Request r) {
        String username = r.get("username").trim();
        JsonObject account = state.account(username);
        String code = r.get("mobilecode");
        if (!code.isEmpty()) {
            if (account == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!state.checkSmsCode(str(account, "mobile"), code)) {
                return Reply.fail("验证码错误");
            }
        } else if (account == null || !str(account, "password").equals(r.get("password"))) {
            return Reply.fail("账号或密码错误");
        }
        JsonObject d = new JsonObject();
        d.addProperty("memkey", state.openSession(account));
        d.addProperty("sdkmemkey", "");
        d.addProperty("username", str(account, "username"));
        d.addProperty("bindmobile", str(account, "mobile"));
        return Reply.ok(d, "登录成功");
    }

    static Reply sendCode(State state, Request r) {
        String mobile = r.get("mobile").trim();
        if (!isPhone(mobile)) {
            return Reply.fail("手机号格式不正确");
        }
        String type = r.get("codetype");
        JsonObject owner = state.find("accounts", "mobile", mobile);
        if ((CODE_REGISTER.equals(type) || CODE_BIND.equals(type)) && owner != null) {
            return Reply.fail("该手机号已被使用");
        }
        if ((CODE_FORGOT.equals(type) || CODE_LOGIN.equals(type) || CODE_PAY.equals(type)) && owner == null) {
            return Reply.fail("该手机号未注册");
        }
        state.sendSmsCode(mobile);
        return Reply.ok(new JsonArray(), "发送成功");
    }

    static Reply validateCode(State state, Request r) {
        String mobile = r.get("mobile").trim();
        String code = r.get("mobilecode");
        if (code.isEmpty() || !code.equals(state.lastSmsCode(mobile))) {
            return Reply.fail("验证码错误");
        }
        if (!CODE_BIND.equals(r.get("codetype"))) {
            return Reply.ok(new JsonArray(), "验证成功");
        }
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject owner = state.find("accounts", "mobile", mobile);
        if (owner != null && owner != user) {
            return Reply.fail("该手机号已被使用");
        }
        state.checkSmsCode(mobile, code);
        user.addProperty("mobile", mobile);
        return Reply.ok(new JsonArray(), "绑定成功");
    }

    static Reply register(State state, Request r) {
        String mobile = r.get("mobile").trim();
        String password = r.get("password");
        String username = mobile.isEmpty() ? r.get("username").trim() : mobile;
        if (mobile.isEmpty() && !username.isEmpty()) {
            if (!username.matches("[A-Za-z][A-Za-z0-9_]{5,15}")) {
                return Reply.fail("用户名应为6-16位字母、数字或下划线，以字母开头");
            }
        } else if (!isPhone(mobile)) {
            return Reply.fail("手机号格式不正确");
        }
        if (!isPassword(password)) {
            return Reply.fail("密码的长度应为6-20");
        }
        if (state.account(username) != null) {
            return Reply.fail(mobile.isEmpty() ? "该用户名已注册" : "该手机号已注册");
        }
        if (!mobile.isEmpty() && !state.checkSmsCode(mobile, r.get("mobilecode"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject a = new JsonObject();
        a.addProperty("username", username);
        a.addProperty("password", password);
        a.addProperty("paypasswd", "");
        a.addProperty("mobile", mobile);
        a.addProperty("face", "");
        a.addProperty("member_sex", "0");
        a.addProperty("usertype", "0");
        a.addProperty("channel_id", r.get("channel_id").isEmpty() ? "1" : r.get("channel_id"));
        a.addProperty("real_status", "0");
        a.addProperty("user_level", "1");
        a.addProperty("is_monthvip", "0");
        a.addProperty("rate", "1");
        a.addProperty("invitemoney", "0");
        a.addProperty("cash_freeze", "0");
        a.addProperty("money_freeze", "0");
        a.addProperty("money", "0.00");
        a.addProperty("cash", "0.00");
        a.addProperty("point", 0);
        a.addProperty("canbuynum", "0");
        if (!r.get("inviteid").isEmpty()) {
            a.addProperty("inviteid", r.get("inviteid"));
        }
        state.list("accounts").add(a);
        return Reply.ok(new JsonArray(), "注册成功");
    }

    static Reply forgotPassword(State state, Request r) {
        String mobile = r.get("mobile").trim();
        JsonObject account = state.find("accounts", "mobile", mobile);
        if (account == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!isPassword(r.get("newpw"))) {
            return Reply.fail("密码的长度应为6-20");
        }
        if (!state.checkSmsCode(mobile, r.get("mobilecode"))) {
            return Reply.fail("验证码错误");
        }
        account.addProperty("password", r.get("newpw"));
        return Reply.ok(new JsonArray(), "密码重置成功");
    }

    static Reply updatePassword(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if (!str(user, "password").equals(r.get("oldpasswd"))) {
            return Reply.fail("原密码错误");
        }
        if (!isPassword(r.get("newpasswd"))) {
            return Reply.fail("密码的长度应为6-20");
        }
        user.addProperty("password", r.get("newpasswd"));
        state.closeSession(r.get("memkey"));
        JsonObject d = new JsonObject();
        d.addProperty("memkey", state.openSession(user));
        d.addProperty("username", str(user, "username"));
        return Reply.ok(d, "修改成功");
    }

    static JsonObject faces(State state) {
        JsonObject d = new JsonObject();
        d.add("defaultface", state.list("defaultfaces"));
        return d;
    }

    static Reply editInfo(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if (r.files.containsKey("face")) {
            String path = "images/face_" + str(user, "username") + "_" + state.newId() + ".png";
            return face(user, path);
        }
        if (r.params.containsKey("face_id")) {
            JsonObject face = state.find("defaultfaces", "face_id", r.get("face_id"));
            if (face == null) {
                return Reply.fail("请选择头像");
            }
            return face(user, str(face, "face_path"));
        }
        String nickname = r.get("nickname").trim();
        if (nickname.isEmpty()) {
            return Reply.fail("昵称不能为空");
        }
        if (nickname.length() > 12) {
            return Reply.fail("昵称不能超过12个字");
        }
        if (!str(user, "nickname").isEmpty()) {
            return Reply.fail("昵称只能设置一次");
        }
        if (state.find("accounts", "nickname", nickname) != null) {
            return Reply.fail("该昵称已被使用");
        }
        user.addProperty("nickname", nickname);
        JsonObject d = new JsonObject();
        d.addProperty("channel_id", str(user, "channel_id"));
        return Reply.ok(d, "设置成功");
    }

    private static Reply face(JsonObject user, String path) {
        user.addProperty("face", path);
        JsonObject d = new JsonObject();
        d.addProperty("faceurl", path);
        return Reply.ok(d, "头像修改成功");
    }

    static Reply realUser(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if ("1".equals(str(user, "real_status"))) {
            return Reply.fail("已实名认证");
        }
        String name = r.get("truename").trim();
        String idcard = r.get("idcard").trim().toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            return Reply.fail("请输入真实姓名");
        }
        if (!isIdCard(idcard)) {
            return Reply.fail("身份证号不正确");
        }
        if (state.find("accounts", "idcard", idcard) != null) {
            return Reply.fail("该身份证号已被认证");
        }
        user.addProperty("truename", name);
        user.addProperty("idcard", idcard);
        user.addProperty("real_status", "1");
        PointsEndpoints.finishTask(state, user, "realname");
        return Reply.ok(new JsonArray(), "认证成功");
    }

    static Reply setPayPassword(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if (!str(user, "paypasswd").isEmpty()) {
            return Reply.fail("已设置支付密码");
        }
        if (!r.get("paypasswd").matches("\\d{6}")) {
            return Reply.fail("支付密码应为6位数字");
        }
        user.addProperty("paypasswd", r.get("paypasswd"));
        return Reply.ok(new JsonArray(), "设置成功");
    }

    static Reply validatePayPassword(Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if (!payPasswordIs(user, r.get("oldpaypasswd"))) {
            return Reply.fail("支付密码错误");
        }
        return Reply.ok(new JsonArray(), "验证成功");
    }

    static Reply updatePayPassword(Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if (!payPasswordIs(user, r.get("oldpaypasswd"))) {
            return Reply.fail("原支付密码错误");
        }
        if (!r.get("paypasswd").matches("\\d{6}")) {
            return Reply.fail("支付密码应为6位数字");
        }
        user.addProperty("paypasswd", r.get("paypasswd"));
        return Reply.ok(new JsonArray(), "修改成功");
    }

    static Reply forgetPayPassword(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if (!r.get("paypasswd").matches("\\d{6}")) {
            return Reply.fail("支付密码应为6位数字");
        }
        if (!state.checkSmsCode(str(user, "mobile"), r.get("mobilecode"))) {
            return Reply.fail("验证码错误");
        }
        user.addProperty("paypasswd", r.get("paypasswd"));
        return Reply.ok(new JsonArray(), "找回支付密码成功");
    }

    static Reply logout(State state, Request r) {
        if (r.user() != null) {
            state.closeSession(r.get("memkey"));
        }
        return Reply.ok(new JsonArray(), "退出成功");
    }

    static boolean payPasswordIs(JsonObject user, String paypasswd) {
        String set = str(user, "paypasswd");
        return !set.isEmpty() && set.equals(paypasswd);
    }

    static boolean isPhone(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    static boolean isPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /** 18 characters, the last one the ISO 7064 check of the first 17 (GB 11643). */
    static boolean isIdCard(String idcard) {
        if (!idcard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idcard.charAt(17);
    }

}
