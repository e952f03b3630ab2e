// Stand-in for the app's backend: the Message controller (table "message", rows {user_id, title, content, add_time}).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageApi {

    static final int PAGE_SIZE = 10;

    /** {user_id, page (from 0)}: that page of the user's messages, newest first. */
    public Answer getMessageList(Map<String, String> form) {
        String userId = form.get("user_id");
        if (userId == null || Store.get("user", userId) == null) {
            return Answer.of(0, "请先登录", null);
        }
        int start;
        try {
            start = Integer.parseInt(form.get("page")) * PAGE_SIZE;
        } catch (NumberFormatException e) {
            return Answer.of(0, "参数错误", null);
        }
        List<Map<String, Object>> all = Store.find("message", "user_id", userId);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = all.size() - 1 - start; i >= 0 && page.size() < PAGE_SIZE; i--) {
            page.add(all.get(i));
        }
        return Answer.ok(page);
    }
}
