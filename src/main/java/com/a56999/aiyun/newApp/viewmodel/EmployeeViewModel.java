/*
 * Builds request maps for adding or updating an employee from a form bean, and sends ID card or
 * driving licence photos for automatic recognition. The submit methods check the bean field by
 * field, showing a toast and returning at the first missing value, then pass the map to
 * EmployeeModel and update uploadNavigator from its callbacks. The recognition methods encode a
 * picture and report through navigator, which they cast to a recognition-specific navigator type.
 * Both navigators are fixed at construction, and each request gets its own anonymous listener, so
 * calls share no request state.
 */
package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;
import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanAutomaticDriverLicense;
import com.a56999.aiyun.Beans.AiYunBeanAutomaticIdCard;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.base.BaseNavigator;
import com.a56999.aiyun.newApp.model.EmployeeModel;

import java.util.HashMap;

public class EmployeeViewModel extends ViewModel {

    /**
     * Receives the loading, success, fail and error states of the add and update submissions only.
     */
    private UploadNavigator uploadNavigator;
    /**
     * Receives recognition results; getAutomaticIdCardInfo casts it to AutomaticInfoNavigator and
     * getAutomaticDriverLicenseInfo to AutomaticDriverLicenseInfoNavigator, so the object passed
     * in must implement whichever of these is used, or the cast throws ClassCastException when a
     * status arrives.
     */
    private BaseNavigator navigator;
    private EmployeeModel model;

    public EmployeeViewModel(BaseNavigator navigator,UploadNavigator uploadNavigator) {
        model = new EmployeeModel();
        this.uploadNavigator = uploadNavigator;
        this.navigator = navigator;
    }


    public void getEmployeeDetailInfo(){

    }

    /**
     * 添加员工
     */

    public void submitAddEmployee(AiYunBeanBusEmployee bean, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null user_id into the text "null" instead of failing, and
        // turns the numeric type fields into strings such as "1".
        map.put("user_id", user_id + "");
        map.put("employee_type", bean.getEmployee_type() + "");
        map.put("upload_type", bean.getUpload_type() + "");
        // Checks run in a fixed order and stop at the first gap, so the user sees one toast at a
        // time: ID photos first, then name and ID number, then licence fields, and the phone
        // number last.
        if (TextUtils.isEmpty(bean.getEmployee_id_original())) {
            ToastUtil.showToast("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(bean.getEmployee_id_back())) {
            ToastUtil.showToast("请上传身份证背面照");
            return;
        }
        // An upload_type of 1 makes the typed name and ID number mandatory; with any other value
        // they may be empty and are then sent as empty strings.
        if (bean.getUpload_type() == 1) {
            if (TextUtils.isEmpty(bean.getEmployee_name())) {
                ToastUtil.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(bean.getEmployee_id_no())) {
                ToastUtil.showToast("请输入身份证号");
                return;
            }
        }
        // Every space is removed, not only those at the ends, so "  A B  " is sent as "AB".
        map.put("employee_name", bean.getEmployee_name() != null && !TextUtils.isEmpty(bean.getEmployee_name()) ? bean.getEmployee_name().trim().replace(" ", "") : "");
        map.put("employee_id_no", bean.getEmployee_id_no() != null && !TextUtils.isEmpty(bean.getEmployee_id_no()) ? bean.getEmployee_id_no().trim().replace(" ", "") : "");
        map.put("employee_id_original", bean.getEmployee_id_original().startsWith("http://") ? bean.getEmployee_id_original() : Utils.getBase64(bean.getEmployee_id_original()));
        map.put("employee_id_back", bean.getEmployee_id_back().startsWith("http://") ? bean.getEmployee_id_back() : Utils.getBase64(bean.getEmployee_id_back()));
        // Only employee_type 1 requires licence photos, and with upload_type 1 also the vehicle
        // class and the three licence dates; class and dates are sent as stored, without trimming.
        if (bean.getEmployee_type() == 1) {
            if (TextUtils.isEmpty(bean.getLicense_original())) {
                ToastUtil.showToast("请上传驾驶证正面照");
                return;
            }
            if (TextUtils.isEmpty(bean.getLicense_duplicate())) {
                ToastUtil.showToast("请上传驾驶证背面照");
                return;
            }
            if (bean.getUpload_type() == 1) {

                if (TextUtils.isEmpty(bean.getAllow_car_mode())) {
                    ToastUtil.showToast("请选择准驾车型");
                    return;
                }
                if (TextUtils.isEmpty(bean.getFirst_license_date())) {
                    ToastUtil.showToast("请选择初次领证日期");
                    return;
                }
                if (TextUtils.isEmpty(bean.getLicense_start_date())) {
                    ToastUtil.showToast("请选择有效期限起日期");
                    return;
                }
                if (TextUtils.isEmpty(bean.getLicense_end_date())) {
                    ToastUtil.showToast("请选择有效期限止日期");
                    return;
                }
            }

            map.put("allow_car_mode", bean.getAllow_car_mode() != null && !TextUtils.isEmpty(bean.getAllow_car_mode()) ? bean.getAllow_car_mode() : "");
            map.put("first_license_date", bean.getFirst_license_date() != null && !TextUtils.isEmpty(bean.getFirst_license_date()) ? bean.getFirst_license_date() : "");
            map.put("license_start_date", bean.getLicense_start_date() != null && !TextUtils.isEmpty(bean.getLicense_start_date()) ? bean.getLicense_start_date() : "");
            map.put("license_end_date", bean.getLicense_end_date() != null && !TextUtils.isEmpty(bean.getLicense_end_date()) ? bean.getLicense_end_date() : "");
            map.put("license_original", bean.getLicense_original().startsWith("http://") ? bean.getLicense_original() : Utils.getBase64(bean.getLicense_original()));
            map.put("license_duplicate", bean.getLicense_duplicate().startsWith("http://") ? bean.getLicense_duplicate() : Utils.getBase64(bean.getLicense_duplicate()));
        } else {
            // Other employee types still send every licence key as an empty string, so the request
            // always carries the same set of keys.
            map.put("license_original", "");
            map.put("license_duplicate", "");
            map.put("allow_car_mode", "");
            map.put("first_license_date", "");
            map.put("license_start_date", "");
            map.put("license_end_date", "");
        }
        // The phone check comes after the images are encoded, so a missing phone number still
        // costs the Base64 work before this return drops the map.
        if (TextUtils.isEmpty(bean.getEmployee_tel())) {
            ToastUtil.showToast("请输入联系电话");
            return;
        }
        // Spaces are stripped as for the name, e.g. "123 456 7890" becomes "1234567890".
        map.put("employee_tel", bean.getEmployee_tel().trim().replace(" ", ""));

        // Only the key set is logged, not the values, so the encoded images and entered details
        // are not written to the log.
        Log.e("TAG", "uploadEmployeeDetailInfo: " + map.keySet());
        // Loading is shown here before the request starts, which is why loadStart below has
        // nothing to do.
        uploadNavigator.showLoadingView();
        model.submitAddEmployee(map, new BaseLoadListener() {
            @Override
            public void loadStatusSuccess(Object data, String msg) {
                uploadNavigator.showSuccessView();
            }

            @Override
            public void loadStatusFail(String msg) {
                // A fail status passes its message on to the view, while loadFailure below drops
                // its message and shows the generic error view.
                uploadNavigator.showFailView(msg);
            }

            @Override
            public void loadFailure(String message) {
                uploadNavigator.showErrorView();
            }

            @Override
            public void loadStart() {

            }

            @Override
            public void loadComplete() {
                // This is the only place a submission's loading view is hidden.
                uploadNavigator.hideLoadingView();

            }
        });
    }
    /**
     * 更新员工
     */
    public void submitUpdateEmployee(AiYunBeanBusEmployee bean, String user_id) {
        // Uses the same validation order, encoding rules and callback handling as
        // submitAddEmployee, so a change to one usually belongs in both.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id + "");
        // The only extra key compared with adding; it is concatenated to a string like user_id, so
        // a null value would be sent as "null".
        map.put("employee_id", bean.getEmployee_id() + "");
        map.put("employee_type", bean.getEmployee_type() + "");
        map.put("upload_type", bean.getUpload_type() + "");
        if (TextUtils.isEmpty(bean.getEmployee_id_original())) {
            ToastUtil.showToast("请上传身份证正面照");
            return;
        }
        if (TextUtils.isEmpty(bean.getEmployee_id_back())) {
            ToastUtil.showToast("请上传身份证背面照");
            return;
        }
        if (bean.getUpload_type()==1){
            if (TextUtils.isEmpty(bean.getEmployee_name())) {
                ToastUtil.showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(bean.getEmployee_id_no())) {
                ToastUtil.showToast("请输入身份证号");
                return;
            }
        }
        map.put("employee_name", bean.getEmployee_name() != null && !TextUtils.isEmpty(bean.getEmployee_name()) ? bean.getEmployee_name().trim().replace(" ", "") : "");
        map.put("employee_id_no", bean.getEmployee_id_no() != null && !TextUtils.isEmpty(bean.getEmployee_id_no()) ? bean.getEmployee_id_no().trim().replace(" ", "") : "");
        map.put("employee_id_original", bean.getEmployee_id_original().startsWith("http://") ? bean.getEmployee_id_original() : Utils.getBase64(bean.getEmployee_id_original()));
        map.put("employee_id_back", bean.getEmployee_id_back().startsWith("http://") ? bean.getEmployee_id_back() : Utils.getBase64(bean.getEmployee_id_back()));
        if (bean.getEmployee_type() == 1) {
            if (TextUtils.isEmpty(bean.getLicense_original())) {
                ToastUtil.showToast("请上传驾驶证正面照");
                return;
            }
            if (TextUtils.isEmpty(bean.getLicense_duplicate())) {
                ToastUtil.showToast("请上传驾驶证背面照");
                return;
            }
            if (bean.getUpload_type()==1){

                if (TextUtils.isEmpty(bean.getAllow_car_mode())){
                    ToastUtil.showToast("请选择准驾车型");
                    return;
                }
                if (TextUtils.isEmpty(bean.getFirst_license_date())){
                    ToastUtil.showToast("请选择初次领证日期");
                    return;
                }
                if (TextUtils.isEmpty(bean.getLicense_start_date())){
                    ToastUtil.showToast("请选择有效期限起日期");
                    return;
                }
                if (TextUtils.isEmpty(bean.getLicense_end_date())){
                    ToastUtil.showToast("请选择有效期限止日期");
                    return;
                }
            }

            map.put("allow_car_mode", bean.getAllow_car_mode() != null && !TextUtils.isEmpty(bean.getAllow_car_mode()) ? bean.getAllow_car_mode() : "");
            map.put("first_license_date", bean.getFirst_license_date() != null && !TextUtils.isEmpty(bean.getFirst_license_date()) ? bean.getFirst_license_date() : "");
            map.put("license_start_date", bean.getLicense_start_date() != null && !TextUtils.isEmpty(bean.getLicense_start_date()) ? bean.getLicense_start_date() : "");
            map.put("license_end_date", bean.getLicense_end_date() != null && !TextUtils.isEmpty(bean.getLicense_end_date()) ? bean.getLicense_end_date() : "");
            map.put("license_original", bean.getLicense_original().startsWith("http://") ? bean.getLicense_original() : Utils.getBase64(bean.getLicense_original()));
            map.put("license_duplicate", bean.getLicense_duplicate().startsWith("http://") ? bean.getLicense_duplicate() : Utils.getBase64(bean.getLicense_duplicate()));
        } else {
            map.put("license_original", "");
            map.put("license_duplicate", "");
            map.put("allow_car_mode", "");
            map.put("first_license_date", "");
            map.put("license_start_date", "");
            map.put("license_end_date", "");
        }

        if (TextUtils.isEmpty(bean.getEmployee_tel())) {
            ToastUtil.showToast("请输入联系电话");
            return;
        }
        map.put("employee_tel", bean.getEmployee_tel().trim().replace(" ", ""));

        Log.e("TAG", "uploadEmployeeDetailInfo: " + map.keySet());
        // As in the add path, loading is shown directly here, so loadStart stays empty.
        uploadNavigator.showLoadingView();
        model.submitUpdateEmployee(map, new BaseLoadListener() {
            @Override
            public void loadStatusSuccess(Object data, String msg) {
                uploadNavigator.showSuccessView();
            }

            @Override
            public void loadStatusFail(String msg) {
                uploadNavigator.showFailView(msg);
            }

            @Override
            public void loadFailure(String message) {
                uploadNavigator.showErrorView();
            }

            @Override
            public void loadStart() {

            }

            @Override
            public void loadComplete() {
                uploadNavigator.hideLoadingView();

            }
        });
    }

    /**
     * 自动识别图片
     */

    public void getAutomaticIdCardInfo(String picPath) {
        Log.e("TAG", "onSuccess: " + picPath);
        HashMap<String, String> map = new HashMap<>();
        // The type value "idcard" is what distinguishes this request from the licence one, which
        // uses the same two keys.
        map.put("type", "idcard");
        map.put("image", Utils.getBase64(picPath));
        model.getAutomaticIdCardInfo(map, new BaseLoadListener<AiYunBeanAutomaticIdCard>() {
            @Override
            public void loadStatusSuccess(AiYunBeanAutomaticIdCard data, String msg) {
                // Both a success and a fail status first restore the content view, then hand the
                // parsed card or the message to the recognition navigator.
                navigator.showContentView();
                ((AutomaticInfoNavigator) navigator).showAutomaticSuccessView(data);
            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((AutomaticInfoNavigator) navigator).showAutomaticFailView(msg);
            }

            // loadFailure shows only the error view and never reaches the recognition-specific
            // callbacks.
            @Override
            public void loadFailure(String message) {
                navigator.showErrorView();
            }

            // Unlike the submit methods, loading here is shown from loadStart, so it appears only
            // if EmployeeModel calls loadStart.
            @Override
            public void loadStart() {
                navigator.showLoadingView();
            }

            @Override
            public void loadComplete() {
                navigator.hideLoadingView();
            }
        });
    }

    /**
     * 自动识驾照
     */

    public void getAutomaticDriverLicenseInfo(String picPath) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "driverLicense");
        map.put("image", Utils.getBase64(picPath));
        // Mirrors getAutomaticIdCardInfo, parsing into AiYunBeanAutomaticDriverLicense and
        // reporting through AutomaticDriverLicenseInfoNavigator.
        model.getAutomaticDriverLicenseInfo(map, new BaseLoadListener<AiYunBeanAutomaticDriverLicense>() {
            @Override
            public void loadStatusSuccess(AiYunBeanAutomaticDriverLicense data, String msg) {
                navigator.showContentView();
                ((AutomaticDriverLicenseInfoNavigator) navigator).showAutomaticDriverLicenseSuccessView(data);
            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((AutomaticDriverLicenseInfoNavigator) navigator).showAutomaticDriverLicenseFailView(msg);
            }

            @Override
            public void loadFailure(String message) {
                navigator.showErrorView();
            }

            @Override
            public void loadStart() {
                navigator.showLoadingView();
            }

            @Override
            public void loadComplete() {
                navigator.hideLoadingView();
            }
        });
    }
}
