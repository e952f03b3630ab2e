// Stand-in for the app's backend: the Account controller (money records in table "account_record",
// each {user_id, type trip|share, trans_money (+ earned, - withdrawn), trans_type, content, add_time, subtotal_money}).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {

    static final int PAGE_SIZE = 10;
    static final int WITHDRAWALS_PER_MONTH = 3;

    /** {user_id}: data {total_/(balance)/_cash_money of trip and share}, summed over the records. */
    public Answer getAccountPandect(Map<String, String> form) {
        String userId = form.get("user_id");
        if (Store.get("user", String.valueOf(userId)) == null) {
            return Answer.of(0, "请先登录", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String type : new String[]{"trip", "share"}) {
            BigDecimal earned = BigDecimal.ZERO.setScale(2), withdrawn = BigDecimal.ZERO.setScale(2);
            for (Map<String, Object> r : records(userId, type)) {
                BigDecimal m = money(r);
                if (m.signum() > 0) {
                    earned = earned.add(m);
                } else {
                    withdrawn = withdrawn.subtract(m);
                }
            }
            data.put("total_" + type + "_money", earned.toPlainString());
            data.put(type + "_money", earned.subtract(withdrawn).toPlainString());
            data.put(type + "_cash_money", withdrawn.toPlainString());
        }
        return Answer.ok(data);
    }

    /** {user_id, page (from 0), type}: that page of the type's records, newest first. */
    public Answer getAccountDetail(Map<String, String> form) {
        List<Map<String, Object>> all = records(form.get("user_id"), form.get("type"));
        List<Map<String, Object>> page = new ArrayList<>();
        int start;
        try {
            start = Integer.parseInt(form.get("page")) * PAGE_SIZE;
        } catch (NumberFormatException e) {
            return Answer.of(0, "参数错误", null);
        }
        for (int i = all.size() - 1 - start; i >= 0 && page.size() < PAGE_SIZE; i--) {
            page.add(all.get(i));
        }
        return Answer.ok(page);
    }

    static List<Map<String, Object>> records(String userId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.find("account_record", "user_id", userId)) {
            if (String.valueOf(r.get("type")).equals(type)) {
                out.add(r);
            }
        }
        return out;
    }

    private static BigDecimal money(Map<String, Object> record) {
        return new BigDecimal(String.valueOf(record.get("trans_money"))).setScale(2);
    }

    static BigDecimal balance(String userId, String type) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> r : records(userId, type)) {
            sum = sum.add(money(r));
        }
        return sum;
    }

    /** Withdrawals left this calendar month, over both types. */
    static int remainTimes(String userId) {
        Calendar now = Calendar.getInstance();
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        int used = 0;
        for (Map<String, Object> r : Store.find("account_record", "user_id", userId)) {
            if (money(r).signum() < 0 && Long.parseLong(String.valueOf(r.get("add_time"))) * 1000 >= monthStart.getTimeInMillis()) {
                used++;
            }
        }
        return Math.max(0, WITHDRAWALS_PER_MONTH - used);
    }

    /** Adds a record of the sum (negative for a withdrawal) with the balance after it. */
    static void book(String userId, String type, BigDecimal sum, String transType, String content) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", userId);
        row.put("type", type);
        row.put("trans_money", sum.toPlainString());
        row.put("trans_type", transType);
        row.put("content", content);
        row.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        row.put("subtotal_money", balance(userId, type).add(sum).toPlainString());
        Store.insert("account_record", "record_id", row);
    }
}
