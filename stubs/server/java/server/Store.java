/*
 * Part of the stand-in for the clinic's real backend, which can't be had: the in-memory data of
 * that stand-in. Each client key is a tenant holding collections of JSON objects under paths such
 * as "customers" or "customers/3/treatments"; seed.json fills them at start.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    /** One client key: its collections, each an id-ordered map of objects. */
    static class Tenant {
        final String key;
        final Map<String, LinkedHashMap<Integer, JsonObject>> collections = new LinkedHashMap<>();

        Tenant(String key) {
            this.key = key;
        }
    }

    /** Single-key wrappers the app's JsonRootName types write around an object. */
    private static final Set<String> ROOTS = new HashSet<>(Arrays.asList("user", "clinic", "customer",
            "customer_doc", "dentist", "device", "config_email_attributes", "paycheck", "phonebook", "tooth_note",
            "treatment", "treatment_procedure", "treatment_arcade", "work_schedules_attributes", "image",
            "cash_flow_item", "account"));
    /** Financial wrappers: {"qtde":..,"payment":{..}} and {"qtde":..,"outgoing":{..}}. */
    private static final Set<String> FINANCIAL_ROOTS = new HashSet<>(Arrays.asList("payment", "outgoing"));
    /** Booleans the app writes as 1/0; kept as true/false. */
    private static final Set<String> BOOLEANS = new HashSet<>(Arrays.asList("have_alerts", "personal", "general",
            "estimate_included", "unify", "multiplied", "locked", "need_validate", "validated", "available", "paid",
            "has_notes", "is_face", "is_general", "required", "approved", "permitted", "rotate"));

    final Map<String, Tenant> tenants = new LinkedHashMap<>();
    final Map<Integer, byte[]> uploads = new LinkedHashMap<>();
    final Map<Integer, String> uploadTypes = new LinkedHashMap<>();
    private int nextId = 1000;

    Store() {
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> tenant : seed.entrySet()) {
            Tenant t = tenant(tenant.getKey());
            for (Map.Entry<String, JsonElement> collection : tenant.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement e : collection.getValue().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    int id = o.get("id").getAsInt();
                    collection(t, collection.getKey()).put(id, o);
                    nextId = Math.max(nextId, id + 1);
                }
            }
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new String(Server.bytes(in), StandardCharsets.UTF_8);
            }
            return new String(Files.readAllBytes(Paths.get("stubs/server/resources/seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // *** Collections

    Tenant tenant(String key) {
        Tenant t = tenants.get(key);
        if (t == null) {
            t = new Tenant(key);
            tenants.put(key, t);
        }
        return t;
    }

    LinkedHashMap<Integer, JsonObject> collection(Tenant t, String path) {
        LinkedHashMap<Integer, JsonObject> c = t.collections.get(path);
        if (c == null) {
            c = new LinkedHashMap<>();
            t.collections.put(path, c);
        }
        return c;
    }

    List<JsonObject> list(Tenant t, String path) {
        LinkedHashMap<Integer, JsonObject> c = t.collections.get(path);
        return c == null ? new ArrayList<JsonObject>() : new ArrayList<>(c.values());
    }

    JsonObject get(Tenant t, String path, Integer id) {
        LinkedHashMap<Integer, JsonObject> c = t.collections.get(path);
        return c == null || id == null ? null : c.get(id);
    }

    /** Stores o under a new id and returns it. */
    JsonObject add(Tenant t, String path, JsonObject o) {
        int id = nextId++;
        o.addProperty("id", id);
        collection(t, path).put(id, o);
        return o;
    }

    int newId() {
        return nextId++;
    }

    /** Paths of the tenant whose last segment is name and which match prefix (a regex, or null). */
    List<String> paths(Tenant t, String prefix, String name) {
        List<String> paths = new ArrayList<>();
        for (String path : t.collections.keySet()) {
            if ((path.equals(name) || path.endsWith("/" + name)) && (prefix == null || path.matches(prefix + ".*"))) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** The path of the collection named name (under prefix) that holds id, or null. */
    String pathOf(Tenant t, String prefix, String name, Integer id) {
        for (String path : paths(t, prefix, name)) {
            if (get(t, path, id) != null) {
                return path;
            }
        }
        return null;
    }

    JsonObject findAny(Tenant t, String name, Integer id) {
        String path = pathOf(t, null, name, id);
        return path == null ? null : get(t, path, id);
    }

    // *** JSON helpers

    /** Drops the root wrappers the app writes and turns its 1/0 Booleans into true/false. */
    static JsonElement clean(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(clean(item));
            }
            return out;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = e.getAsJsonObject();
        if (o.size() == 1) {
            String key = o.keySet().iterator().next();
            if ((ROOTS.contains(key) || FINANCIAL_ROOTS.contains(key)) && o.get(key).isJsonObject()) {
                return clean(o.get(key));
            }
        }
        if (o.size() == 2 && o.has("qtde")) {
            for (String key : FINANCIAL_ROOTS) {
                if (o.has(key) && o.get(key).isJsonObject()) {
                    JsonObject inner = clean(o.get(key)).getAsJsonObject();
                    if (!inner.has("qtde") && !o.get("qtde").isJsonNull()) {
                        inner.add("qtde", o.get("qtde"));
                    }
                    return inner;
                }
            }
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            JsonElement value = clean(entry.getValue());
            if (value != null && BOOLEANS.contains(entry.getKey()) && value.isJsonPrimitive()
                    && value.getAsJsonPrimitive().isNumber()) {
                value = new JsonPrimitive(value.getAsInt() != 0);
            }
            if (value != null) {
                out.add(entry.getKey(), value);
            }
        }
        return out;
    }

    /** The value as text, numbers without a trailing ".0"; null when absent or not a value. */
    static String str(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            return new BigDecimal(p.getAsString()).stripTrailingZeros().toPlainString();
        }
        return p.getAsString();
    }

    static Integer intOf(JsonElement e) {
        String s = str(e);
        try {
            return s == null ? null : new BigDecimal(s).intValueExact();
        } catch (ArithmeticException | NumberFormatException ex) {
            return null;
        }
    }

    static double num(JsonElement e) {
        String s = str(e);
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean bool(JsonElement e) {
        return e != null && e.isJsonPrimitive() && ("true".equals(str(e)) || "1".equals(str(e)));
    }

    static boolean blank(JsonElement e) {
        String s = str(e);
        return s == null || s.trim().isEmpty();
    }

    /** The date part (yyyy-MM-dd) of a stored or queried date, or null. */
    static String day(String date) {
        return date == null || date.length() < 10 ? null : date.substring(0, 10);
    }

    /** Now as the app writes dates: local wall time with a literal 'Z'. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }
}
