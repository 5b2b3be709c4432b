// Stands in for the app's backend server: news and their pages, medicines with their pages and images,
// consultation forms, quick inquiries, medical records and uploaded files, and the points rules page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import static backend.BackendServer.array;
import static backend.BackendServer.err;
import static backend.BackendServer.escape;
import static backend.BackendServer.html;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.sorted;
import static backend.Store.num;
import static backend.Store.str;

class ContentRoutes {
    static void register(BackendServer s) {
        final Store st = s.store;

        // news; one news page; medicines; one medicine; its detail page; its images (a placeholder each)
        s.route("GET", "/information", true, r -> ok(page(st.linked(sorted(st.list("information"),
                (a, b) -> str(b, "createAt").compareTo(str(a, "createAt")))), r.qi("page", 0), r.qi("size", 50))));
        s.route("GET", "/information/(\\d+)", false, r -> {
            JsonObject n = st.find("information", r.id(1));
            return n == null ? err(11001, "资讯不存在") : html(str(n, "title"), List.of(str(n, "content"), str(n, "createAt").replace('T', ' ')));
        });
        s.route("GET", "/medicines", true, r -> ok(page(st.linked(st.list("medicines")), r.qi("page", 0), r.qi("size", 10))));
        s.route("GET", "/medicines/(\\d+)", true, r -> {
            JsonObject m = st.find("medicines", r.id(1));
            return m == null ? err(11000, "药品不存在") : ok(st.linked(List.of(m)).get(0));
        });
        s.route("GET", "/medicines/(\\d+)/toDetail", true, r -> {
            JsonObject m = st.find("medicines", r.id(1));
            return m == null ? err(11000, "药品不存在") : html(str(m, "name"), List.of("生产厂家：" + str(m, "manufacturer"),
                    "功能主治：" + str(m, "introduction"), "用法用量：" + str(m, "usage"), "配送：" + str(m, "provider"), "价格：¥ " + str(m, "price")));
        });
        s.route("GET", "/medicines/(\\d+)/images/\\d+", false, r -> {
            if (st.find("medicines", r.id(1)) == null) return err(11000, "药品不存在");
            BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(0x8FC9B9));
            g.fillRect(0, 0, 160, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new BackendServer.Res(200, "image/png", png.toByteArray());
        });

        // consultation forms; a form answered for a patient (path: form id, then patient id); a patient's answered forms
        s.route("GET", "/questionnaires", true, r -> ok(array(st.list("questionnaires"))));
        s.route("POST", "/questionnaires/(\\d+)/newSelect/(\\d+)", true, r -> {
            JsonObject q = st.find("questionnaires", r.id(1));
            JsonObject patient = st.user(r.id(2));
            if (q == null || patient == null || !Store.isPatient(patient)) return err(11100, "问卷或患者不存在");
            JsonObject a = new JsonObject();
            a.addProperty("questionnaireId", r.id(1));
            a.addProperty("patientId", r.id(2));
            a.addProperty("doctorId", r.uid());
            a.addProperty("title", str(q, "title"));
            a.add("content", r.body().has("content") ? r.body().get("content") : new JsonArray());
            a.addProperty("createAt", Store.now());
            return ok(String.valueOf(num(st.add("patientQuestionnaires", a), "id")));
        });
        s.route("GET", "/patient_questionnaires/by/(\\d+)", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("patientQuestionnaires")) if (num(a, "patientId") == r.id(1)) out.add(a);
            return ok(array(sorted(out, (a, b) -> str(b, "createAt").compareTo(str(a, "createAt")))));
        });

        // the pages of a form to fill in (发送 runs questionsSend(), which hands the chosen answers to the app's
        // webviewBridge) and of a form answered for a patient
        s.route("GET", "/questionnaires/(\\d+)/toDetail", true, r -> {
            JsonObject q = st.find("questionnaires", r.id(1));
            if (q == null) return err(11100, "问卷不存在");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append(escape(str(q, "title"))).append("</h3>");
            int n = 0;
            for (JsonElement e : q.getAsJsonArray("questions")) {
                JsonObject question = e.getAsJsonObject();
                html.append("<div class=\"q\"><p>").append(escape(str(question, "title"))).append("</p>");
                for (JsonElement option : question.getAsJsonArray("options")) {
                    html.append("<label><input type=\"").append(question.has("multiple") ? "checkbox" : "radio")
                            .append("\" name=\"q").append(n).append("\">").append(escape(option.getAsString())).append("</label> ");
                }
                html.append("</div>");
                n++;
            }
            html.append("<script>function questionsSend() {var out = [], qs = document.getElementsByClassName('q');")
                    .append("for (var i = 0; i < qs.length; i++) {var chosen = [], ins = qs[i].getElementsByTagName('input');")
                    .append("for (var j = 0; j < ins.length; j++) if (ins[j].checked) chosen.push(ins[j].parentNode.textContent);")
                    .append("out.push({title: qs[i].getElementsByTagName('p')[0].textContent, options: chosen});}")
                    .append("webviewBridge.questionChoose(JSON.stringify(out));}</script></body></html>");
            return new BackendServer.Res(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        s.route("GET", "/patient_questionnaires/(\\d+)/toNewDetail", true, r -> {
            JsonObject a = st.find("patientQuestionnaires", r.id(1));
            if (a == null) return err(11100, "问卷不存在");
            List<String> lines = new ArrayList<>();
            for (JsonElement e : a.getAsJsonArray("content")) {
                JsonObject answer = e.getAsJsonObject();
                List<String> chosen = new ArrayList<>();
                for (JsonElement option : answer.getAsJsonArray("options")) chosen.add(option.getAsString());
                lines.add(str(answer, "title") + "：" + String.join("、", chosen));
            }
            return html(str(a, "title") + "（" + str(st.user(num(a, "patientId")), "nickname") + "）", lines);
        });

        // waiting quick inquiries; mine, in progress or ended; take one; end one
        s.route("GET", "/quick_inquiries", true, r -> {
            boolean self = "true".equals(r.q("self")), ended = "true".equals(r.q("end"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : st.list("quickInquiries")) {
                String status = str(q, "status");
                // the history (end=true) keeps the ones in progress too: it opens and ends them
                boolean keep = self ? num(q, "doctorId") == r.uid() && (status.equals("HANDLING") || ended && status.equals("ENDED"))
                        : status.equals("WAITING") && !expired(q);
                if (keep) out.add(quickView(st, q));
            }
            return ok(page(sorted(out, (a, b) -> str(b, "createAt").compareTo(str(a, "createAt"))), r.qi("page", 0), r.qi("size", 100)));
        });
        s.route("GET", "/quick_inquiries/handle/(\\d+)", true, r -> {
            JsonObject q = st.find("quickInquiries", r.id(1));
            if (q == null || !"WAITING".equals(str(q, "status"))) return err(10320, "该问诊已被其他医生接单或已结束");
            if (expired(q)) return err(10321, "该问诊已过期");
            q.addProperty("status", "HANDLING");
            q.addProperty("doctorId", r.uid());
            q.addProperty("handleAt", Store.now());
            return ok(String.valueOf(num(q, "id")));
        });
        s.route("GET", "/quick_inquiries/end/(\\d+)", true, r -> {
            JsonObject q = st.find("quickInquiries", r.id(1));
            if (q == null || num(q, "doctorId") != r.uid() || !"HANDLING".equals(str(q, "status"))) return err(10320, "该问诊已结束");
            q.addProperty("status", "ENDED");
            q.addProperty("endAt", Store.now());
            return ok(String.valueOf(num(q, "id")));
        });

        // create / update a medical record; a patient's; one; its page for the web view
        s.route("POST", "/patientRecords", true, r -> {
            JsonObject b = r.body();
            JsonObject rec;
            if (num(b, "id") > 0) {
                rec = st.find("patientRecords", num(b, "id"));
                if (rec == null) return err(11200, "病历不存在");
            } else {
                rec = new JsonObject();
                rec.addProperty("doctorId", r.uid());
                if (num(b, "patientId") > 0) rec.addProperty("patientId", num(b, "patientId"));
                rec.add("images", new JsonArray());
                rec.addProperty("createAt", Store.now());
                st.add("patientRecords", rec);
                rec.addProperty("page", "/patientRecords/" + num(rec, "id") + "/page");
            }
            if (b.has("props")) rec.add("props", b.get("props"));
            return ok(st.linked(List.of(rec)).get(0));
        });
        s.route("GET", "/patientRecords", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : st.list("patientRecords")) if (num(rec, "patientId") == r.qi("patientId", 0)) out.add(rec);
            return ok(array(st.linked(out)));
        });
        s.route("GET", "/patientRecords/(\\d+)", true, r -> {
            JsonObject rec = st.find("patientRecords", r.id(1));
            return rec == null ? err(11200, "病历不存在") : ok(st.linked(List.of(rec)).get(0));
        });
        s.route("GET", "/patientRecords/(\\d+)/page", false, r -> {
            JsonObject rec = st.find("patientRecords", r.id(1));
            if (rec == null) return err(11200, "病历不存在");
            List<String> lines = new ArrayList<>();
            props(rec, lines);
            return html("", lines);
        });

        // a patient's medical record home page: the patient, then each record's properties
        s.route("GET", "/medicalRecord/home", true, r -> {
            JsonObject p = st.user(r.qi("patientId", 0));
            if (p == null || !Store.isPatient(p)) return err(10004, "患者不存在");
            List<String> lines = new ArrayList<>();
            lines.add(("MALE".equals(str(p, "gender")) ? "男" : "女") + " " + num(p, "age") + "岁 " + str(p, "mobile"));
            for (JsonObject rec : st.list("patientRecords")) {
                if (num(rec, "patientId") != num(p, "id")) continue;
                lines.add("病历 " + str(rec, "createAt"));
                props(rec, lines);
            }
            return html(str(p, "nickname"), lines);
        });

        // the points rules page (UserPointActivity opens it in FWebViewActivity, with the Authorization header)
        s.route("GET", "/integralRecordDoctor/integralManageDoctor", true, r -> {
            List<String> lines = new ArrayList<>();
            for (JsonObject rule : st.list("pointRules")) lines.add(str(rule, "name") + "：" + num(rule, "integral") + "分");
            return html("积分规则", lines);
        });

        // delete an image of a record; append images to a record; the uploaded files themselves
        s.route("DELETE", "/resource/delete", true, r -> {
            int id = r.qi("id", 0);
            for (JsonObject rec : st.list("patientRecords")) {
                for (Iterator<JsonElement> it = rec.getAsJsonArray("images").iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("id").getAsInt() == id) {
                        it.remove();
                        st.files.remove(id);
                        return ok(null);
                    }
                }
            }
            return err(11201, "图片不存在");
        });
        s.route("POST", "/resource/append", true, r -> {
            JsonObject rec = st.find("patientRecords", r.qi("targetId", 0));
            if (rec == null) return err(11200, "病历不存在");
            List<String> added = new ArrayList<>();
            for (BackendServer.Part p : r.files) {
                String url = st.saveFile(p);
                JsonObject img = new JsonObject();
                img.addProperty("id", Integer.parseInt(url.substring(url.lastIndexOf('/') + 1)));
                img.addProperty("url", url.substring(st.server.getBaseUrl().length()));
                img.addProperty("resourceType", r.q("resourceType"));
                rec.getAsJsonArray("images").add(img);
                added.add(url);
            }
            return ok(String.join(",", added));
        });
        s.route("GET", "/files/(\\d+)", false, r -> {
            BackendServer.Part p = st.files.get(r.id(1));
            if (p != null) return new BackendServer.Res(200, p.contentType, p.bytes);
            JsonObject o = new JsonObject();
            o.addProperty("code", 404);
            o.addProperty("message", "not found");
            return BackendServer.json(404, o);
        });
    }

    /** Adds a medical record's properties, one "label：value" line each. */
    private static void props(JsonObject rec, List<String> lines) {
        if (!rec.has("props")) return;
        for (JsonElement p : rec.getAsJsonArray("props")) {
            JsonObject o = p.getAsJsonObject();
            lines.add((o.has("label") ? str(o, "label") : str(o, "name")) + "：" + str(o, "value"));
        }
    }

    private static boolean expired(JsonObject q) {
        String at = str(q, "expireAt");
        return !at.isEmpty() && LocalDateTime.parse(at, Store.ISO).isBefore(LocalDateTime.now());
    }

    private static JsonObject quickView(Store st, JsonObject q) {
        JsonObject v = q.deepCopy();
        v.addProperty("patient", num(q, "patientId"));
        v.addProperty("nickname", str(st.brief(num(q, "patientId")), "nickname"));
        return v;
    }
}
