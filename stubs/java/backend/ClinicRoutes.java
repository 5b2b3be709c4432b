// Stands in for the app's backend server: patients, option settings, diary, follow-ups, appointments,
// clinic schedule and treatment advice.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.array;
import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.sorted;
import static backend.Store.dateOf;
import static backend.Store.num;
import static backend.Store.str;

class ClinicRoutes {
    private static final String[] ADVICE_FIELDS = {"title", "diagnosisConclusion", "surgery", "note", "medicine", "diet", "followup"};

    /** My patients, optionally filtered by a tag (label "结石部位"/"结石成分" with its value) and a keyword. */
    static List<JsonObject> myPatients(Store st, int doctorId, String label, String value, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.list("users")) {
            if (!Store.isPatient(u) || num(u, "exclusiveDoctorId") != doctorId) continue;
            if (label != null && !label.isEmpty() && value != null && !value.isEmpty()) {
                JsonObject tags = u.has("tags") ? u.getAsJsonObject("tags") : new JsonObject();
                if (!value.equals(str(tags, label))) continue;
            }
            if (keyword != null && !keyword.trim().isEmpty()) {
                String k = keyword.trim();
                if (!str(u, "nickname").contains(k) && !str(u, "mobile").contains(k) && !str(u, "invitationCode").equalsIgnoreCase(k)) continue;
            }
            out.add(st.view(u));
        }
        return out;
    }

    static void register(BackendServer s) {
        final Store st = s.store;

        // my patients
        s.route("GET", "/users/exclusive_patients", true, r -> ok(array(myPatients(st, r.uid(), r.q("label"), r.q("value"), r.q("keyword")))));

        // option settings by type (no Auth; "diet " arrives with its trailing space); delete; create / update
        s.route("GET", "/optionSettings/(.+)", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.list("optionSettings")) if (str(o, "type").trim().equalsIgnoreCase(r.p(1).trim())) out.add(o);
            return ok(array(out));
        });
        s.route("DELETE", "/optionSettings/(\\d+)", true, r -> {
            JsonObject o = st.find("optionSettings", r.id(1));
            if (o == null) return err(10600, "选项不存在");
            st.remove("optionSettings", o);
            com.google.gson.JsonArray deleted = new com.google.gson.JsonArray();
            deleted.add(String.valueOf(r.id(1)));
            return ok(deleted);
        });
        s.route("POST", "/optionSettings", true, r -> {
            JsonObject b = r.body();
            JsonObject o = b.has("id") && !str(b, "key").isEmpty() ? st.find("optionSettings", num(b, "id")) : null;
            if (o == null) {
                o = st.add("optionSettings", new JsonObject());
                o.addProperty("key", str(b, "type").trim().toLowerCase() + "." + num(o, "id"));
            }
            for (String f : new String[]{"label", "type", "value"}) if (b.has(f)) o.add(f, b.get(f));
            return ok(o);
        });

        // diary of a day (AM/PM) or counts per day; a week; one; create; update; delete
        s.route("GET", "/dailySchedule", true, r -> {
            String day = dateOf(r.q("remindAt"));
            if (r.q("groupBy") != null) {
                JsonObject counts = new JsonObject();
                for (JsonObject d : diary(st, r.uid())) {
                    String dd = dateOf(str(d, "remindAt"));
                    if (dd.startsWith(day.length() >= 7 ? day.substring(0, 7) : day)) counts.addProperty(dd, num(counts, dd) + 1);
                }
                return ok(counts.toString());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : diary(st, r.uid())) {
                if (dateOf(str(d, "remindAt")).equals(day) && (r.q("period") == null || r.q("period").equals(str(d, "period")))) out.add(d);
            }
            return ok(array(out));
        });
        s.route("GET", "/dailySchedule/week", true, r -> {
            String from = dateOf(r.q("startAt")), to = dateOf(r.q("endAt"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : diary(st, r.uid())) {
                String day = dateOf(str(d, "remindAt"));
                if (day.compareTo(from) >= 0 && (to.isEmpty() || day.compareTo(to) <= 0)) out.add(d);
            }
            return ok(array(out));
        });
        s.route("GET", "/dailySchedule/(\\d+)", true, r -> {
            JsonObject d = UserRoutes.mine(st.find("dailySchedules", r.id(1)), r.uid());
            return d == null ? err(10700, "日程不存在") : ok(d);
        });
        s.route("POST", "/dailySchedule", true, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("userId", r.uid());
            if (!setDiary(d, r.body())) return err(10701, "提醒时间不正确");
            return ok(String.valueOf(num(st.add("dailySchedules", d), "id")));
        });
        s.route("PUT", "/dailySchedule/(\\d+)", true, r -> {
            JsonObject d = UserRoutes.mine(st.find("dailySchedules", r.id(1)), r.uid());
            if (d == null) return err(10700, "日程不存在");
            if (!setDiary(d, r.body())) return err(10701, "提醒时间不正确");
            return ok(String.valueOf(num(d, "id")));
        });
        s.route("DELETE", "/dailySchedule/(\\d+)", true, r -> {
            JsonObject d = UserRoutes.mine(st.find("dailySchedules", r.id(1)), r.uid());
            if (d == null) return err(10700, "日程不存在");
            st.remove("dailySchedules", d);
            return ok(null);
        });

        // my follow-ups by bucket; a doctor's (assistant); delete; create / update;
        // a patient's; remind the patients
        s.route("GET", "/followup", true, r -> ok(followupPage(st, r, r.uid())));
        s.route("GET", "/followup/assistant/(\\d+)", true, r -> ok(followupPage(st, r, r.id(1))));
        s.route("DELETE", "/followup/(\\d+)", true, r -> {
            JsonObject f = st.find("followups", r.id(1));
            if (f == null || !mayActFor(st, r.user, num(f, "doctorId"))) return err(10800, "随访不存在");
            st.remove("followups", f);
            return ok(null);
        });
        s.route("POST", "/followup", true, r -> {
            JsonObject b = r.body();
            JsonObject f;
            if (num(b, "id") > 0) {
                f = st.find("followups", num(b, "id"));
                if (f == null || num(f, "doctorId") != r.uid()) return err(10800, "随访不存在");
                if (b.has("status")) f.add("status", b.get("status"));
            } else {
                JsonObject patient = st.user(num(b, "patientId"));
                if (patient == null || !Store.isPatient(patient)) return err(10801, "请选择患者");
                f = new JsonObject();
                f.addProperty("doctorId", r.uid());
                f.addProperty("patientId", num(b, "patientId"));
                f.addProperty("createAt", Store.now());
                st.add("followups", f);
            }
            if (b.has("remark")) f.add("remark", b.get("remark"));
            if (b.has("remindAt")) f.add("remindAt", b.get("remindAt"));
            return ok(String.valueOf(num(f, "id")));
        });
        s.route("GET", "/followup/patient/(\\d+)", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.list("followups")) if (num(f, "patientId") == r.id(1)) out.add(followupView(st, f));
            return ok(page(out, r.qi("page", 0), r.qi("size", 50)));
        });
        s.route("POST", "/followup/notify", true, r -> {
            int n = 0;
            for (String id : r.qs("targetIds")) {
                JsonObject f = st.find("followups", Integer.parseInt(id.trim()));
                if (f != null && num(f, "doctorId") == r.uid()) {
                    f.addProperty("notifiedAt", Store.now());
                    n++;
                }
            }
            return ok(String.valueOf(n));
        });

        // next week's appointments; appointment history (mine / a doctor's); mark
        // attended or not; a patient's appointments
        s.route("GET", "/reservation_schedule/latest_week", true, r -> {
            String today = Store.today(), end = LocalDate.now().plusDays(7).toString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : orders(st, r.uid(), true)) {
                String at = str(o, "appointAt");
                if (at.compareTo(today) >= 0 && at.compareTo(end) < 0) out.add(o);
            }
            return ok(array(out));
        });
        s.route("GET", "/reservation_schedule/history(?:/(\\d+))?", true, r -> {
            int doctorId = r.p(1) == null ? r.uid() : r.id(1);
            List<String> statuses = r.qs("status");
            String before = r.q("before"), after = r.q("after");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : orders(st, doctorId, "asc".equalsIgnoreCase(r.q("direction")))) {
                String at = str(o, "appointAt");
                if (!statuses.isEmpty() && !statuses.contains(str(o, "status"))) continue;
                if (before != null && !before.isEmpty() && at.compareTo(before) >= 0) continue;
                if (after != null && !after.isEmpty() && at.compareTo(after) < 0) continue;
                out.add(o);
            }
            return ok(page(out, r.qi("page", 0), r.qi("size", 10)));
        });
        s.route("GET", "/reservations/(\\d+)/toggleStatus(?:/(\\d+))?", true, r -> {
            JsonObject o = st.find("reservations", r.id(1));
            int doctorId = r.p(2) == null ? r.uid() : r.id(2);
            if (o == null || num(o, "doctorId") != doctorId || !mayActFor(st, r.user, doctorId)) return err(10243, "预约不存在");
            String to = r.q("to");
            if (!"USED".equals(to) && !"UNUSED".equals(to)) return err(10245, "预约状态不正确");
            if (!"INIT".equals(str(o, "status"))) return err(10244, "该预约状态已改变");
            o.addProperty("status", to);
            return ok(to);
        });
        s.route("GET", "/patients/(\\d+)/reservations", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.list("reservations")) if (num(o, "patientId") == r.id(1)) out.add(orderView(st, o));
            return ok(page(sorted(out, (a, b) -> str(b, "appointAt").compareTo(str(a, "appointAt"))), r.qi("page", 0), r.qi("size", 99)));
        });

        // weekly clinic schedule (mine / a doctor's); update it
        s.route("GET", "/reservation_schedule", true, r -> ok(array(schedule(st, r.uid()))));
        s.route("GET", "/doctors/(\\d+)/reservationSchedules", true, r -> ok(array(schedule(st, r.id(1)))));
        s.route("POST", "/reservation_schedule/update", true, r -> updateSchedule(st, r, r.uid()));
        s.route("POST", "/doctors/(\\d+)/reservationSchedules", true, r -> {
            if (!mayActFor(st, r.user, r.id(1))) return err(10246, "无权修改该医生排班");
            return updateSchedule(st, r, r.id(1));
        });

        // advice templates (mine and the system's); create / update; one; delete;
        // move; share to doctors
        s.route("GET", "/treatmentAdviceTemplates", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : templates(st, r.uid())) out.add(adviceView(t, r.uid()));
            if ("desc".equalsIgnoreCase(r.q("direction"))) java.util.Collections.reverse(out);
            return ok(array(out));
        });
        s.route("POST", "/treatmentAdviceTemplates", true, r -> {
            JsonObject b = r.body();
            JsonObject t;
            if (num(b, "id") > 0) {
                t = st.find("adviceTemplates", num(b, "id"));
                if (t == null || num(t, "doctorId") != r.uid()) return err(10900, "无权修改该建议");
            } else {
                t = new JsonObject();
                t.addProperty("doctorId", r.uid());
                int max = 0;
                for (JsonObject x : templates(st, r.uid())) max = Math.max(max, num(x, "sortIndex"));
                t.addProperty("sortIndex", max + 1);
                st.add("adviceTemplates", t);
            }
            copyAdvice(b, t);
            return ok(adviceView(t, r.uid()));
        });
        s.route("GET", "/treatmentAdviceTemplates/(\\d+)", true, r -> {
            JsonObject t = st.find("adviceTemplates", r.id(1));
            return t == null ? err(10901, "建议不存在") : ok(adviceView(t, r.uid()));
        });
        s.route("DELETE", "/treatmentAdviceTemplates/(\\d+)", true, r -> {
            JsonObject t = st.find("adviceTemplates", r.id(1));
            if (t == null || num(t, "doctorId") != r.uid()) return err(10900, "无权删除该建议");
            st.remove("adviceTemplates", t);
            return ok(null);
        });
        s.route("POST", "/treatmentAdviceTemplates/(\\d+)/change_sort_index", true, r -> {
            JsonObject t = st.find("adviceTemplates", r.id(1));
            if (t == null || num(t, "doctorId") != r.uid()) return err(10900, "无权移动该建议");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject x : templates(st, r.uid())) if (num(x, "doctorId") == r.uid() && x != t) mine.add(x);
            // after prevId when it is one of mine, else before nextId when it is one of mine, else
            // first: the system templates are listed before mine
            int after = -1, before = 0;
            for (int i = 0; i < mine.size(); i++) {
                if (num(mine.get(i), "id") == r.qi("prevId", -1)) after = i + 1;
                if (num(mine.get(i), "id") == r.qi("nextId", -1)) before = i;
            }
            mine.add(after >= 0 ? after : before, t);
            for (int i = 0; i < mine.size(); i++) mine.get(i).addProperty("sortIndex", i + 1);
            return ok(String.valueOf(num(t, "sortIndex")));
        });
        s.route("POST", "/treatmentAdviceTemplates/(\\d+)/share", true, r -> {
            JsonObject t = st.find("adviceTemplates", r.id(1));
            if (t == null) return err(10901, "建议不存在");
            int n = 0;
            for (String id : r.qs("targetUserIds")) {
                JsonObject doctor = st.user(Integer.parseInt(id.trim()));
                if (doctor == null || Store.isPatient(doctor)) continue;
                JsonObject copy = new JsonObject();
                copy.addProperty("doctorId", num(doctor, "id"));
                copy.addProperty("sortIndex", templates(st, num(doctor, "id")).size() + 1);
                copyAdvice(t, copy);
                st.add("adviceTemplates", copy);
                n++;
            }
            return ok(String.valueOf(n));
        });

        // send an advice to a patient; one sent advice; a patient's advices
        s.route("POST", "/treatmentAdvices/sendTo/(\\d+)", true, r -> {
            JsonObject patient = st.user(r.id(1));
            if (patient == null || !Store.isPatient(patient)) return err(10801, "患者不存在");
            JsonObject a = new JsonObject();
            a.addProperty("doctorId", r.uid());
            a.addProperty("patientId", r.id(1));
            a.addProperty("createAt", Store.now());
            copyAdvice(r.body(), a);
            st.add("treatmentAdvices", a);
            return ok(adviceView(a, -1));
        });
        s.route("GET", "/treatmentAdvices/(\\d+)", true, r -> {
            JsonObject a = st.find("treatmentAdvices", r.id(1));
            if (a == null || (r.q("patientId") != null && num(a, "patientId") != r.qi("patientId", 0))) return err(10901, "建议不存在");
            return ok(adviceView(a, -1));
        });
        s.route("GET", "/treatmentAdvices", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("treatmentAdvices")) if (num(a, "patientId") == r.qi("patientId", 0)) out.add(adviceView(a, -1));
            return ok(array(sorted(out, (a, b) -> str(b, "createAt").compareTo(str(a, "createAt")))));
        });
    }

    /** A doctor acts for himself; an assistant for the doctors he assists or is friends with. */
    static boolean mayActFor(Store st, JsonObject user, int doctorId) {
        JsonObject d = st.user(doctorId);
        return num(user, "id") == doctorId || d != null && (Store.ids(d, "assistantIds").contains(num(user, "id")) || Store.ids(user, "friendIds").contains(doctorId));
    }

    private static List<JsonObject> diary(Store st, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : st.list("dailySchedules")) if (num(d, "userId") == userId) out.add(d);
        return sorted(out, Comparator.comparing(d -> str(d, "remindAt")));
    }

    private static boolean setDiary(JsonObject d, JsonObject b) {
        String remindAt = b.has("remindAt") ? str(b, "remindAt") : str(d, "remindAt");
        if (dateOf(remindAt).isEmpty()) return false;
        if (b.has("title")) d.add("title", b.get("title"));
        if (b.has("content")) d.add("content", b.get("content"));
        d.addProperty("remindAt", remindAt);
        d.addProperty("period", Store.hourOf(remindAt) >= 12 ? "PM" : "AM");
        return true;
    }

    private static JsonObject followupPage(Store st, BackendServer.Req r, int doctorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.list("followups")) {
            if (num(f, "doctorId") != doctorId) continue;
            JsonObject v = followupView(st, f);
            if (r.q("status") == null || r.q("status").equals(str(v, "status"))) out.add(v);
        }
        Comparator<JsonObject> byDate = Comparator.comparing(v -> str(v, "remindAt"));
        out = sorted(out, "asc".equalsIgnoreCase(r.q("direction")) ? byDate : byDate.reversed());
        return page(out, r.qi("page", 0), r.qi("size", 10));
    }

    private static JsonObject followupView(Store st, JsonObject f) {
        JsonObject v = f.deepCopy();
        v.addProperty("followupId", num(f, "id"));
        if (!f.has("status")) {
            int c = dateOf(str(f, "remindAt")).compareTo(Store.today());
            v.addProperty("status", c < 0 ? "OUT_OF_DATE" : c == 0 ? "DUE_IN_TODAY" : "VALID");
        }
        JsonObject p = st.brief(num(f, "patientId"));
        v.add("patient", p);
        v.addProperty("nickname", str(p, "nickname"));
        v.addProperty("avatar", str(p, "avatar"));
        return v;
    }

    private static JsonObject orderView(Store st, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.add("patient", st.brief(num(o, "patientId")));
        v.add("doctor", st.brief(num(o, "doctorId")));
        return v;
    }

    private static List<JsonObject> orders(Store st, int doctorId, boolean asc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.list("reservations")) if (num(o, "doctorId") == doctorId) out.add(orderView(st, o));
        Comparator<JsonObject> c = Comparator.comparing((JsonObject o) -> str(o, "appointAt"))
                .thenComparing(o -> str(o, "period").equals("BEFORE_NOON") ? 0 : 1).thenComparing(o -> num(o, "no"));
        return sorted(out, asc ? c : c.reversed());
    }

    private static List<JsonObject> schedule(Store st, int doctorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.list("schedules")) if (num(x, "doctorId") == doctorId) out.add(x);
        return out;
    }

    /** Each "schedule" value is "WEEKDAY,PERIOD,count,status"; a slot is replaced or added. */
    private static BackendServer.Res updateSchedule(Store st, BackendServer.Req r, int doctorId) {
        List<String> rows = r.qs("schedule");
        if (rows.isEmpty()) return err(10247, "排班数据为空");
        for (String row : rows) {
            String[] f = row.split(",");
            if (f.length != 4) return err(10247, "排班数据不正确: " + row);
            JsonObject slot = null;
            for (JsonObject x : schedule(st, doctorId)) if (str(x, "weekday").equals(f[0]) && str(x, "period").equals(f[1])) slot = x;
            if (slot == null) {
                slot = new JsonObject();
                slot.addProperty("doctorId", doctorId);
                slot.addProperty("weekday", f[0]);
                slot.addProperty("period", f[1]);
                st.add("schedules", slot);
            }
            slot.addProperty("count", Integer.parseInt(f[2].trim()));
            slot.addProperty("status", Integer.parseInt(f[3].trim()));
        }
        return ok(String.valueOf(rows.size()));
    }

    private static List<JsonObject> templates(Store st, int doctorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.list("adviceTemplates")) if (num(t, "doctorId") == doctorId || num(t, "doctorId") == 0) out.add(t);
        return sorted(out, Comparator.comparing((JsonObject t) -> num(t, "doctorId") == 0 ? 0 : 1).thenComparing(t -> num(t, "sortIndex")));
    }

    private static void copyAdvice(JsonObject from, JsonObject to) {
        for (String f : ADVICE_FIELDS) {
            JsonElement v = from.get(f);
            if (v != null) to.add(f, v.deepCopy());
        }
    }

    private static JsonObject adviceView(JsonObject t, int userId) {
        JsonObject v = t.deepCopy();
        v.addProperty("editable", userId > 0 && num(t, "doctorId") == userId);
        return v;
    }
}
