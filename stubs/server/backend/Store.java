// Stand-in for the app's backend: the in-memory state shared by all controllers.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tables of rows (row id -> map of fields) plus settings and per-table id sequences. It
 * keeps in memory what the app sends; rows handed out are copies, changes go through put/update.
 */
public final class Store {

    private static final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    private static final Map<String, Object> settings = new HashMap<>();
    private static final Map<String, Long> sequences = new HashMap<>();

    static {
        reset();
    }

    private Store() {
    }

    /** Clears all tables and sequences and puts the settings back to their start values. */
    public static synchronized void reset() {
        tables.clear();
        sequences.clear();
        settings.clear();
        settings.put("app_version", "1.0");
        settings.put("latest_version", "1.0");
        settings.put("update_content", "");
        settings.put("update_force", "0");
        settings.put("city_menu", "[{\"txt\":\"顺风车\", \"type\":\"FREERIDE\"},{\"txt\":\"快车\", \"type\":\"EXPRESS\"},"
                + "{\"txt\":\"出租车\", \"type\":\"TAXI\"},{\"txt\":\"客运大巴\", \"type\":\"BUS\"}]");
        settings.put("passenger_voice", "欢迎使用爱运宝");
        settings.put("driver_voice", "欢迎使用爱运宝");
    }

    public static synchronized Object setting(String key) {
        return settings.get(key);
    }

    public static synchronized void setSetting(String key, Object value) {
        settings.put(key, value);
    }

    /** Next id of a table: "1", "2", ... */
    public static synchronized String nextId(String table) {
        Long n = sequences.get(table);
        n = n == null ? 1L : n + 1;
        sequences.put(table, n);
        return String.valueOf(n);
    }

    /** Stores a copy of the row under the id, replacing any row there. */
    public static synchronized void put(String table, String id, Map<String, Object> row) {
        Map<String, Map<String, Object>> t = tables.get(table);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(table, t);
        }
        t.put(id, new LinkedHashMap<>(row));
    }

    /** Stores the row under a new id, which is also put in the row under idField; returns the id. */
    public static synchronized String insert(String table, String idField, Map<String, Object> row) {
        String id = nextId(table);
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.put(idField, id);
        put(table, id, copy);
        return id;
    }

    /** Merges the changes into the row; returns the new row, or null when there is none. */
    public static synchronized Map<String, Object> update(String table, String id, Map<String, Object> changes) {
        Map<String, Object> row = tables.containsKey(table) ? tables.get(table).get(id) : null;
        if (row == null) {
            return null;
        }
        row.putAll(changes);
        return new LinkedHashMap<>(row);
    }

    public static synchronized Map<String, Object> get(String table, String id) {
        Map<String, Object> row = tables.containsKey(table) ? tables.get(table).get(id) : null;
        return row == null ? null : new LinkedHashMap<>(row);
    }

    public static synchronized Map<String, Object> remove(String table, String id) {
        return tables.containsKey(table) ? tables.get(table).remove(id) : null;
    }

    /** All rows of a table in insertion order. */
    public static synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (tables.containsKey(table)) {
            for (Map<String, Object> row : tables.get(table).values()) {
                out.add(new LinkedHashMap<>(row));
            }
        }
        return out;
    }

    /** Rows whose field equals the value (compared as text). */
    public static synchronized List<Map<String, Object>> find(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            Object v = row.get(field);
            if (v != null && value != null && String.valueOf(v).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public static synchronized Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> found = find(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
