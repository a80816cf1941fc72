/*
 * Part of the stand-in for the clinic's real backend, which can't be had: its routes. A generic
 * store answers the plain collections (list with search and pages, read, create, merge-update,
 * delete); the routes with their own rules (login, payments, receivables, odontogram, evolution
 * validation, documents, anamnesis forms) compute their answers from what the store holds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.Server.Answer;
import server.Server.Request;
import server.Server.Session;
import server.Store.Tenant;

import static server.Store.blank;
import static server.Store.bool;
import static server.Store.day;
import static server.Store.intOf;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

class Rules {

    /** Collection names the generic store serves (the last name of the path). */
    private static final Set<String> KNOWN = new HashSet<>(Arrays.asList("customers", "phonebooks", "treatments",
            "procedures", "images", "docs", "tooth_notes", "arcades", "schedules", "payments", "outgoings",
            "cash_flow_items", "evolutions", "users", "dentists", "chairs", "disciplines", "schedule_situations",
            "schedule_types", "schedule_reasons", "treatment_situations", "dental_insurances", "categories",
            "payment_methods", "chart_of_accounts", "anamneses"));
    /** Collections the app reads as a bare List rather than a page. */
    private static final Set<String> BARE = new HashSet<>(Arrays.asList("disciplines", "schedules", "payments",
            "outgoings", "cash_flow_items", "evolutions"));
    /** Collections whose PUT the app reads as Void: they answer 204. */
    private static final Set<String> VOID_PUT = new HashSet<>(Arrays.asList("schedules", "treatments",
            "procedures", "images", "docs"));
    /** Query keys that are not field filters. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("page", "per_page", "q", "fields",
            "grouped", "model", "label", "teeth", "customer_id", "start", "end", "start_date", "end_date"));
    /** Embedded objects kept in step with their *_id field: field name, collection name. */
    private static final String[][] LINKS = {{"dentist", "dentists"}, {"chair", "chairs"}, {"customer", "customers"},
            {"discipline", "disciplines"}, {"schedule_type", "schedule_types"}, {"schedule_reason", "schedule_reasons"},
            {"schedule_situation", "schedule_situations"}, {"payment_method", "payment_methods"},
            {"chart_of_account", "chart_of_accounts"}, {"dental_insurance", "dental_insurances"},
            {"treatment_situation", "treatment_situations"}, {"procedure", "procedures"}, {"category", "categories"}};
    private static final Map<String, String> REQUIRED = new HashMap<>();

    static {
        REQUIRED.put("customers", "name");
        REQUIRED.put("phonebooks", "name");
        REQUIRED.put("payments", "amount");
        REQUIRED.put("outgoings", "amount");
        REQUIRED.put("cash_flow_items", "amount");
    }

    private final Server server;
    private final Store store;
    private int[] ids;

    Rules(Server server) {
        this.server = server;
        this.store = server.store;
        for (Tenant t : store.tenants.values()) {
            for (String path : new ArrayList<>(t.collections.keySet())) {
                if (path.matches("customers/\\d+/treatments")) {
                    for (JsonObject treatment : store.list(t, path)) {
                        String arcades = path + "/" + treatment.get("id").getAsInt() + "/arcades";
                        if (store.list(t, arcades).isEmpty()) {
                            newArcade(t, arcades, treatment.get("id").getAsInt());
                        }
                    }
                }
            }
        }
    }

    JsonElement handle(Request r) {
        // Default-host routes: no client key; the user is found by e-mail or token.
        if (is(r, "POST", "auth/tokens")) {
            return login(r);
        }
        if (is(r, "POST", "auth/tokens/reset_password")) {
            if (findUser(str(r.bodyObject().get("email"))) == null) {
                throw Answer.errors(422, "email", "E-mail não encontrado");
            }
            throw new Answer(204, null);
        }
        if (is(r, "POST", "accounts")) {
            return signUp(r);
        }
        if (is(r, "PATCH", "users/#/devices/#")) {
            return updateDevice(r);
        }
        if (is(r, "GET", "uploads/#")) {
            byte[] bytes = store.uploads.get(ids[0]);
            if (bytes == null) {
                throw notFound();
            }
            throw new Answer(200, null, store.uploadTypes.get(ids[0]), bytes);
        }
        if (r.method.equals("GET") && r.segments.size() > 2 && r.segments.get(0).equals("icons")) {
            return icon(r.segments);
        }

        Tenant t = r.key == null ? null : store.tenants.get(r.key);
        if (t == null) {
            throw notFound();
        }
        r.session = server.sessions.get(r.token == null ? "" : r.token);
        JsonObject user = r.session == null ? null : store.get(t, "users", r.session.userId);
        if (user == null || !r.session.key.equals(t.key) || !str(user.get("email")).equalsIgnoreCase(r.email)) {
            throw new Answer(401, obj("error", "Sessão expirada. Entre novamente."));
        }

        if (is(r, "GET", "auth/tokens/check")) {
            return token(t, r.session, r.token);
        }
        if (is(r, "PUT", "device/update_clinic/#")) {
            if (!contains(user.getAsJsonArray("clinic_i_ds"), ids[0])) {
                throw Answer.errors(404, "clinic", "Clínica não encontrada");
            }
            device(t, r.session).addProperty("clinic_id", ids[0]);
            return store.get(t, "clinics", ids[0]).deepCopy();
        }
        if (is(r, "GET", "tags")) {
            return tags(r, t);
        }
        if (is(r, "GET", "customers/#/resume/anamneses")) {
            found(t, "customers", ids[0]);
            return array(alerts(t, ids[0]));
        }
        if (is(r, "GET", "customers/#/anamneses") || is(r, "POST", "customers/#/anamneses")) {
            return anamneseForm(r, t);
        }
        if (is(r, "PUT", "customers/#/treatments/#/change_arcade")) {
            return changeArcade(r, t);
        }
        if (is(r, "POST", "customers/#/treatments/#/procedures/multiple")) {
            return createMultiple(r, t);
        }
        if (is(r, "GET", "customers/#/evolutions/#")) {
            String path = store.pathOf(t, "customers/" + ids[0] + "/treatments/", "evolutions", ids[1]);
            if (path == null) {
                throw notFound();
            }
            return emit(r, t, path, store.get(t, path, ids[1]));
        }
        if (is(r, "PUT", "customers/#/evolutions/validate_many")) {
            return validateMany(r, t);
        }
        if (is(r, "DELETE", "customers/#/treatments/#/evolutions/#/validate")) {
            requireTeacher(t, r.session);
            JsonObject evolution = found(t, "customers/" + ids[0] + "/treatments/" + ids[1] + "/evolutions", ids[2]);
            evolution.addProperty("validated", false);
            evolution.remove("validated_at");
            evolution.remove("validated_by");
            throw new Answer(204, null);
        }
        if (is(r, "PUT", "customers/#/payments/#/do_payment")) {
            return pay(r, t);
        }
        if (is(r, "PUT", "customers/#/payments/#/return_payment")) {
            return refund(r, t);
        }
        if (is(r, "GET", "customers/#/payments/#/history")) {
            String path = "customers/" + ids[0] + "/payments/" + ids[1];
            found(t, "customers/" + ids[0] + "/payments", ids[1]);
            return list(r, t, path + "/credits", emitAll(r, t, path + "/credits"));
        }
        for (String kind : new String[]{"received", "to_receive", "total_received", "total_to_receive"}) {
            if (is(r, "GET", "clinics/#/receivables/" + kind)) {
                found(t, "clinics", ids[0]);
                return receivables(r, t, kind);
            }
        }
        if (is(r, "GET", "clinics/#/outgoings/total_outgoings")) {
            found(t, "clinics", ids[0]);
            double total = 0;
            List<JsonObject> outgoings = filtered(r, t, "clinics/" + ids[0] + "/outgoings");
            for (JsonObject o : outgoings) {
                total += num(o.get(bool(o.get("paid")) ? "payment_amount" : "balance"));
            }
            return obj("qtde", outgoings.size(), "total", round(total));
        }
        if (is(r, "PUT", "clinics/#/outgoings/#/do_payment")) {
            JsonObject outgoing = found(t, "clinics/" + ids[0] + "/outgoings", ids[1]);
            JsonObject b = r.bodyObject();
            outgoing.addProperty("paid", true);
            outgoing.addProperty("payment_date", blank(b.get("payment_date")) ? Store.now() : str(b.get("payment_date")));
            outgoing.addProperty("payment_amount", b.has("payment_amount") ? num(b.get("payment_amount")) : num(outgoing.get("amount")));
            if (b.has("payment_method_id")) {
                outgoing.add("payment_method_id", b.get("payment_method_id"));
            }
            outgoing.addProperty("balance", round(num(outgoing.get("amount")) - num(outgoing.get("payment_amount"))));
            return emit(r, t, "clinics/" + ids[0] + "/outgoings", outgoing);
        }
        if (is(r, "DELETE", "clinics/#/outgoings/#/return_payment")) {
            JsonObject outgoing = found(t, "clinics/" + ids[0] + "/outgoings", ids[1]);
            outgoing.addProperty("paid", false);
            for (String key : new String[]{"payment_date", "payment_amount", "payment_method_id", "payment_method"}) {
                outgoing.remove(key);
            }
            outgoing.addProperty("balance", num(outgoing.get("amount")));
            throw new Answer(204, null);
        }
        return generic(r, t);
    }

    /** Matches method and path; '#' stands for a numeric id, kept in ids. */
    private boolean is(Request r, String method, String pattern) {
        String[] parts = pattern.split("/");
        if (!r.method.equals(method) || parts.length != r.segments.size()) {
            return false;
        }
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            String segment = r.segments.get(i);
            if (parts[i].equals("#") && segment.matches("\\d{1,9}")) {
                found.add(Integer.valueOf(segment));
            } else if (!parts[i].equals(segment)) {
                return false;
            }
        }
        ids = new int[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = found.get(i);
        }
        return true;
    }

    // *** Generic store

    private JsonElement generic(Request r, Tenant t) {
        List<String> s = r.segments;
        int n = s.size();
        for (int i = 0; i < n; i++) {
            if ((i % 2 == 1) != s.get(i).matches("\\d{1,9}")) {
                throw notFound();
            }
        }
        boolean item = n % 2 == 0;
        String path = join(s.subList(0, item ? n - 1 : n));
        String name = s.get(item ? n - 2 : n - 1);
        if (!KNOWN.contains(name)) {
            throw notFound();
        }
        for (int i = 1; i < (item ? n - 1 : n); i += 2) {
            found(t, join(s.subList(0, i)), Integer.valueOf(s.get(i)));
        }
        Integer id = item ? Integer.valueOf(s.get(n - 1)) : null;
        switch (r.method) {
            case "GET":
                return item ? emit(r, t, path, found(t, path, id)) : list(r, t, path, filtered(r, t, path));
            case "POST":
                if (item) {
                    throw notFound();
                }
                JsonObject created = r.bodyObject();
                created.remove("id");
                prepare(r, t, path, created, null);
                store.add(t, path, created);
                if (name.equals("treatments")) {
                    newArcade(t, path + "/" + created.get("id").getAsInt() + "/arcades", created.get("id").getAsInt());
                }
                throw new Answer(201, emit(r, t, path, created));
            case "PUT":
            case "PATCH":
                JsonObject existing = found(t, path, id);
                JsonObject merged = existing.deepCopy();
                for (Map.Entry<String, JsonElement> e : r.bodyObject().entrySet()) {
                    if (!e.getKey().equals("id")) {
                        merged.add(e.getKey(), e.getValue());
                    }
                }
                prepare(r, t, path, merged, existing);
                store.collection(t, path).put(id, merged);
                if (VOID_PUT.contains(name)) {
                    throw new Answer(204, null);
                }
                return emit(r, t, path, merged);
            case "DELETE":
                if (!item) {
                    throw notFound();
                }
                found(t, path, id);
                store.collection(t, path).remove(id);
                throw new Answer(204, null);
            default:
                throw notFound();
        }
    }

    /** Fills in what the server decides on create or update; existing is null on create. */
    private void prepare(Request r, Tenant t, String path, JsonObject o, JsonObject existing) {
        String name = last(path);
        String required = REQUIRED.get(name);
        if (required != null && blank(o.get(required))) {
            throw Answer.errors(422, required, "não pode ficar em branco");
        }
        for (String[] link : LINKS) {
            JsonElement nested = o.get(link[0]);
            if (!o.has(link[0] + "_id") && nested != null && nested.isJsonObject() && intOf(nested.getAsJsonObject().get("id")) != null) {
                o.add(link[0] + "_id", nested.getAsJsonObject().get("id"));
            }
        }
        // Parts that other collections hold are never stored on the object itself.
        for (String computed : new String[]{"have_alerts", "dental_arcade", "has_notes"}) {
            o.remove(computed);
        }
        if (name.equals("treatments") || name.equals("arcades")) {
            o.remove("procedures");
        }
        String[] s = path.split("/");
        boolean isNew = existing == null;
        switch (name) {
            case "customers":
                setIfAbsent(o, "record_date", Store.now());
                break;
            case "treatments":
                setIfAbsent(o, "opening_date", Store.now());
                // The app's form has no name for a new treatment: the server numbers it.
                if (isNew) {
                    setIfAbsent(o, "title", "Tratamento " + (store.list(t, path).size() + 1));
                }
                if (!o.has("estimate")) {
                    o.add("estimate", obj("approved", false));
                }
                break;
            case "procedures":
                if (s.length > 1) {
                    o.addProperty("treatment_id", Integer.valueOf(s[3]));
                    setIfAbsent(o, "situation", 0);
                    if (!o.has("general")) {
                        JsonElement teeth = o.get("teeth");
                        o.addProperty("general", blank(o.get("teeth_start"))
                                && (teeth == null || !teeth.isJsonArray() || teeth.getAsJsonArray().size() == 0));
                    }
                }
                break;
            case "evolutions":
                o.addProperty("treatment_id", Integer.valueOf(s[3]));
                if (isNew) {
                    o.addProperty("user_id", r.session.userId);
                    o.addProperty("created_at", Store.now());
                    o.addProperty("validated", false);
                    o.addProperty("locked", false);
                    o.addProperty("need_validate", isSchool(t, r.session) && "student".equals(permissionType(t, r.session)));
                } else {
                    // Validation and authorship change only through their own routes.
                    for (String key : new String[]{"user_id", "created_at", "validated", "validated_at", "validated_by", "need_validate"}) {
                        o.remove(key);
                        if (existing.has(key)) {
                            o.add(key, existing.get(key));
                        }
                    }
                }
                break;
            case "payments":
                setIfAbsent(o, "payment_type", 2);
                o.addProperty("payment_amount", isNew ? 0 : num(existing.get("payment_amount")));
                settle(o);
                break;
            case "outgoings":
                for (String key : new String[]{"paid", "payment_amount", "payment_date", "payment_method_id", "payment_method"}) {
                    o.remove(key);
                    if (!isNew && existing.has(key)) {
                        o.add(key, existing.get(key));
                    }
                }
                setIfAbsent(o, "paid", false);
                o.addProperty("balance", round(num(o.get("amount")) - (bool(o.get("paid")) ? num(o.get("payment_amount")) : 0)));
                break;
            case "cash_flow_items":
                if (isNew) {
                    setIfAbsent(o, "user_id", r.session.userId);
                }
                setIfAbsent(o, "transaction_date", Store.now());
                break;
            case "docs":
            case "images":
                upload(r, o);
                o.addProperty("customer_id", Integer.valueOf(s[1]));
                JsonElement tags = o.get("tag_list");
                if (tags != null && tags.isJsonPrimitive()) {
                    JsonArray list = new JsonArray();
                    for (String tag : tags.getAsString().split(",")) {
                        if (!tag.trim().isEmpty()) {
                            list.add(tag.trim());
                        }
                    }
                    o.add("tag_list", list);
                }
                if (isNew) {
                    o.addProperty("created_at", Store.now());
                }
                o.addProperty("updated_at", Store.now());
                o.addProperty("update_at", Store.now());
                break;
            case "tooth_notes":
                o.addProperty("customer_id", Integer.valueOf(s[1]));
                break;
            case "schedules":
                o.addProperty("clinic_id", Integer.valueOf(s[1]));
                break;
            default:
                break;
        }
    }

    /**
     * The odontogram's pictures: icons/teeth/<tooth type>.png a tooth (deciduous "D" or permanent), and
     * icons/<kind>/<situation>/<file> a procedure's mark, picked by the situation whatever the file.
     */
    private JsonElement icon(List<String> segments) {
        String name = segments.get(1).equals("teeth") ? (segments.get(2).startsWith("D") ? "tooth_d" : "tooth_p")
                : "mark_" + segments.get(2);
        try (InputStream in = Rules.class.getResourceAsStream("/icons/" + name + ".png")) {
            if (in == null) {
                throw notFound();
            }
            throw new Answer(200, null, "image/png", Server.bytes(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This server's address as the request reached it, e.g. "http://127.0.0.1:8089/". */
    private static String base(Request r) {
        return "http://" + (r.host == null ? "127.0.0.1" : r.host) + "/";
    }

    /** Moves a base64 data URI in "file" into a served upload and answers its URLs. */
    private void upload(Request r, JsonObject o) {
        String file = str(o.get("file"));
        if (file == null || !file.startsWith("data:") || !file.contains(",")) {
            return;
        }
        String header = file.substring(5, file.indexOf(','));
        byte[] bytes = Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1));
        int id = store.newId();
        String type = header.replace(";base64", "");
        store.uploads.put(id, bytes);
        store.uploadTypes.put(id, type);
        String url = base(r) + "uploads/" + id;
        o.remove("file");
        o.add("file_url", obj("original", url, "medium", url, "thumb", url));
        o.addProperty("file_content_type", type);
        o.addProperty("file_file_size", bytes.length);
    }

    /** The stored object as the app reads it: computed parts added, linked objects current. */
    private JsonObject emit(Request r, Tenant t, String path, JsonObject stored) {
        if (path.equals("users")) {
            return user(t, stored, null);
        }
        if (stored.has("file")) {
            // A seeded picture becomes an upload on its first read, served from this host.
            upload(r, stored);
        }
        JsonObject o = stored.deepCopy();
        String name = last(path);
        String[] s = path.split("/");
        int id = o.get("id").getAsInt();
        switch (name) {
            case "customers":
                o.addProperty("have_alerts", !alerts(t, id).isEmpty());
                if (o.get("document_attributes") != null && o.get("document_attributes").isJsonObject()) {
                    link(t, o.getAsJsonObject("document_attributes"), name);
                }
                break;
            case "treatments":
                String base = path + "/" + id;
                o.add("dental_arcade", array(emitAll(r, t, base + "/arcades")));
                o.add("procedures", array(emitAll(r, t, base + "/procedures")));
                break;
            case "arcades":
                boolean notes = false;
                for (JsonObject note : store.list(t, "customers/" + s[1] + "/tooth_notes")) {
                    notes |= String.valueOf(id).equals(str(note.get("tooth"))) && !blank(note.get("notes"));
                }
                o.addProperty("has_notes", notes);
                o.addProperty("tooth_url", base(r) + "icons/teeth/" + str(o.get("tooth_type")) + ".png");
                break;
            case "procedures":
                if (s.length > 1) {
                    o.addProperty("url_root", base(r) + "icons/");
                }
                break;
            case "tooth_notes":
                o.addProperty("has_notes", !blank(o.get("notes")));
                break;
            case "cash_flow_items":
                JsonObject u = store.get(t, "users", intOf(o.get("user_id")));
                if (u != null) {
                    o.add("user", obj("id", u.get("id"), "name", u.get("name"), "email", u.get("email")));
                }
                break;
            default:
                break;
        }
        link(t, o, name);
        return o;
    }

    /** Embeds the current object of each *_id field (the customer only into schedules). */
    private void link(Tenant t, JsonObject o, String name) {
        for (String[] link : LINKS) {
            if (link[0].equals("customer") && !name.equals("schedules")) {
                continue;
            }
            JsonObject target = store.findAny(t, link[1], intOf(o.get(link[0] + "_id")));
            if (target != null) {
                o.add(link[0], target.deepCopy());
            }
        }
    }

    private List<JsonObject> emitAll(Request r, Tenant t, String path) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list(t, path)) {
            out.add(emit(r, t, path, o));
        }
        return out;
    }

    /** The emitted objects of a collection that pass the request's filters. */
    private List<JsonObject> filtered(Request r, Tenant t, String path) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : emitAll(r, t, path)) {
            if (keep(r, t, last(path), e)) {
                out.add(e);
            }
        }
        return out;
    }

    private boolean keep(Request r, Tenant t, String name, JsonObject o) {
        String q = r.param("q");
        if (q != null && !q.trim().isEmpty()) {
            String text = "";
            for (String key : new String[]{"name", "description", "title", "tag_name"}) {
                text += " " + str(o.get(key));
            }
            if (o.get("customer") != null && o.get("customer").isJsonObject()) {
                text += " " + str(o.getAsJsonObject("customer").get("name"));
            }
            if (!text.toLowerCase().contains(q.trim().toLowerCase())) {
                return false;
            }
        }
        for (Map.Entry<String, List<String>> filter : r.query.entrySet()) {
            if (NOT_FILTERS.contains(filter.getKey())) {
                continue;
            }
            for (String value : filter.getValue()) {
                if (!value.isEmpty() && !value.equals("null") && !fieldIs(t, name, o, filter.getKey(), value)) {
                    return false;
                }
            }
        }
        String dateKey = dateKey(name, o);
        String from = day(r.param(r.query.containsKey("start") ? "start" : "start_date"));
        String to = day(r.param(r.query.containsKey("end") ? "end" : "end_date"));
        if (dateKey != null && (from != null || to != null)) {
            String date = day(str(o.get(dateKey)));
            return date != null && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0);
        }
        return true;
    }

    /** A dentist's chair_id or discipline_id: one of the chairs of its work schedules, or their discipline. */
    private boolean fieldIs(Tenant t, String name, JsonObject o, String key, String value) {
        if (name.equals("dentists") && (key.equals("chair_id") || key.equals("discipline_id"))) {
            JsonElement schedules = o.get("work_schedules_attributes");
            if (schedules != null && schedules.isJsonArray()) {
                for (JsonElement schedule : schedules.getAsJsonArray()) {
                    JsonObject chair = key.equals("chair_id") ? schedule.getAsJsonObject()
                            : store.findAny(t, "chairs", intOf(schedule.getAsJsonObject().get("chair_id")));
                    if (chair != null && value.equals(str(chair.get(key)))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return value.equals(str(o.get(key)));
    }

    /** The date field a collection's start/end filter looks at, or null when it has none. */
    private static String dateKey(String name, JsonObject o) {
        switch (name) {
            case "schedules":
                return "schedule_start";
            case "outgoings":
                return bool(o.get("paid")) ? "payment_date" : "expiration_date";
            case "cash_flow_items":
                return "transaction_date";
            case "received":
                return "payment_date";
            case "to_receive":
                return "expiration_date";
            default:
                return null;
        }
    }

    /** A page ({total_pages,count,from,to,current_page,results}) or, for BARE names, the page's array. */
    private JsonElement list(Request r, Tenant t, String path, List<JsonObject> all) {
        int page = Math.max(1, parseInt(r.param("page"), 1));
        int perPage = Math.max(1, parseInt(r.param("per_page"), 100));
        int from = Math.min(all.size(), (page - 1) * perPage);
        List<JsonObject> results = all.subList(from, Math.min(all.size(), from + perPage));
        String name = last(path);
        if (BARE.contains(name) || name.equals("credits") || name.equals("received") || name.equals("to_receive")) {
            return array(r.param("page") == null ? all : results);
        }
        return obj("total_pages", Math.max(1, (all.size() + perPage - 1) / perPage), "count", all.size(),
                "from", results.isEmpty() ? 0 : from + 1, "to", from + results.size(), "current_page", page,
                "results", array(results));
    }

    // *** Session

    private JsonElement login(Request r) {
        JsonObject b = r.bodyObject();
        Object[] found = findUser(str(b.get("email")));
        JsonObject user = found == null ? null : (JsonObject) found[1];
        if (user == null || !str(user.get("password")).equals(str(b.get("password")))) {
            throw Answer.errors(401, "base", "E-mail ou senha inválidos");
        }
        Tenant t = (Tenant) found[0];
        int userId = user.get("id").getAsInt();
        String devices = "users/" + userId + "/devices";
        JsonObject device = null;
        for (JsonObject d : store.list(t, devices)) {
            if (str(b.get("register")) != null && str(b.get("register")).equals(str(d.get("register")))) {
                device = d;
            }
        }
        if (device == null) {
            device = store.add(t, devices, obj("user_id", userId, "register", b.get("register")));
        }
        device.add("platform", b.get("platform"));
        device.add("fcm_token", b.get("fcm_token"));
        int deviceId = device.get("id").getAsInt();
        for (Iterator<Session> it = server.sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.key.equals(t.key) && s.deviceId == deviceId) {
                it.remove();
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        device.addProperty("authentication_token", token);
        Session session = new Session(t.key, userId, deviceId);
        server.sessions.put(token, session);
        return token(t, session, token);
    }

    /** {tenant, user} of the user with this e-mail in any tenant, or null. */
    private Object[] findUser(String email) {
        for (Tenant t : store.tenants.values()) {
            for (JsonObject user : store.list(t, "users")) {
                if (email != null && email.trim().equalsIgnoreCase(str(user.get("email")))) {
                    return new Object[]{t, user};
                }
            }
        }
        return null;
    }

    private JsonObject token(Tenant t, Session s, String token) {
        JsonObject user = store.get(t, "users", s.userId);
        return obj("token", token, "client_key", t.key, "device_id", s.deviceId,
                "user", user(t, user, intOf(device(t, s).get("clinic_id"))));
    }

    private JsonObject device(Tenant t, Session s) {
        return store.get(t, "users/" + s.userId + "/devices", s.deviceId);
    }

    /** A user with its group, permissions, related dentist and clinics (the device's clinic first). */
    private JsonObject user(Tenant t, JsonObject stored, Integer firstClinic) {
        JsonObject o = stored.deepCopy();
        o.remove("password");
        JsonObject group = store.get(t, "user_groups", intOf(stored.get("user_group_id")));
        JsonArray permissions = new JsonArray();
        if (group != null) {
            o.add("user_group", obj("id", group.get("id"), "name", group.get("name"),
                    "permission_type", group.get("permission_type")));
            for (JsonElement p : group.getAsJsonArray("permissions")) {
                String[] pair = p.getAsString().split("/");
                permissions.add(obj("component", pair[0], "feature", pair[1], "permitted", true));
            }
        }
        o.add("permissions", permissions);
        JsonObject dentist = store.get(t, "dentists", intOf(stored.get("dentist_id")));
        if (dentist != null) {
            o.add("dentist", dentist.deepCopy());
        }
        List<JsonObject> clinics = new ArrayList<>();
        for (JsonElement id : stored.getAsJsonArray("clinic_i_ds")) {
            JsonObject clinic = store.get(t, "clinics", intOf(id));
            if (clinic != null) {
                clinics.add(intOf(id).equals(firstClinic) ? 0 : clinics.size(), clinic.deepCopy());
            }
        }
        o.add("clinics", array(clinics));
        return o;
    }

    private String permissionType(Tenant t, Session s) {
        JsonObject group = store.get(t, "user_groups", intOf(store.get(t, "users", s.userId).get("user_group_id")));
        return group == null ? null : str(group.get("permission_type"));
    }

    private boolean isSchool(Tenant t, Session s) {
        JsonArray clinics = user(t, store.get(t, "users", s.userId), null).getAsJsonArray("clinics");
        JsonElement plan = clinics.size() == 0 ? null : clinics.get(0).getAsJsonObject().get("system_plan");
        return plan != null && plan.isJsonObject() && "school_clinic".equals(str(plan.getAsJsonObject().get("key")));
    }

    private void requireTeacher(Tenant t, Session s) {
        String type = permissionType(t, s);
        if (!"teacher".equals(type) && !"admin".equals(type)) {
            throw Answer.errors(403, "base", "Somente professores validam evoluções");
        }
    }

    private JsonElement signUp(Request r) {
        JsonObject b = r.bodyObject();
        JsonObject client = b.has("client_attributes") ? b.getAsJsonObject("client_attributes") : new JsonObject();
        if (blank(b.get("name"))) {
            throw Answer.errors(422, "name", "não pode ficar em branco");
        }
        if (blank(b.get("email"))) {
            throw Answer.errors(422, "email", "não pode ficar em branco");
        }
        if (findUser(str(b.get("email"))) != null) {
            throw Answer.errors(422, "email", "já está em uso");
        }
        if (blank(b.get("password")) || !str(b.get("password")).equals(str(b.get("password_confirmation")))) {
            throw Answer.errors(422, "password_confirmation", "não confere com a senha");
        }
        String clientName = blank(client.get("name")) ? str(b.get("name")) : str(client.get("name"));
        String slug = Normalizer.normalize(clientName, Normalizer.Form.NFD).toLowerCase().replaceAll("[^a-z0-9]", "");
        String key = slug.isEmpty() ? "cliente" : slug;
        for (int i = 2; store.tenants.containsKey(key); i++) {
            key = (slug.isEmpty() ? "cliente" : slug) + i;
        }
        Tenant t = store.tenant(key);
        JsonArray contacts = new JsonArray();
        contacts.add(obj("phone", client.get("phone")));
        JsonObject clinic = store.add(t, "clinics", obj("name", clientName, "system_plan", obj("key", "professional"),
                "contacts_attributes", contacts));
        JsonArray permissions = new JsonArray();
        permissions.add("mobile/access");
        JsonObject group = store.add(t, "user_groups", obj("name", "Administrador", "permission_type", "admin",
                "permissions", permissions));
        JsonArray clinicIds = new JsonArray();
        clinicIds.add(clinic.get("id"));
        JsonObject user = store.add(t, "users", obj("name", b.get("name"), "email", b.get("email"),
                "password", b.get("password"), "user_group_id", group.get("id"), "clinic_i_ds", clinicIds));
        throw new Answer(201, obj("id", user.get("id"), "name", b.get("name"), "email", b.get("email"),
                "client_attributes", obj("name", clientName, "phone", client.get("phone"))));
    }

    private JsonElement updateDevice(Request r) {
        Session s = server.sessions.get(r.token == null ? "" : r.token);
        if (s == null) {
            throw new Answer(401, obj("error", "Sessão expirada. Entre novamente."));
        }
        JsonObject device = store.get(store.tenants.get(s.key), "users/" + ids[0] + "/devices", ids[1]);
        if (device == null) {
            throw notFound();
        }
        if (r.bodyObject().has("fcm_token")) {
            device.add("fcm_token", r.bodyObject().get("fcm_token"));
        }
        return device.deepCopy();
    }

    // *** Odontogram and procedures

    /** The 32 teeth of a new treatment: FDI numbers, arcade top/bottom, positions left to right. */
    private void newArcade(Tenant t, String path, int treatmentId) {
        for (int quadrant = 1; quadrant <= 4; quadrant++) {
            for (int i = 1; i <= 8; i++) {
                int position = quadrant == 1 ? 9 - i : quadrant == 2 ? 8 + i : quadrant == 4 ? 25 - i : 24 + i;
                store.add(t, path, obj("treatment_id", treatmentId, "quadrant", quadrant, "tooth", quadrant * 10 + i,
                        "tooth_type", "P", "arcade", quadrant <= 2 ? "top" : "bottom", "position", position,
                        "occlusal", i <= 3 ? "I" : "O", "lingual", quadrant <= 2 ? "P" : "L"));
            }
        }
    }

    /** Deciduous: teeth 1 to 5 of each quadrant become 51-85 (type D); permanent turns them back. */
    private JsonElement changeArcade(Request r, Tenant t) {
        found(t, "customers/" + ids[0] + "/treatments", ids[1]);
        JsonElement arcade = r.bodyObject().get("arcade");
        while (arcade != null && arcade.isJsonObject() && arcade.getAsJsonObject().size() > 0) {
            arcade = arcade.getAsJsonObject().entrySet().iterator().next().getValue();
        }
        String value = str(arcade);
        boolean deciduous = value != null && value.trim().toUpperCase().startsWith("D");
        for (JsonObject tooth : store.list(t, "customers/" + ids[0] + "/treatments/" + ids[1] + "/arcades")) {
            int quadrant = tooth.get("quadrant").getAsInt();
            int i = tooth.get("tooth").getAsInt() % 10;
            boolean changes = deciduous && i <= 5;
            tooth.addProperty("tooth", (changes ? quadrant + 4 : quadrant) * 10 + i);
            tooth.addProperty("tooth_type", changes ? "D" : "P");
        }
        throw new Answer(204, null);
    }

    /** One procedure per tooth of "teeth" (or one when there are none); answers the first. */
    private JsonElement createMultiple(Request r, Tenant t) {
        found(t, "customers/" + ids[0] + "/treatments", ids[1]);
        String path = "customers/" + ids[0] + "/treatments/" + ids[1] + "/procedures";
        JsonObject body = r.bodyObject();
        body.remove("id");
        JsonArray teeth = body.has("teeth") && body.get("teeth").isJsonArray() ? body.getAsJsonArray("teeth") : new JsonArray();
        List<JsonObject> created = new ArrayList<>();
        for (int i = 0; i < Math.max(1, teeth.size()); i++) {
            JsonObject procedure = body.deepCopy();
            if (teeth.size() > 0) {
                JsonArray one = new JsonArray();
                one.add(teeth.get(i));
                procedure.add("teeth", one);
                procedure.add("teeth_start", teeth.get(i));
                procedure.add("teeth_end", teeth.get(i));
            }
            prepare(r, t, path, procedure, null);
            created.add(store.add(t, path, procedure));
        }
        throw new Answer(201, emit(r, t, path, created.get(0)));
    }

    // *** Evolutions

    private JsonElement validateMany(Request r, Tenant t) {
        requireTeacher(t, r.session);
        JsonObject b = r.bodyObject();
        Integer student = intOf(b.get("qr_code_user_id"));
        List<JsonObject> evolutions = new ArrayList<>();
        for (JsonElement id : b.has("ids") ? b.getAsJsonArray("ids") : new JsonArray()) {
            String path = store.pathOf(t, "customers/" + ids[0] + "/treatments/", "evolutions", intOf(id));
            JsonObject evolution = path == null ? null : store.get(t, path, intOf(id));
            if (evolution == null || (student != null && !student.equals(intOf(evolution.get("user_id"))))) {
                throw Answer.errors(422, "ids", "Evolução não encontrada: " + id);
            }
            evolutions.add(evolution);
        }
        JsonObject user = store.get(t, "users", r.session.userId);
        JsonObject dentist = store.get(t, "dentists", intOf(user.get("dentist_id")));
        for (JsonObject evolution : evolutions) {
            evolution.addProperty("validated", true);
            evolution.addProperty("validated_at", Store.now());
            // The app compares validated_by.id with the logged user's id, so it carries the user's id.
            evolution.add("validated_by", obj("id", user.get("id"), "name", (dentist != null ? dentist : user).get("name")));
        }
        throw new Answer(204, null);
    }

    // *** Payments and receivables

    private JsonElement pay(Request r, Tenant t) {
        String path = "customers/" + ids[0] + "/payments";
        JsonObject payment = found(t, path, ids[1]);
        JsonObject b = r.bodyObject();
        double credit = num(b.get("payment_amount"));
        if (credit <= 0) {
            throw Answer.errors(422, "payment_amount", "deve ser maior que zero");
        }
        for (String key : new String[]{"amount", "description"}) {
            if (!blank(b.get(key))) {
                payment.add(key, b.get(key));
            }
        }
        if (credit > num(payment.get("amount")) - num(payment.get("payment_amount")) + 0.005) {
            throw Answer.errors(422, "payment_amount", "é maior que o saldo");
        }
        JsonObject entry = obj("payment_id", ids[1], "amount", credit, "payment_amount", credit,
                "payment_date", blank(b.get("payment_date")) ? Store.now() : str(b.get("payment_date")),
                "payment_method_id", b.get("payment_method_id"), "card_attributes", b.get("card_attributes"),
                "paycheck_attributes", b.get("paycheck_attributes"), "description", payment.get("description"),
                "payment_type", payment.get("payment_type"));
        store.add(t, path + "/" + ids[1] + "/credits", entry);
        payment.addProperty("payment_amount", round(num(payment.get("payment_amount")) + credit));
        payment.add("payment_date", entry.get("payment_date"));
        if (entry.has("payment_method_id")) {
            payment.add("payment_method_id", entry.get("payment_method_id"));
        }
        settle(payment);
        throw new Answer(204, null);
    }

    private JsonElement refund(Request r, Tenant t) {
        String path = "customers/" + ids[0] + "/payments";
        JsonObject payment = found(t, path, ids[1]);
        Integer creditId = intOf(r.bodyObject().get("credit_id"));
        JsonObject credit = store.get(t, path + "/" + ids[1] + "/credits", creditId);
        if (credit == null) {
            throw Answer.errors(404, "credit_id", "Pagamento não encontrado");
        }
        store.collection(t, path + "/" + ids[1] + "/credits").remove(creditId);
        payment.addProperty("payment_amount", round(num(payment.get("payment_amount")) - num(credit.get("amount"))));
        settle(payment);
        throw new Answer(204, null);
    }

    private static void settle(JsonObject payment) {
        double balance = round(num(payment.get("amount")) - num(payment.get("payment_amount")));
        payment.addProperty("balance", balance);
        payment.addProperty("paid", balance < 0.005);
    }

    /** Receivables derived from the customers' payments: open installments, or the credits paid. */
    private JsonElement receivables(Request r, Tenant t, String kind) {
        boolean received = kind.endsWith("received");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject stored : store.list(t, "customers")) {
            int customerId = stored.get("id").getAsInt();
            JsonObject customer = emit(r, t, "customers", stored);
            JsonElement document = customer.get("document_attributes");
            JsonElement customerInsurance = document != null && document.isJsonObject()
                    ? document.getAsJsonObject().get("dental_insurance_id") : null;
            String path = "customers/" + customerId + "/payments";
            for (JsonObject p : store.list(t, path)) {
                JsonObject payment = emit(r, t, path, p);
                List<JsonObject> incomings = new ArrayList<>();
                if (!received && num(p.get("balance")) >= 0.005) {
                    JsonObject incoming = payment.deepCopy();
                    incoming.remove("qtde");
                    incoming.addProperty("payment_id", p.get("id").getAsInt());
                    incomings.add(incoming);
                }
                for (JsonObject credit : received ? store.list(t, path + "/" + p.get("id").getAsInt() + "/credits")
                        : new ArrayList<JsonObject>()) {
                    incomings.add(obj("id", credit.get("id"), "payment_id", p.get("id"), "payment", payment,
                            "description", p.get("description"), "amount", credit.get("amount"),
                            "payment_amount", credit.get("amount"), "balance", p.get("balance"),
                            "payment_date", credit.get("payment_date"), "expiration_date", p.get("expiration_date"),
                            "payment_type", p.get("payment_type"), "payment_method_id", credit.get("payment_method_id"),
                            "paid", true, "dental_insurance_id", p.get("dental_insurance_id")));
                }
                for (JsonObject incoming : incomings) {
                    incoming.addProperty("customer_id", customerId);
                    incoming.addProperty("available", true);
                    setIfAbsent(incoming, "dental_insurance_id", customerInsurance);
                    link(t, incoming, kind);
                    incoming.add("customer", customer);
                    if (keep(r, t, received ? "received" : "to_receive", incoming)) {
                        out.add(incoming);
                    }
                }
            }
        }
        if (kind.startsWith("total")) {
            double total = 0;
            for (JsonObject incoming : out) {
                total += num(incoming.get(received ? "amount" : "balance"));
            }
            return obj("qtde", out.size(), "total", round(total));
        }
        return list(r, t, kind, out);
    }

    // *** Documents

    /** The customer's documents grouped by tag: the folders of the document screen. */
    private JsonElement tags(Request r, Tenant t) {
        Map<String, List<JsonObject>> folders = new LinkedHashMap<>();
        Integer customerId = parseInt(r.param("customer_id"), -1);
        if ("CustomerDoc".equals(r.param("model")) && store.get(t, "customers", customerId) != null) {
            String path = "customers/" + customerId + "/docs";
            for (JsonObject stored : store.list(t, path)) {
                JsonObject doc = emit(r, t, path, stored);
                for (JsonElement tag : doc.has("tag_list") ? doc.getAsJsonArray("tag_list") : new JsonArray()) {
                    if (!folders.containsKey(tag.getAsString())) {
                        folders.put(tag.getAsString(), new ArrayList<JsonObject>());
                    }
                    folders.get(tag.getAsString()).add(doc);
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> folder : folders.entrySet()) {
            JsonElement url = folder.getValue().get(0).get("file_url");
            JsonObject tag = obj("tag_name", folder.getKey(), "total", folder.getValue().size(),
                    "capa", url != null && url.isJsonObject() ? url.getAsJsonObject().get("thumb") : null,
                    "objects", array(folder.getValue()));
            if (keep(r, t, "tags", tag)) {
                out.add(tag);
            }
        }
        return list(r, t, "tags", out);
    }

    // *** Anamnesis

    private JsonElement anamneseForm(Request r, Tenant t) {
        int customerId = ids[0];
        found(t, "customers", customerId);
        String answersPath = "customers/" + customerId + "/anamnese_answers";
        if (r.method.equals("GET")) {
            return obj("customer_anamnese", form(t, customerId, found(t, "anamneses", parseInt(r.param("anamnese_id"), -1))));
        }
        JsonElement sent = r.bodyObject().get("customer_anamnese");
        if (sent == null || !sent.isJsonObject()) {
            throw Answer.errors(422, "customer_anamnese", "não pode ficar em branco");
        }
        JsonObject form = sent.getAsJsonObject();
        Integer anamneseId = form.has("anamnese") ? intOf(form.getAsJsonObject("anamnese").get("id")) : null;
        JsonObject template = found(t, "anamneses", anamneseId == null ? parseInt(r.param("anamnese_id"), -1) : anamneseId);
        int templateId = template.get("id").getAsInt();
        List<JsonObject> questions = store.list(t, "anamneses/" + templateId + "/questions");
        Map<Integer, JsonObject> answers = new HashMap<>();
        for (JsonElement item : form.has("questions") ? form.getAsJsonArray("questions") : new JsonArray()) {
            JsonObject answer = item.getAsJsonObject().has("answer") ? item.getAsJsonObject().getAsJsonObject("answer") : new JsonObject();
            JsonObject question = item.getAsJsonObject().has("question") ? item.getAsJsonObject().getAsJsonObject("question") : new JsonObject();
            Integer questionId = intOf(answer.get("anamnese_question_id"));
            answers.put(questionId != null ? questionId : intOf(question.get("id")), answer);
        }
        for (JsonObject question : questions) {
            int id = question.get("id").getAsInt();
            JsonObject answer = answers.containsKey(id) ? answers.get(id) : answer(t, customerId, id);
            boolean noAnswer = answer == null || intOf(answer.get("answer")) == null;
            boolean noDescription = answer == null || blank(answer.get("description"));
            int type = intOf(question.get("question_type")) == null ? 0 : intOf(question.get("question_type"));
            if (bool(question.get("required")) && (type == 0 ? noAnswer : type == 1 ? noDescription : noAnswer || noDescription)) {
                throw Answer.errors(422, str(question.get("question")), "é obrigatória");
            }
        }
        for (JsonObject question : questions) {
            int id = question.get("id").getAsInt();
            JsonObject sentAnswer = answers.get(id);
            if (sentAnswer != null) {
                JsonObject stored = obj("anamnese_id", templateId, "anamnese_question_id", id,
                        "answer", sentAnswer.get("answer"), "description", sentAnswer.get("description"));
                JsonObject old = answer(t, customerId, id);
                if (old == null) {
                    store.add(t, answersPath, stored);
                } else {
                    stored.add("id", old.get("id"));
                    store.collection(t, answersPath).put(old.get("id").getAsInt(), stored);
                }
            }
        }
        return obj("customer_anamnese", form(t, customerId, template));
    }

    private JsonObject form(Tenant t, int customerId, JsonObject template) {
        int templateId = template.get("id").getAsInt();
        JsonArray items = new JsonArray();
        for (JsonObject question : store.list(t, "anamneses/" + templateId + "/questions")) {
            JsonObject answer = answer(t, customerId, question.get("id").getAsInt());
            items.add(obj("question", question.deepCopy(), "answer", answer != null ? answer.deepCopy()
                    : obj("anamnese_id", templateId, "anamnese_question_id", question.get("id"))));
        }
        return obj("anamnese", obj("id", templateId, "name", template.get("name")), "questions", items);
    }

    private JsonObject answer(Tenant t, int customerId, int questionId) {
        for (JsonObject answer : store.list(t, "customers/" + customerId + "/anamnese_answers")) {
            if (intOf(answer.get("anamnese_question_id")) == questionId) {
                return answer;
            }
        }
        return null;
    }

    /** Per form, the answers to questions marked "alert" that were answered yes (or, for text, filled). */
    private List<JsonObject> alerts(Tenant t, int customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject template : store.list(t, "anamneses")) {
            JsonArray items = new JsonArray();
            for (JsonObject question : store.list(t, "anamneses/" + template.get("id").getAsInt() + "/questions")) {
                JsonObject answer = answer(t, customerId, question.get("id").getAsInt());
                Integer yesNo = answer == null ? null : intOf(answer.get("answer"));
                if (bool(question.get("alert")) && answer != null
                        && ((yesNo != null && yesNo == 0) || (yesNo == null && !blank(answer.get("description"))))) {
                    items.add(obj("question", question.get("question"), "answer", answer.get("answer"),
                            "description", answer.get("description")));
                }
            }
            if (items.size() > 0) {
                out.add(obj("id", template.get("id"), "name", template.get("name"), "items", items));
            }
        }
        return out;
    }

    // *** Helpers

    private JsonObject found(Tenant t, String path, Integer id) {
        JsonObject o = store.get(t, path, id);
        if (o == null) {
            throw notFound();
        }
        return o;
    }

    private static Answer notFound() {
        return Answer.errors(404, "base", "Não encontrado");
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static boolean contains(JsonArray array, int id) {
        for (JsonElement e : array) {
            if (Integer.valueOf(id).equals(intOf(e))) {
                return true;
            }
        }
        return false;
    }

    private static void setIfAbsent(JsonObject o, String key, Object value) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            JsonObject one = obj(key, value);
            if (one.has(key)) {
                o.add(key, one.get(key));
            }
        }
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String join(List<String> segments) {
        StringBuilder sb = new StringBuilder();
        for (String segment : segments) {
            sb.append(sb.length() == 0 ? "" : "/").append(segment);
        }
        return sb.toString();
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
