/*
 * Maps Android data binding inputs onto the app's binding classes. A layout resource id selects
 * the binding class whose static bind attaches to an inflated view. A layout tag string is turned
 * back into a layout resource id, and a numeric binding-variable id is turned into its name.
 * getLayoutId returns the same R.layout constants that getDataBinder switches on, so a tag
 * resolved by one can be handed to the other. Input that matches nothing yields null from
 * getDataBinder and convertBrIdToString and 0 from getLayoutId, and the only shared data is the
 * static name table in InnerBrLookup.
 */
package android.databinding;

import android.view.View;

import com.a56999.aiyun.R;
import com.a56999.aiyun.databinding.ActivityAuditBusBinding;
import com.a56999.aiyun.databinding.ActivityAuditBusOperatorBinding;
import com.a56999.aiyun.databinding.ActivityAuditEmployeesBinding;
import com.a56999.aiyun.databinding.ActivityBaseBinding;
import com.a56999.aiyun.databinding.ActivityBusDriverShiftManagerBinding;
import com.a56999.aiyun.databinding.ActivityBusManagerBinding;
import com.a56999.aiyun.databinding.ActivityBusOperatorRegisterBinding;
import com.a56999.aiyun.databinding.ActivityBusRegisterCarBinding;
import com.a56999.aiyun.databinding.ActivityEmployeesRegisterBinding;
import com.a56999.aiyun.databinding.ActivitySelectBusInfoBinding;
import com.a56999.aiyun.databinding.ActivitySelectInfoBinding;
import com.a56999.aiyun.databinding.ActivityShiftMatchDetailsBinding;
import com.a56999.aiyun.databinding.ActivityShiftRegisterBinding;
import com.a56999.aiyun.databinding.BusDriverShiftListItemBinding;
import com.a56999.aiyun.databinding.ContentAuditBusOperatorBinding;
import com.a56999.aiyun.databinding.ContentAuditEmployeeBinding;
import com.a56999.aiyun.databinding.ContentBusOperatorRegisterBinding;
import com.a56999.aiyun.databinding.ContentBusRegisterBinding;
import com.a56999.aiyun.databinding.ContentBusRegisterCarBinding;
import com.a56999.aiyun.databinding.ContentEmployeesRegisterBinding;
import com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding;
import com.a56999.aiyun.databinding.ContentShiftRegisterBinding;
import com.a56999.aiyun.databinding.FragmentBaseBinding;
import com.a56999.aiyun.databinding.FragmentBusForDriverV2Binding;
import com.a56999.aiyun.databinding.FragmentBusInfoManagerBinding;
import com.a56999.aiyun.databinding.FragmentEmployeesInfoManagerBinding;
import com.a56999.aiyun.databinding.FragmentOperatorInfoManagerBinding;
import com.a56999.aiyun.databinding.FragmentShiftInfoManagerBinding;
import com.a56999.aiyun.databinding.ManagerCarListItemBinding;
import com.a56999.aiyun.databinding.ManagerEmployessListItemBinding;
import com.a56999.aiyun.databinding.ManagerShiftBusDetailItemBinding;
import com.a56999.aiyun.databinding.ManagerShiftEmployeeDetailItemBinding;
import com.a56999.aiyun.databinding.ManagerShiftEmployeeItemBinding;
import com.a56999.aiyun.databinding.ManagerShiftListItemBinding;
import com.a56999.aiyun.databinding.ManagerShiftPointItemBinding;
import com.a56999.aiyun.databinding.ShiftMatchPassengerItem1Binding;
import com.a56999.aiyun.databinding.SpinnerItemBinding;

/**
 * Package-private with a public no-argument constructor; each method reads only its arguments and
 * static data, so one instance can serve any number of lookups.
 */
class DataBinderMapper {
	final static int TARGET_MIN_SDK = 15; // 生成代码时，项目配置的 minSdkVersion
	
	public DataBinderMapper() {
	}
	
	/**
	 * Chooses the binding class by exact layout id and delegates to its static bind, passing the
	 * view and component through unchanged. Each case returns at once, so no layout falls through
	 * into the next. An id with no case, including 0 from a failed getLayoutId lookup, leaves the
	 * switch and reaches the null return. A layout must have a case here and a matching tag case
	 * in getLayoutId to be reachable both by id and by tag.
	 */
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		// Java requires every case label to be a compile-time constant, so this switch depends on
		// the R.layout fields being final constants in this module.
		switch(layoutId) {
				case R.layout.activity_audit_bus:
					return ActivityAuditBusBinding.bind(view, bindingComponent);
				case R.layout.activity_audit_bus_operator:
					return ActivityAuditBusOperatorBinding.bind(view, bindingComponent);
				case R.layout.activity_audit_employees:
					return ActivityAuditEmployeesBinding.bind(view, bindingComponent);
				case R.layout.activity_base:
					return ActivityBaseBinding.bind(view, bindingComponent);
				case R.layout.activity_bus_driver_shift_manager:
					return ActivityBusDriverShiftManagerBinding.bind(view, bindingComponent);
				case R.layout.activity_bus_manager:
					return ActivityBusManagerBinding.bind(view, bindingComponent);
				case R.layout.activity_bus_operator_register:
					return ActivityBusOperatorRegisterBinding.bind(view, bindingComponent);
				case R.layout.activity_bus_register_car:
					return ActivityBusRegisterCarBinding.bind(view, bindingComponent);
				case R.layout.activity_employees_register:
					return ActivityEmployeesRegisterBinding.bind(view, bindingComponent);
				case R.layout.activity_select_bus_info:
					return ActivitySelectBusInfoBinding.bind(view, bindingComponent);
				case R.layout.activity_select_info:
					return ActivitySelectInfoBinding.bind(view, bindingComponent);
				case R.layout.activity_shift_match_details:
					return ActivityShiftMatchDetailsBinding.bind(view, bindingComponent);
				case R.layout.activity_shift_register:
					return ActivityShiftRegisterBinding.bind(view, bindingComponent);
				case R.layout.bus_driver_shift_list_item:
					return BusDriverShiftListItemBinding.bind(view, bindingComponent);
				case R.layout.content_audit_bus_operator:
					return ContentAuditBusOperatorBinding.bind(view, bindingComponent);
				case R.layout.content_audit_employee:
					return ContentAuditEmployeeBinding.bind(view, bindingComponent);
				case R.layout.content_bus_operator_register:
					return ContentBusOperatorRegisterBinding.bind(view, bindingComponent);
				case R.layout.content_bus_register:
					return ContentBusRegisterBinding.bind(view, bindingComponent);
				case R.layout.content_bus_register_car:
					return ContentBusRegisterCarBinding.bind(view, bindingComponent);
				case R.layout.content_employees_register:
					return ContentEmployeesRegisterBinding.bind(view, bindingComponent);
				case R.layout.content_manager_employee_info:
					return ContentManagerEmployeeInfoBinding.bind(view, bindingComponent);
				case R.layout.content_shift_register:
					return ContentShiftRegisterBinding.bind(view, bindingComponent);
				case R.layout.fragment_base:
					return FragmentBaseBinding.bind(view, bindingComponent);
				case R.layout.fragment_bus_for_driver_v2:
					return FragmentBusForDriverV2Binding.bind(view, bindingComponent);
				case R.layout.fragment_bus_info_manager:
					return FragmentBusInfoManagerBinding.bind(view, bindingComponent);
				case R.layout.fragment_employees_info_manager:
					return FragmentEmployeesInfoManagerBinding.bind(view, bindingComponent);
				case R.layout.fragment_operator_info_manager:
					return FragmentOperatorInfoManagerBinding.bind(view, bindingComponent);
				case R.layout.fragment_shift_info_manager:
					return FragmentShiftInfoManagerBinding.bind(view, bindingComponent);
				case R.layout.manager_car_list_item:
					return ManagerCarListItemBinding.bind(view, bindingComponent);
				case R.layout.manager_employess_list_item:
					return ManagerEmployessListItemBinding.bind(view, bindingComponent);
				case R.layout.manager_shift_bus_detail_item:
					return ManagerShiftBusDetailItemBinding.bind(view, bindingComponent);
				case R.layout.manager_shift_employee__detail_item:
					return ManagerShiftEmployeeDetailItemBinding.bind(view, bindingComponent);
				case R.layout.manager_shift_employee_item:
					return ManagerShiftEmployeeItemBinding.bind(view, bindingComponent);
				case R.layout.manager_shift_list_item:
					return ManagerShiftListItemBinding.bind(view, bindingComponent);
				case R.layout.manager_shift_point_item:
					return ManagerShiftPointItemBinding.bind(view, bindingComponent);
				case R.layout.shift_match_passenger_item1:
					return ShiftMatchPassengerItem1Binding.bind(view, bindingComponent);
				case R.layout.spinner_item:
					return SpinnerItemBinding.bind(view, bindingComponent);
		}
		// Reached for any id without a case; callers receive null rather than an exception and
		// must check the result before use.
		return null;
	}
	/**
	 * The overload for an array of views has no mapping of its own and returns null for every
	 * layout id and view array, so only the single-view overload yields bindings.
	 */
	ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
		return null;
	}
	
	/**
	 * Resolves a layout tag of the form layout/<name>_0 to its resource id in two stages. The
	 * string's hashCode picks a case, then equals confirms the full text, because distinct strings
	 * can share a hash. A tag whose hash matches but whose text differs breaks out of its case
	 * and, like a hash with no case, ends at return 0. For example, "layout/spinner_item_0" lands
	 * in the case labelled 515901551, passes equals and yields R.layout.spinner_item, while
	 * "layout/spinner_item_1" matches no string and yields 0.
	 */
	int getLayoutId(String tag) {
		// Answering a null tag with 0 here keeps the hashCode call below from throwing
		// NullPointerException.
		if (tag == null) {
			return 0;
		}
		// String.hashCode is fixed by the Java specification, so these int labels hold on any
		// runtime; changing a tag string here requires recomputing its label to match.
		final int code = tag.hashCode();
		switch(code) {
			// Labels run in ascending numeric order, which has no effect on matching; only each
			// label's pairing with its own string matters.
			case -2125905885: {
				if(tag.equals("layout/content_audit_bus_operator_0")) {
					return R.layout.content_audit_bus_operator;
				}
				// The break leaves the switch, so a mismatched tag cannot fall into the next
				// case's check and is sent to the final return 0.
				break;
			}
			case -2077248066: {
				if(tag.equals("layout/content_bus_register_0")) {
					return R.layout.content_bus_register;
				}
				break;
			}
			case -2000001275: {
				if(tag.equals("layout/fragment_bus_for_driver_v2_0")) {
					return R.layout.fragment_bus_for_driver_v2;
				}
				break;
			}
			case -1748104178: {
				if(tag.equals("layout/content_audit_employee_0")) {
					return R.layout.content_audit_employee;
				}
				break;
			}
			case -1524835466: {
				if(tag.equals("layout/activity_select_bus_info_0")) {
					return R.layout.activity_select_bus_info;
				}
				break;
			}
			case -1455588249: {
				if(tag.equals("layout/activity_audit_employees_0")) {
					return R.layout.activity_audit_employees;
				}
				break;
			}
			case -1445969103: {
				if(tag.equals("layout/fragment_employees_info_manager_0")) {
					return R.layout.fragment_employees_info_manager;
				}
				break;
			}
			case -1300519380: {
				if(tag.equals("layout/fragment_base_0")) {
					return R.layout.fragment_base;
				}
				break;
			}
			case -1252713996: {
				if(tag.equals("layout/activity_bus_driver_shift_manager_0")) {
					return R.layout.activity_bus_driver_shift_manager;
				}
				break;
			}
			case -1170975146: {
				if(tag.equals("layout/fragment_bus_info_manager_0")) {
					return R.layout.fragment_bus_info_manager;
				}
				break;
			}
			case -1147774969: {
				if(tag.equals("layout/manager_shift_point_item_0")) {
					return R.layout.manager_shift_point_item;
				}
				break;
			}
			case -1140846493: {
				if(tag.equals("layout/manager_car_list_item_0")) {
					return R.layout.manager_car_list_item;
				}
				break;
			}
			case -1138221671: {
				if(tag.equals("layout/activity_employees_register_0")) {
					return R.layout.activity_employees_register;
				}
				break;
			}
			case -814081087: {
				if(tag.equals("layout/manager_shift_employee_item_0")) {
					return R.layout.manager_shift_employee_item;
				}
				break;
			}
			case -759141805: {
				if(tag.equals("layout/content_manager_employee_info_0")) {
					return R.layout.content_manager_employee_info;
				}
				break;
			}
			case -658561773: {
				if(tag.equals("layout/content_bus_register_car_0")) {
					return R.layout.content_bus_register_car;
				}
				break;
			}
			case -570797611: {
				if(tag.equals("layout/bus_driver_shift_list_item_0")) {
					return R.layout.bus_driver_shift_list_item;
				}
				break;
			}
			case -512578727: {
				if(tag.equals("layout/content_employees_register_0")) {
					return R.layout.content_employees_register;
				}
				break;
			}
			case -455022575: {
				if(tag.equals("layout/activity_shift_match_details_0")) {
					return R.layout.activity_shift_match_details;
				}
				break;
			}
			case -407842412: {
				if(tag.equals("layout/fragment_shift_info_manager_0")) {
					return R.layout.fragment_shift_info_manager;
				}
				break;
			}
			case -100217348: {
				if(tag.equals("layout/activity_shift_register_0")) {
					return R.layout.activity_shift_register;
				}
				break;
			}
			case 109121677: {
				if(tag.equals("layout/activity_base_0")) {
					return R.layout.activity_base;
				}
				break;
			}
			case 138296252: {
				if(tag.equals("layout/content_shift_register_0")) {
					return R.layout.content_shift_register;
				}
				break;
			}
			case 213134382: {
				if(tag.equals("layout/shift_match_passenger_item1_0")) {
					return R.layout.shift_match_passenger_item1;
				}
				break;
			}
			case 347550501: {
				if(tag.equals("layout/content_bus_operator_register_0")) {
					return R.layout.content_bus_operator_register;
				}
				break;
			}
			case 389675654: {
				if(tag.equals("layout/manager_employess_list_item_0")) {
					return R.layout.manager_employess_list_item;
				}
				break;
			}
			case 515901551: {
				if(tag.equals("layout/spinner_item_0")) {
					return R.layout.spinner_item;
				}
				break;
			}
			case 640350320: {
				if(tag.equals("layout/manager_shift_employee__detail_item_0")) {
					return R.layout.manager_shift_employee__detail_item;
				}
				break;
			}
			case 807745566: {
				if(tag.equals("layout/fragment_operator_info_manager_0")) {
					return R.layout.fragment_operator_info_manager;
				}
				break;
			}
			case 1028727138: {
				if(tag.equals("layout/activity_audit_bus_0")) {
					return R.layout.activity_audit_bus;
				}
				break;
			}
			case 1193830615: {
				if(tag.equals("layout/activity_select_info_0")) {
					return R.layout.activity_select_info;
				}
				break;
			}
			case 1213049297: {
				if(tag.equals("layout/manager_shift_list_item_0")) {
					return R.layout.manager_shift_list_item;
				}
				break;
			}
			case 1252506175: {
				if(tag.equals("layout/manager_shift_bus_detail_item_0")) {
					return R.layout.manager_shift_bus_detail_item;
				}
				break;
			}
			case 1543418467: {
				if(tag.equals("layout/activity_audit_bus_operator_0")) {
					return R.layout.activity_audit_bus_operator;
				}
				break;
			}
			case 1686189172: {
				if(tag.equals("layout/activity_bus_manager_0")) {
					return R.layout.activity_bus_manager;
				}
				break;
			}
			case 1976670437: {
				if(tag.equals("layout/activity_bus_operator_register_0")) {
					return R.layout.activity_bus_operator_register;
				}
				break;
			}
			case 2058102611: {
				if(tag.equals("layout/activity_bus_register_car_0")) {
					return R.layout.activity_bus_register_car;
				}
				break;
			}
		}
		// 0 is never a valid Android resource id, so it serves as the not-found result for null,
		// unknown and mismatched tags alike.
		return 0;
	}
	
	/**
	 * Maps a binding-variable id to its name by direct array indexing, so the id is simply the
	 * position in sKeys: 0 gives "_all", 2 gives "bus" and 61 gives "view".
	 */
	String convertBrIdToString(int id) {
		// Guards both ends of the array: a negative id, or one at or past the length, such as 62
		// for this 62-entry table, returns null instead of throwing
		// ArrayIndexOutOfBoundsException.
		if (id < 0 || id >= InnerBrLookup.sKeys.length) {
			return null;
		}
		return InnerBrLookup.sKeys[id];
	}
	
	/**
	 * Nested holder class: under Java class-initialization rules, sKeys is built the first time
	 * convertBrIdToString touches InnerBrLookup, not when DataBinderMapper itself loads.
	 */
	private static class InnerBrLookup {
		/**
		 * Entries are in ascending character order, with uppercase letters sorting before
		 * underscore, so employeeType precedes employee_id_back. Because the index is the id,
		 * inserting, removing or reordering an entry changes the name returned for every id after
		 * it.
		 */
		static String[] sKeys = new String[] {
			"_all"
			,"allow_car_mode"
			,"bus"
			,"car_color"
			,"car_owner"
			,"car_plate"
			,"car_plate_prov"
			,"car_type"
			,"cars_id"
			,"company_img"
			,"employee"
			,"employeeType"
			,"employee_id_back"
			,"employee_id_no"
			,"employee_id_original"
			,"employee_name"
			,"employee_tel"
			,"employee_type"
			,"end_city"
			,"end_district"
			,"end_lat"
			,"end_lon"
			,"end_name"
			,"end_province"
			,"first_license_date"
			,"follow_user"
			,"id_card_back"
			,"id_card_face"
			,"id_card_front"
			,"issue_date"
			,"license_duplicate"
			,"license_end_date"
			,"license_original"
			,"license_start_date"
			,"manager"
			,"name"
			,"operatorType"
			,"operator_id_no"
			,"operator_name"
			,"original_img"
			,"pass_point"
			,"point"
			,"seats"
			,"setout_time"
			,"shift"
			,"shiftInfo"
			,"start_city"
			,"start_district"
			,"start_lat"
			,"start_lon"
			,"start_name"
			,"start_province"
			,"take_tel"
			,"trans_no"
			,"trans_no_city"
			,"trans_no_prov"
			,"tripOrder"
			,"uploadType"
			,"user_id"
			,"utils"
			,"verify_end_date"
			,"view"
		};
	}
}
