// Stand-in for the app's backend: the Message controller.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageApi {

    // --- from i9 ---

    /** {user_id, page}: the user's messages of table "message", newest first, ten a page. */
    public Answer getMessageList(Map<String, String> form) {
        List<Map<String, Object>> mine = Store.find("message", "user_id", form.get("user_id"));
        int page = (int) DriverV2Api.num(form.get("page"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = mine.size() - 1 - page * 10; i >= 0 && out.size() < 10; i--) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", mine.get(i).get("title"));
            m.put("content", mine.get(i).get("content"));
            m.put("add_time", mine.get(i).get("add_time"));
            out.add(m);
        }
        return Answer.ok(out);
    }
}
