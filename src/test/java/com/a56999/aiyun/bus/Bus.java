package com.a56999.aiyun.bus;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

/** Test support for the bus jobs: rows as the other parts of the service leave them. */
final class Bus {
    private Bus() {
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    /** A registered user with this phone; returns the user_id. */
    static String user(String phone) {
        return Store.insert("user", "user_id", row("phone", phone, "password", "123456", "identity", "driver"));
    }

    /** The service's staff pass (1) or refuse (-1) a record waiting in a table. */
    static void audit(String table, String id, int status, String content) {
        Store.update(table, id, row("status", status, "status_content", content));
    }
}
