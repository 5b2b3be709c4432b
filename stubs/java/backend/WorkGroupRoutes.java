// Stands in for the app's backend server: work groups, their members and chat channels.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.array;
import static backend.BackendServer.err;
import static backend.BackendServer.ok;
import static backend.Store.ids;
import static backend.Store.num;
import static backend.Store.str;

class WorkGroupRoutes {
    static void register(BackendServer s) {
        final Store st = s.store;

        // create; rename / new avatar; one; mine; delete
        s.route("POST", "/working_groups", true, r -> {
            String name = str(r.body(), "name").trim();
            if (name.isEmpty()) return err(10300, "工作组名称不能为空");
            JsonObject g = new JsonObject();
            g.addProperty("name", name);
            g.addProperty("avatar", "");
            g.addProperty("createBy", r.uid());
            g.addProperty("departmentId", 0);
            g.addProperty("type", "CUSTOM");
            g.addProperty("doctorChannelId", channel(st));
            g.addProperty("noticeChannelId", channel(st));
            g.add("doctorIds", new com.google.gson.JsonArray());
            g.add("patientIds", new com.google.gson.JsonArray());
            Store.addId(g, "doctorIds", r.uid());
            return ok(st.add("workGroups", g));
        });
        s.route("PUT", "/working_groups/(\\d+)", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            if (num(g, "createBy") != r.uid()) return err(10301, "只有创建者可以修改工作组");
            if (r.q("name") != null && !r.q("name").trim().isEmpty()) g.addProperty("name", r.q("name").trim());
            for (BackendServer.Part p : r.files) g.addProperty("avatar", st.saveFile(p));
            return ok(str(g, "name"));
        });
        s.route("GET", "/working_groups/(\\d+)", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            return g == null ? err(10304, "工作组不存在") : ok(g);
        });
        s.route("GET", "/working_groups", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : st.list("workGroups")) if (ids(g, "doctorIds").contains(r.uid())) out.add(g);
            return ok(array(out));
        });
        s.route("DELETE", "/working_groups/(\\d+)", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            if (num(g, "createBy") != r.uid() || num(g, "departmentId") != 0) return err(10301, "只有创建者可以解散工作组");
            st.remove("workGroups", g);
            return ok(null);
        });

        // members by kind, filtered by name; remove one; leave
        s.route("GET", "/working_groups/(\\d+)/users/(patient|doctor)", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            return ok(array(byName(st.views(ids(g, r.p(2) + "Ids")), r.q("userName"))));
        });
        s.route("DELETE", "/working_groups/(\\d+)/users/(\\d+)", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            if (num(g, "createBy") != r.uid()) return err(10301, "只有创建者可以移除成员");
            Store.removeId(g, "doctorIds", r.id(2));
            Store.removeId(g, "patientIds", r.id(2));
            return ok(null);
        });
        s.route("DELETE", "/working_groups/(\\d+)/users", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            if (num(g, "createBy") == r.uid()) return err(10302, "创建者不能退出工作组");
            Store.removeId(g, "doctorIds", r.uid());
            return ok(null);
        });

        // who can still be invited; invite
        s.route("GET", "/working_groups/(\\d+)/candidates/doctor", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            List<Integer> candidates = ids(r.user, "friendIds");
            candidates.removeAll(ids(g, "doctorIds"));
            return ok(array(byName(st.views(candidates), r.q("userName"))));
        });
        s.route("GET", "/working_groups/(\\d+)/candidates/patient", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : ClinicRoutes.myPatients(st, r.uid(), r.q("label"), r.q("value"), null)) {
                if (!ids(g, "patientIds").contains(num(p, "id"))) out.add(p);
            }
            return ok(array(out));
        });
        s.route("POST", "/working_groups/(\\d+)/users/(doctor|patient)", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            if (r.body().has("ids")) {
                for (JsonElement id : r.body().getAsJsonArray("ids")) {
                    JsonObject u = st.user(id.getAsInt());
                    if (u != null && Store.isPatient(u) == "patient".equals(r.p(2))) Store.addId(g, r.p(2) + "Ids", id.getAsInt());
                }
            }
            return ok(null);
        });

        // the group's chat channels
        s.route("GET", "/working_groups/(\\d+)/channelid/(with_doctors|notification)", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            if (g == null) return err(10304, "工作组不存在");
            return ok(str(g, "with_doctors".equals(r.p(2)) ? "doctorChannelId" : "noticeChannelId"));
        });
        s.route("GET", "/working_groups/(\\d+)/channelid/with_patient", true, r -> {
            JsonObject g = st.find("workGroups", r.id(1));
            String patientId = r.q("patientId");
            if (g == null) return err(10304, "工作组不存在");
            if (patientId == null || !ids(g, "patientIds").contains(Integer.parseInt(patientId))) return err(10303, "患者不在工作组中");
            if (!g.has("patientChannels")) g.add("patientChannels", new JsonObject());
            JsonObject channels = g.getAsJsonObject("patientChannels");
            if (!channels.has(patientId)) channels.addProperty(patientId, channel(st));
            return ok(channels.get(patientId).getAsString());
        });

        // the discussion group of a chat channel: groupId is its work group, type says which channel
        s.route("GET", "/working_groups/discuss/([^/]+)", true, r -> {
            for (JsonObject g : st.list("workGroups")) {
                int patientId = patientOfChannel(g, r.p(1));
                String type = patientId > 0 ? "WITH_PATIENT" : str(g, "doctorChannelId").equals(r.p(1)) ? "WITH_DOCTORS"
                        : str(g, "noticeChannelId").equals(r.p(1)) ? "NOTIFICATION" : null;
                if (type == null) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", num(g, "id"));
                v.addProperty("name", str(g, "name"));
                v.addProperty("avatar", str(g, "avatar"));
                v.addProperty("createBy", num(g, "createBy"));
                v.addProperty("departmentId", num(g, "departmentId"));
                v.addProperty("groupId", num(g, "id"));
                v.addProperty("type", type);
                v.addProperty("patientNickname", patientId > 0 ? str(st.user(patientId), "nickname") : "");
                v.addProperty("groupAvatar", patientId > 0 ? str(st.user(patientId), "avatar") : str(g, "avatar"));
                return ok(v);
            }
            return err(10304, "工作组不存在");
        });
        s.route("GET", "/discussion_groups/byChannel/([^/]+)/groupedMembers", true, r -> {
            for (JsonObject g : st.list("workGroups")) {
                JsonObject m = new JsonObject();
                m.add("doctors", array(st.views(ids(g, "doctorIds"))));
                int patientId = patientOfChannel(g, r.p(1));
                if (patientId > 0) {
                    m.add("patients", array(st.views(java.util.Collections.singletonList(patientId))));
                    return ok(m);
                }
                if (str(g, "doctorChannelId").equals(r.p(1))) {
                    m.add("patients", new com.google.gson.JsonArray());
                    return ok(m);
                }
                if (str(g, "noticeChannelId").equals(r.p(1))) {
                    m.add("patients", array(st.views(ids(g, "patientIds"))));
                    return ok(m);
                }
            }
            return err(10304, "群组不存在");
        });
    }

    private static String channel(Store st) {
        return "1180" + st.newId();
    }

    private static int patientOfChannel(JsonObject g, String channel) {
        if (!g.has("patientChannels")) return 0;
        for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("patientChannels").entrySet()) {
            if (e.getValue().getAsString().equals(channel)) return Integer.parseInt(e.getKey());
        }
        return 0;
    }

    private static List<JsonObject> byName(List<JsonObject> users, String name) {
        if (name == null || name.trim().isEmpty()) return users;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) if (str(u, "nickname").contains(name.trim())) out.add(u);
        return out;
    }
}
