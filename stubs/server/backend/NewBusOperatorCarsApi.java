// Stand-in for the app's backend: the NewBusOperatorCars controller (an operator's buses in table "bus_car").
package backend;

import java.util.Map;

public class NewBusOperatorCarsApi {

    static final String[] CAR_FIELDS = {"upload_type", "trans_no", "trans_no_prov", "trans_no_city", "car_owner", "car_plate",
            "car_plate_prov", "car_type", "seats", "issue_date", "verify_end_date", "take_tel", "original_img"};

    /** Stores the bus of the form's user (a new one when carsId is null); it waits for the audit. */
    static String store(Map<String, String> form, String carsId) {
        Map<String, Object> row = NewBusOperatorApi.copy(form, CAR_FIELDS);
        row.put("user_id", form.get("user_id"));
        row.put("status", 0);
        row.put("status_content", "车辆审核中");
        if (carsId == null) {
            return Store.insert("bus_car", "cars_id", row);
        }
        Store.update("bus_car", carsId, row);
        return carsId;
    }

    public Answer addBusCars(Map<String, String> form) {
        if (Store.first("bus_operator", "user_id", form.get("user_id")) == null) {
            return Answer.of(0, "您还未注册成为经营者", null);
        }
        store(form, null);
        return Answer.of(1, "提交成功，请等待审核", null);
    }

    /** {cars_id, ...}: only the owner's bus can change. */
    public Answer updateBusCars(Map<String, String> form) {
        Map<String, Object> car = Store.get("bus_car", form.get("cars_id"));
        if (car == null || !String.valueOf(car.get("user_id")).equals(form.get("user_id"))) {
            return Answer.of(0, "车辆不存在", null);
        }
        store(form, form.get("cars_id"));
        return Answer.of(1, "提交成功，请等待审核", null);
    }

    /** {cars_id}: the bus with its status. */
    public Answer getCarsInfo(Map<String, String> form) {
        Map<String, Object> car = Store.get("bus_car", form.get("cars_id"));
        return car == null ? Answer.of(0, "车辆不存在", null) : Answer.ok(car);
    }
}
