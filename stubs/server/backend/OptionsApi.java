// Stand-in for the app's backend: the Options controller (choices the operators of the service set up).
package backend;

import java.util.Map;

public class OptionsApi {

    /** Bus types as set under the setting "cars_type" (JSON text [{option_name, option_child:[{option_name}]}]). */
    public Answer getCarsType(Map<String, String> form) {
        Object types = Store.setting("cars_type");
        return Answer.ok(types == null ? "[]" : String.valueOf(types));
    }
}
