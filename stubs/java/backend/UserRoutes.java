// Stands in for the app's backend server: login, users, doctors, their QR code pages and articles, profile settings,
// friends and points.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.err;
import static backend.BackendServer.html;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.rows;
import static backend.BackendServer.sorted;
import static backend.Store.num;
import static backend.Store.str;

class UserRoutes {
    static void register(BackendServer s) {
        final Store st = s.store;

        // password / SMS-code login, auto-login with the stored token
        s.route("POST", "/authenticate", false, r -> {
            String username = r.q("username");
            if (username == null) {
                if (r.user == null) return err(10002, "登录已失效，请重新登录");
                return ok(loginResult(st, r.token));
            }
            JsonObject u = st.userByMobile(username);
            if (u == null || Store.isPatient(u)) return err(10003, "账户或密码错误");
            String password = r.q("password") == null ? "" : r.q("password");
            if ("PASSWORD".equals(r.q("flg"))) {
                if (!str(u, "password").equals(password)) return err(10003, "账户或密码错误");
            } else {
                if (password.isEmpty() || !password.equals(st.smsCodes.get(username))) return err(10003, "验证码错误");
                st.smsCodes.remove(username);
            }
            String token = st.randomToken();
            st.tokens.put(token, num(u, "id"));
            u.addProperty("lastLoginAt", Store.now());
            return ok(loginResult(st, token));
        });

        // my own user
        s.route("GET", "/users/me", true, r -> ok(st.view(r.user)));

        // one user by invitation code or id
        s.route("GET", "/users/detail", true, r -> {
            JsonObject u = null;
            if (r.q("id") != null) u = st.user(r.qi("id", 0));
            else for (JsonObject x : st.list("users")) if (str(x, "invitationCode").equals(r.q("invitationCode"))) u = x;
            return u == null ? err(10004, "用户不存在") : ok(st.view(u));
        });

        // search users by invitation code, phone or name
        s.route("GET", "/users/search", true, r -> {
            String k = r.q("keyword") == null ? "" : r.q("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : st.list("users")) {
                if (num(u, "id") == r.uid() || k.isEmpty()) continue;
                if (str(u, "invitationCode").equalsIgnoreCase(k) || str(u, "mobile").equals(k) || str(u, "nickname").contains(k)) found.add(st.view(u));
            }
            return ok(page(found, r.qi("page", 0), r.qi("size", 100)));
        });

        // push channel id
        s.route("PUT", "/users/channel_id/([^/]+)", true, r -> {
            r.user.addProperty("channelId", r.p(1));
            return ok(r.p(1));
        });

        // bind a patient to me (scan / invitation code)
        s.route("GET", "/users/bind/(\\d+)", true, r -> {
            JsonObject p = st.user(r.id(1));
            if (p == null || !Store.isPatient(p)) return err(10004, "患者不存在");
            p.addProperty("exclusiveDoctorId", r.uid());
            return ok("绑定成功");
        });

        // a doctor's base info
        s.route("GET", "/users/(\\d+)/base", true, r -> {
            JsonObject u = st.user(r.id(1));
            return u == null ? err(10004, "用户不存在") : ok(st.view(u));
        });

        // SMS code for the code login (no Auth)
        s.route("GET", "/users/reset/v2", false, r -> {
            String phone = r.q("phone");
            JsonObject u = phone == null ? null : st.userByMobile(phone);
            if (u == null || Store.isPatient(u)) return err(10004, "该手机号未注册");
            st.sendSmsCode(phone);
            return ok(null);
        });

        // reservation announcement
        s.route("PUT", "/users/basicInfo", true, r -> {
            if (r.body().has("reservationAnnouncement")) r.user.add("reservationAnnouncement", r.body().get("reservationAnnouncement"));
            return ok(str(r.user, "reservationAnnouncement"));
        });

        // my articles
        s.route("GET", "/users/myArticles", true, r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : st.list("articles")) if (num(a, "authorId") == r.uid()) mine.add(a);
            return ok(page(st.linked(BackendServer.sorted(mine, (a, b) -> str(b, "createAt").compareTo(str(a, "createAt")))), r.qi("page", 0), r.qi("size", 100)));
        });

        // an article's page; a doctor's QR code page (users' qrCodePage)
        s.route("GET", "/articles/(\\d+)", false, r -> {
            JsonObject a = st.find("articles", r.id(1));
            return a == null ? err(10006, "文章不存在") : html(str(a, "title"), List.of("作者：" + str(st.brief(num(a, "authorId")), "nickname"), Store.dateOf(str(a, "createAt"))));
        });
        s.route("GET", "/doctor/qrcode", false, r -> {
            JsonObject u = st.user(r.qi("id", 0));
            return u == null || Store.isPatient(u) ? err(10004, "用户不存在") : html(str(u, "nickname") + " " + str(u, "jobTitle"),
                    List.of(str(u, "hospitalName") + " " + str(u, "departmentName"), "邀请码：" + str(u, "invitationCode")));
        });

        // edit my own info; edit a doctor's info (assistant workbench)
        s.route("POST", "/doctors/update", true, r -> {
            copyFields(r, r.user, "nickname", "gender", "jobTitle", "introduction");
            for (BackendServer.Part p : r.files) r.user.addProperty("avatar", st.saveFile(p));
            return ok(null);
        });
        s.route("POST", "/doctors/update/doctor", true, r -> {
            JsonObject d = st.user(r.qi("userId", 0));
            if (d == null) return err(10004, "用户不存在");
            copyFields(r, d, "nickname", "gender", "marriage", "jobTitle", "level", "introduction", "mobile");
            JsonObject hospital = hospital(st, r.qi("hospitalId", 0));
            if (hospital != null) {
                d.addProperty("hospitalId", num(hospital, "id"));
                d.addProperty("hospitalName", str(hospital, "name"));
            }
            for (JsonObject dep : st.list("departments")) {
                if (num(dep, "id") == r.qi("departmentId", -1)) {
                    d.addProperty("departmentId", num(dep, "id"));
                    d.addProperty("departmentName", str(dep, "name"));
                }
            }
            for (BackendServer.Part p : r.files) d.addProperty("avatar", st.saveFile(p));
            return ok(null);
        });

        // online period report (logout / phone change)
        s.route("POST", "/doctors/online", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.uid());
            o.addProperty("startDate", r.q("startDate"));
            o.addProperty("endDate", r.q("endDate"));
            return ok(String.valueOf(num(st.add("onlineRecords", o), "id")));
        });

        // change password with an SMS code
        s.route("GET", "/send_change_code/v2", true, r -> {
            String phone = r.q("phone");
            if (phone == null || !phone.equals(str(r.user, "mobile"))) return err(10022, "手机号与账号不符");
            return ok(changeToken(st, r.uid(), phone));
        });
        s.route("POST", "/change_password", true, r -> {
            JsonObject t = st.changeTokens.get(r.q("token"));
            if (t == null || num(t, "userId") != r.uid() || !codeMatches(st, str(t, "phone"), r.q("code"))) return err(10023, "验证码错误");
            String password = r.q("password");
            if (password == null || password.length() < 6) return err(10023, "密码长度不够");
            r.user.addProperty("password", password);
            st.changeTokens.remove(r.q("token"));
            st.smsCodes.remove(str(t, "phone"));
            return ok(null);
        });

        // colleagues in my hospital
        s.route("GET", "/doctors/colleague", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.list("users")) {
                if (!Store.isPatient(u) && num(u, "id") != r.uid() && num(u, "hospitalId") == num(r.user, "hospitalId") && "DOCTOR".equals(str(u, "level"))) out.add(st.view(u));
            }
            return ok(rows(out));
        });

        // change phone: password check, code to the new phone, then the change
        s.route("GET", "/users/reset/check/password", true, r -> {
            JsonObject u = st.user(r.qi("id", 0));
            return ok(String.valueOf(u != null && num(u, "id") == r.uid() && str(u, "password").equals(r.q("password"))));
        });
        s.route("GET", "/users/reset/v2/mobile", true, r -> {
            String phone = r.q("phone");
            if (phone == null || phone.length() != 11) return err(10005, "手机号码格式不正确");
            if (st.userByMobile(phone) != null) return err(10005, "该手机号已被使用");
            return ok(changeToken(st, r.uid(), phone));
        });
        s.route("POST", "/users/reset/mobile", true, r -> {
            JsonObject t = st.changeTokens.get(r.q("token"));
            if (t == null || num(t, "userId") != r.qi("id", 0) || num(t, "userId") != r.uid()
                    || !str(t, "phone").equals(r.q("phone")) || !codeMatches(st, str(t, "phone"), r.q("code"))) return err(10023, "验证码错误");
            r.user.addProperty("mobile", r.q("phone"));
            st.changeTokens.remove(r.q("token"));
            st.smsCodes.remove(r.q("phone"));
            return ok(null);
        });

        // areas with hospitals; departments of a hospital
        s.route("GET", "/doctors/searchTags/v2", true, r -> ok(BackendServer.array(st.list("areas"))));
        s.route("GET", "/doctors/(\\d+)/departments", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : st.list("departments")) if (num(d, "hospitalId") == r.id(1)) out.add(d);
            return ok(BackendServer.array(out));
        });

        // friends
        s.route("GET", "/friends", true, r -> ok(BackendServer.array(st.views(Store.ids(r.user, "friendIds")))));
        s.route("GET", "/friends/applying", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("friendApplies")) {
                if (num(a, "toId") != r.uid() || !"PENDING".equals(str(a, "status"))) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", num(a, "id"));
                v.add("user", st.view(st.user(num(a, "fromId"))));
                v.addProperty("content", str(a, "content"));
                v.addProperty("createAt", str(a, "createAt"));
                v.addProperty("friendApply", true);
                out.add(v);
            }
            return ok(page(sorted(out, (a, b) -> str(b, "createAt").compareTo(str(a, "createAt"))), r.qi("page", 0), r.qi("size", 50)));
        });
        s.route("GET", "/friends/apply/(\\d+)", true, r -> {
            JsonObject d = st.user(r.id(1));
            if (d == null || Store.isPatient(d) || num(d, "id") == r.uid()) return err(10004, "医生不存在");
            if (Store.ids(r.user, "friendIds").contains(num(d, "id"))) return err(10120, "你们已经是好友了");
            for (JsonObject a : st.list("friendApplies")) {
                if (num(a, "fromId") == r.uid() && num(a, "toId") == num(d, "id") && "PENDING".equals(str(a, "status"))) return err(10121, "已申请，请等待对方同意");
            }
            JsonObject a = new JsonObject();
            a.addProperty("fromId", r.uid());
            a.addProperty("toId", num(d, "id"));
            a.addProperty("content", str(r.user, "nickname") + "请求添加您为好友");
            a.addProperty("createAt", Store.now());
            a.addProperty("status", "PENDING");
            st.add("friendApplies", a);
            return ok(String.valueOf(num(a, "id")));
        });
        s.route("GET", "/friends/(\\d+)/(accept|reject)", true, r -> {
            JsonObject a = st.find("friendApplies", r.id(1));
            if (a == null || num(a, "toId") != r.uid() || !"PENDING".equals(str(a, "status"))) return err(10122, "好友申请不存在");
            boolean accept = "accept".equals(r.p(2));
            a.addProperty("status", accept ? "ACCEPTED" : "REJECTED");
            if (accept) {
                JsonObject from = st.user(num(a, "fromId"));
                Store.addId(r.user, "friendIds", num(from, "id"));
                Store.addId(from, "friendIds", r.uid());
            }
            return ok(str(a, "status"));
        });

        // profile settings
        s.route("GET", "/users/profile", true, r -> ok(profile(st, r.uid())));
        s.route("PUT", "/users/profile", true, r -> {
            JsonObject p = profile(st, r.uid());
            for (String f : new String[]{"noDailyScheduleDisturb", "noFollowupDisturb", "noMsgDisturb", "quickInquiryFlag"}) {
                if (r.body().has(f)) p.addProperty(f, Boolean.parseBoolean(r.body().get(f).getAsString()));
            }
            return ok(p);
        });

        // no-disturb periods
        s.route("POST", "/users/nodisturb_period", true, r -> {
            JsonObject p = new JsonObject();
            p.addProperty("userId", r.uid());
            p.addProperty("noMsgDisturbStart", r.q("noMsgDisturbStart"));
            p.addProperty("noMsgDisturbEnd", r.q("noMsgDisturbEnd"));
            return ok(String.valueOf(num(st.add("nodisturbPeriods", p), "id")));
        });
        s.route("PUT", "/users/nodisturb_period/(\\d+)", true, r -> {
            JsonObject p = mine(st.find("nodisturbPeriods", r.id(1)), r.uid());
            if (p == null) return err(10404, "免打扰时段不存在");
            copyFields(r, p, "noMsgDisturbStart", "noMsgDisturbEnd");
            return ok(String.valueOf(num(p, "id")));
        });
        s.route("DELETE", "/users/nodisturb_period/(\\d+)", true, r -> {
            JsonObject p = mine(st.find("nodisturbPeriods", r.id(1)), r.uid());
            if (p == null) return err(10404, "免打扰时段不存在");
            st.remove("nodisturbPeriods", p);
            return ok(null);
        });
        s.route("GET", "/users/nodisturb_period", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.list("nodisturbPeriods")) if (num(p, "userId") == r.uid()) out.add(p);
            return ok(BackendServer.array(out));
        });

        // my assistants; online-time ping
        s.route("GET", "/assistants", true, r -> ok(BackendServer.array(st.views(Store.ids(r.user, "assistantIds")))));
        s.route("POST", "/users/doctor/onlineTime", true, r -> {
            r.user.addProperty("lastOnlineAt", Store.now());
            return ok(str(r.user, "lastOnlineAt"));
        });

        // points award, its records
        s.route("POST", "/integralRecordDoctor/integralGain", true, r -> {
            JsonObject rule = null;
            for (JsonObject x : st.list("pointRules")) if (str(x, "type").equals(r.q("type"))) rule = x;
            if (rule == null) return err(10400, "积分类型不存在");
            int projectId = r.qi("projectId", 0);
            for (JsonObject g : st.list("pointGains")) {
                if (num(g, "userId") != r.uid() || !str(g, "type").equals(str(rule, "type"))) continue;
                if (rule.has("once") && rule.get("once").getAsBoolean()) return err(10401, "该积分只能获得一次");
                if (projectId != 0 && num(g, "projectId") == projectId) return err(10401, "该项目已获得过积分");
            }
            int integral = num(rule, "integral");
            r.user.addProperty("point", String.valueOf(num(r.user, "point") + integral));
            JsonObject g = new JsonObject();
            g.addProperty("userId", r.uid());
            g.addProperty("type", str(rule, "type"));
            g.addProperty("projectId", projectId);
            g.addProperty("integralName", str(rule, "name"));
            g.addProperty("integral", String.valueOf(integral));
            g.addProperty("createAt", Store.now());
            st.add("pointGains", g);
            return ok(null);
        });
        s.route("GET", "/integralRecordDoctor/doctorIntegralGainRecord", true, r -> ok(page(newestOfUser(st, "pointGains", r.uid()), r.qi("page", 0), r.qi("size", 10))));

        // exchange points for goods, its records, the goods
        s.route("POST", "/integralProjectDoctor/integralConvertDoctor", true, r -> {
            JsonObject goods = st.find("goods", r.qi("projectId", 0));
            if (goods == null) return err(10403, "兑换项目不存在");
            int cost = num(goods, "theIntegral"), have = num(r.user, "point");
            if (have < cost) return err(10402, "积分不足");
            r.user.addProperty("point", String.valueOf(have - cost));
            JsonObject x = new JsonObject();
            x.addProperty("userId", r.uid());
            x.addProperty("projectId", num(goods, "id"));
            x.addProperty("integralProjectName", str(goods, "integralProjectName"));
            x.addProperty("theIntegral", String.valueOf(cost));
            x.addProperty("createAt", Store.now());
            st.add("pointExchanges", x);
            return ok(null);
        });
        s.route("GET", "/integralRecordDoctor/doctorrIntegralConvertRecord", true, r -> ok(page(newestOfUser(st, "pointExchanges", r.uid()), r.qi("page", 0), r.qi("size", 10))));
        s.route("GET", "/integralProjectDoctor/obtainPointsItemsDoctor", true, r -> ok(BackendServer.array(st.list("goods"))));
    }

    private static JsonObject loginResult(Store st, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("appVersion", st.db.get("appVersion").deepCopy());
        return o;
    }

    private static String changeToken(Store st, int userId, String phone) {
        st.sendSmsCode(phone);
        String token = st.randomToken();
        JsonObject t = new JsonObject();
        t.addProperty("userId", userId);
        t.addProperty("phone", phone);
        st.changeTokens.put(token, t);
        return token;
    }

    private static boolean codeMatches(Store st, String phone, String code) {
        return code != null && code.equals(st.smsCodes.get(phone));
    }

    static void copyFields(BackendServer.Req r, JsonObject into, String... fields) {
        for (String f : fields) if (r.q(f) != null) into.addProperty(f, r.q(f));
    }

    static JsonObject mine(JsonObject o, int userId) {
        return o != null && num(o, "userId") == userId ? o : null;
    }

    private static JsonObject hospital(Store st, int id) {
        for (JsonObject area : st.list("areas")) {
            for (com.google.gson.JsonElement h : area.getAsJsonArray("hospitals")) {
                if (h.getAsJsonObject().get("id").getAsInt() == id) return h.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject profile(Store st, int userId) {
        for (JsonObject p : st.list("profiles")) if (num(p, "userId") == userId) return p;
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("noDailyScheduleDisturb", false);
        p.addProperty("noFollowupDisturb", false);
        p.addProperty("noMsgDisturb", false);
        p.addProperty("quickInquiryFlag", true);
        return st.add("profiles", p);
    }

    private static List<JsonObject> newestOfUser(Store st, String collection, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.list(collection)) if (num(o, "userId") == userId) out.add(o);
        return BackendServer.sorted(out, (a, b) -> str(b, "createAt").compareTo(str(a, "createAt")));
    }
}
