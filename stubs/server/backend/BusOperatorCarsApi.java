// Stand-in for the app's backend: the BusOperatorCars controller (lists over table "bus_car").
package backend;

import java.util.List;
import java.util.Map;

public class BusOperatorCarsApi {

    /** {user_id}: all the operator's buses with their audit status. */
    public Answer getCarsList(Map<String, String> form) {
        return Answer.ok(Store.find("bus_car", "user_id", form.get("user_id")));
    }

    /** {user_id}: the operator's buses that passed the audit, to pick for a shift. */
    public Answer busesList(Map<String, String> form) {
        List<Map<String, Object>> cars = Store.find("bus_car", "user_id", form.get("user_id"));
        cars.removeIf(car -> !"1".equals(String.valueOf(car.get("status"))));
        return Answer.ok(cars);
    }
}
