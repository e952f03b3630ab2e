// Stand-in for the app's backend: the Version controller (update check and start-up config).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VersionApi {

    /**
     * {lat, lon[, version]}: the installed version is the request's "version" when sent, else the
     * "app_version" setting; an update is offered when the "latest_version" setting is newer.
     */
    public Answer checkVersion(Map<String, String> form) {
        String current = form.containsKey("version") ? form.get("version") : String.valueOf(Store.setting("app_version"));
        String latest = String.valueOf(Store.setting("latest_version"));
        boolean update = compare(latest, current) > 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("need_update", update ? 1 : 0);
        data.put("version_no", latest);
        data.put("url", update ? BackendServer.url("/download/app.apk") : "");
        data.put("content", update ? Store.setting("update_content") : "");
        data.put("is_force", update ? String.valueOf(Store.setting("update_force")) : "0");
        data.put("city_menu", Store.setting("city_menu"));
        data.put("passengerVoice", Store.setting("passenger_voice"));
        data.put("driverVoice", Store.setting("driver_voice"));
        return Answer.ok(data);
    }

    /** {identity, lat, lon, user_id}: the adverts of table "advert" meant for this identity (rows without one are for all). */
    public Answer initConfig(Map<String, String> form) {
        String identity = form.get("identity");
        String userId = form.get("user_id");
        if (userId != null && !userId.isEmpty()) {
            Map<String, Object> seen = new HashMap<>();
            seen.put("lat", form.get("lat"));
            seen.put("lon", form.get("lon"));
            Store.update("user", userId, seen);
        }
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> ad : Store.rows("advert")) {
            if (!ad.containsKey("identity") || String.valueOf(ad.get("identity")).equals(identity)) {
                ads.add(ad);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("advertInfo", ads);
        return Answer.ok(data);
    }

    /** The package behind the update url: text naming the latest version. */
    static byte[] apk() {
        return ("AiYun update " + Store.setting("latest_version") + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** Compares dotted version numbers part by part ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
