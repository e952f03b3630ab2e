package com.a56999.aiyun.newApp.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;
import android.util.Log;

import com.a56999.aiyun.Beans.AiYunBeanAutomaticIdCard;
import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.Utils.ToastUtil;
import com.a56999.aiyun.Utils.Utils;
import com.a56999.aiyun.newApp.base.BaseLoadListener;
import com.a56999.aiyun.newApp.base.BaseNavigator;
import com.a56999.aiyun.newApp.model.BusForDriverManagerModel;

import java.util.HashMap;

/**
 * Keeps no per-request state: each call builds its own parameter map and listener, and no method
 * depends on an earlier call having run, so the only shared fields are the navigator and the
 * model.
 */
public class BusForDriverViewModel extends ViewModel {

    /**
     * Stored as the base interface but cast inside the status callbacks to BusForDriverNavigator,
     * BusEmployeesNavigator, BusForDriverRegisterNavigator, BusRegisterCarNavigator or
     * AutomaticInfoNavigator. If the navigator lacks the interface a method needs, a
     * ClassCastException is thrown when that callback runs, not when the request starts.
     */
    private BaseNavigator navigator;
    /**
     * Created once per ViewModel, and every network request in this class goes through it.
     */
    private BusForDriverManagerModel mModel;

    /**
     * There is no no-argument constructor, so the platform's default ViewModel factory cannot
     * create this class; whoever builds it must supply the navigator.
     */
    public BusForDriverViewModel(BaseNavigator navigator) {
        this.navigator = navigator;
        mModel = new BusForDriverManagerModel();
    }

    /**
     * Fetches the operator registration record for userId and picks a screen from its status.
     * Example: status 1 calls showHaveRegisteredView with the record, while status -2 calls
     * showMoreStatusView with the server message instead of the record. Any status other than 0,
     * 1, -1 or -2 leaves only the content view shown.
     */
    public void loadData(String userId) {
        Log.e("BusForDriverViewModel", "loadData: " + userId);
        mModel.getBusDriverManagerInfo(userId, new BaseLoadListener<AiYunBeanBusManager>() {
            @Override
            public void loadStatusSuccess(AiYunBeanBusManager data, String msg) {
                navigator.showContentView();
                // data is read without a null check, so the model must hand over a record whenever
                // it reports loadStatusSuccess.
                if (data.getStatus() == 0) {
                    ((BusForDriverNavigator) navigator).showRegisterIngView(data);
                } else if (data.getStatus() == 1) {
                    ((BusForDriverNavigator) navigator).showHaveRegisteredView(data);
                } else if (data.getStatus() == -1) {
                    ((BusForDriverNavigator) navigator).showRegisterFailedView(data);
                } else if (data.getStatus() == -2) {
                    ((BusForDriverNavigator) navigator).showMoreStatusView(msg);
                }
            }

            // A failed status is answered with showNoRegisterView and the server message. This
            // needs the same BusForDriverNavigator cast as the success branch.
            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((BusForDriverNavigator) navigator).showNoRegisterView(msg);
            }


            // This callback and the two loading callbacks below use only BaseNavigator methods, so
            // they work with any navigator. Only the status callbacks need the narrower interface.
            @Override
            public void loadFailure(String message) {
                navigator.showErrorView();
            }

            // Loading is shown here and hidden in loadComplete. Whether loadComplete follows every
            // outcome depends on the model.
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
     * 获得我的员工信息
     *
     * @param userId
     */
    public void getMyEmployeeInfo(String userId) {
        Log.e("BusForDriverViewModel", "loadData: " + userId);
        // Uses the same status mapping as loadData, but for the caller's own employee record and
        // through BusEmployeesNavigator. There is no -2 branch, so status -2 or any other unlisted
        // value shows only the content view.
        mModel.getMyEmployeeInfo(userId, new BaseLoadListener<AiYunBeanBusEmployee>() {
            @Override
            public void loadStatusSuccess(AiYunBeanBusEmployee data, String msg) {
                navigator.showContentView();
                if (data.getStatus() == 0) {
                    ((BusEmployeesNavigator) navigator).showRegisterIngView(data);
                } else if (data.getStatus() == 1) {
                    ((BusEmployeesNavigator) navigator).showHaveRegisteredView(data);
                } else if (data.getStatus() == -1) {
                    ((BusEmployeesNavigator) navigator).showRegisterFailedView(data);
                }
            }

            @Override
            public void loadStatusFail(String msg) {
                // A failed status maps to showNoEntryView, which receives the server message.
                navigator.showContentView();
                ((BusEmployeesNavigator) navigator).showNoEntryView(msg);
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

    /**
     * 验证车主信息
     *
     * @param beanBusManager
     */
    public void checkManagerInfo(AiYunBeanBusManager beanBusManager, String userId) {
        // user_id, operator_type and upload_type are put into the map before validation. If a
        // check fails, the map is dropped and nothing is sent. The int types become decimal
        // strings, for example 1 becomes "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("operator_type", beanBusManager.getOperator_type() + "");
        params.put("upload_type", beanBusManager.getUpload_type() + "");
        // Checks run in a fixed order and stop at the first gap. The order is the front, back and
        // handheld ID photos, then name and ID number when upload_type is 1, then the licence
        // photo and company fields when operator_type is 1. So each attempt shows at most one
        // toast.
        if (TextUtils.isEmpty(beanBusManager.getId_card_front())) {
            ToastUtil.showToast("请上传身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(beanBusManager.getId_card_back())) {
            ToastUtil.showToast("请上传身份证背面照");
            return;
        }

        if (TextUtils.isEmpty(beanBusManager.getId_card_face())) {
            ToastUtil.showToast("请上传手持身份证正面照");
            return;
        }

        // For upload_type 1 the typed name and ID number are required, and here they are sent as
        // entered, without the space stripping done in uploadBusManager.
        if (beanBusManager.getUpload_type() == 1) {
            if (TextUtils.isEmpty(beanBusManager.getOperator_name())) {
                ToastUtil.showToast("请输入姓名");
                return;
            }

            if (TextUtils.isEmpty(beanBusManager.getOperator_id_no())) {
                ToastUtil.showToast("请输入身份证号码");
                return;
            }
            params.put("operator_name", beanBusManager.getOperator_name());
            params.put("operator_id_no", beanBusManager.getOperator_id_no());
        } else {
            // Any other upload_type still sends both keys, as empty strings, so the request always
            // has the same key set.
            params.put("operator_name", "");
            params.put("operator_id_no", "");
        }


        // Company fields apply only to operator_type 1. The licence photo is required whatever the
        // upload_type, while name and credit code are required only when upload_type is also 1.
        // Example: operator_type 1 with upload_type 2 needs only company_img and sends
        // company_name and company_no empty. Any other operator_type sends all three company keys
        // empty.
        if (beanBusManager.getOperator_type() == 1) {
            if (TextUtils.isEmpty(beanBusManager.getCompany_img())) {
                ToastUtil.showToast("请上传企业营业执照照");
                return;
            }
            if (beanBusManager.getUpload_type() == 1) {
                if (TextUtils.isEmpty(beanBusManager.getCompany_name())) {
                    ToastUtil.showToast("请输入企业名称");
                    return;
                }

                if (TextUtils.isEmpty(beanBusManager.getCompany_no())) {
                    ToastUtil.showToast("请输入企业统一社会信用代码");
                    return;
                }
                params.put("company_name", beanBusManager.getCompany_name());
                params.put("company_no", beanBusManager.getCompany_no());
            } else {
                params.put("company_name", "");
                params.put("company_no", "");
            }

            params.put("company_img", beanBusManager.getCompany_img().startsWith("http://") ? beanBusManager.getCompany_img() : Utils.getBase64(beanBusManager.getCompany_img()));
        } else {
            params.put("company_name", "");
            params.put("company_no", "");
            params.put("company_img", "");
        }

        // The three ID photos are converted only after every check has passed, so no conversion
        // work is done when validation fails. The empty checks at the top also ensure startsWith
        // is never called on null here.
        params.put("id_card_front", beanBusManager.getId_card_front().startsWith("http://") ? beanBusManager.getId_card_front() : Utils.getBase64(beanBusManager.getId_card_front()));
        params.put("id_card_back", beanBusManager.getId_card_back().startsWith("http://") ? beanBusManager.getId_card_back() : Utils.getBase64(beanBusManager.getId_card_back()));
        params.put("id_card_face", beanBusManager.getId_card_face().startsWith("http://") ? beanBusManager.getId_card_face() : Utils.getBase64(beanBusManager.getId_card_face()));
        // A successful status shows showAbleRegisterView on the register navigator, and a failed
        // status shows showEnableRegisterView with the server message. registerBusManager,
        // uploadBusManager, addBusCars and updateBusCars use the same pair.
        mModel.checkManagerInfo(params, new BaseLoadListener<Object>() {
            @Override
            public void loadStatusSuccess(Object data, String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showAbleRegisterView();
            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showEnableRegisterView(msg);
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

    /**
     * 实名认证
     *
     * @param beanBusManager
     * @param userId
     * @param busInfo
     */
    public void registerBusManager(AiYunBeanBusManager beanBusManager, String userId, AiYunBeanBus busInfo) {
        // Sends operator identity and vehicle data in one request. Only the vehicle fields from
        // busInfo are validated here. The operator's photos and company fields are read without
        // the checks made in checkManagerInfo, so the caller must pass a manager record with
        // non-null ID photos. For operator_type 1, company_img must also be non-null, and so must
        // company_name and company_no when upload_type is 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("operator_type", beanBusManager.getOperator_type() + "");
        params.put("upload_type", beanBusManager.getUpload_type() + "");
        // Two upload types travel together: upload_type comes from the manager record and
        // upload_bus_type from busInfo. The vehicle branch below follows busInfo's value only.
        params.put("upload_bus_type", busInfo.getUpload_type() + "");
        // The permit photo is required for every upload type and is checked before any typed
        // vehicle field.
        if (TextUtils.isEmpty(busInfo.getOriginal_img())) {
            ToastUtil.showToast("请上传经营许可证证件照");
            return;
        }

        // When busInfo's upload_type is 1, ten typed fields must be filled, checked from the
        // transport permit province through to the inspection date. The first empty one shows its
        // toast and aborts the request.
        if (busInfo.getUpload_type() == 1) {

            if (TextUtils.isEmpty(busInfo.getTrans_no_prov())) {
                ToastUtil.showToast("请选择运输证编号省份简称");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getTrans_no_city())) {
                ToastUtil.showToast("请选择运输证编号市简称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getTrans_no())) {
                ToastUtil.showToast("请填写运输证编号");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_owner())) {
                ToastUtil.showToast("请输入业户名称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_plate_prov())) {
                ToastUtil.showToast("请选择车牌号省份简称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_plate())) {
                ToastUtil.showToast("请输入车牌号");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_type())) {
                ToastUtil.showToast("请选择车辆类型");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getSeats())) {
                ToastUtil.showToast("请输入座位数");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getIssue_date())) {
                ToastUtil.showToast("请选择发证日期");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getVerify_end_date())) {
                ToastUtil.showToast("请选择最近已年检时间");
                return;
            }

            params.put("trans_no", busInfo.getTrans_no());
            params.put("trans_no_prov", busInfo.getTrans_no_prov());
            params.put("trans_no_city", busInfo.getTrans_no_city());
            params.put("car_owner", busInfo.getCar_owner());
            // The plate is trimmed and every space inside it is removed, so " AB 123 " becomes
            // "AB123". The other vehicle fields are sent as entered.
            params.put("car_plate", busInfo.getCar_plate().trim().replace(" ", ""));
            params.put("car_plate_prov", busInfo.getCar_plate_prov());
            params.put("car_type", busInfo.getCar_type());
            params.put("seats", busInfo.getSeats() + "");
            params.put("issue_date", busInfo.getIssue_date());
            params.put("verify_end_date", busInfo.getVerify_end_date());
        } else {
            // Other upload types send all ten vehicle keys as empty strings, so the key set
            // matches the typed case.
            params.put("trans_no", "");
            params.put("trans_no_prov", "");
            params.put("trans_no_city", "");
            params.put("car_owner", "");
            params.put("car_plate", "");
            params.put("car_plate_prov", "");
            params.put("car_type", "");
            params.put("seats", "");
            params.put("issue_date", "");
            params.put("verify_end_date", "");
        }

        // The contact phone is optional. Null or empty becomes "", and any other value loses
        // surrounding whitespace and inner spaces, like the plate.
        if (TextUtils.isEmpty(busInfo.getTake_tel())) {
            params.put("take_tel", "");
        } else {
            params.put("take_tel", busInfo.getTake_tel().trim().replace(" ", ""));
        }

        // Operator name and ID number are optional in this method. Null or empty becomes "", and
        // any other value is trimmed with its inner spaces removed.
        params.put("operator_name", beanBusManager.getOperator_name() != null && !TextUtils.isEmpty(beanBusManager.getOperator_name()) ? beanBusManager.getOperator_name().trim().replace(" ", "") : "");
        params.put("operator_id_no", beanBusManager.getOperator_id_no() != null && !TextUtils.isEmpty(beanBusManager.getOperator_id_no()) ? beanBusManager.getOperator_id_no().trim().replace(" ", "") : "");
        params.put("id_card_front", beanBusManager.getId_card_front().startsWith("http://") ? beanBusManager.getId_card_front() : Utils.getBase64(beanBusManager.getId_card_front()));
        params.put("id_card_back", beanBusManager.getId_card_back().startsWith("http://") ? beanBusManager.getId_card_back() : Utils.getBase64(beanBusManager.getId_card_back()));
        params.put("id_card_face", beanBusManager.getId_card_face().startsWith("http://") ? beanBusManager.getId_card_face() : Utils.getBase64(beanBusManager.getId_card_face()));
        // Company name and code are trimmed and stripped of spaces only when operator_type is 1
        // and upload_type is 1. Every other combination sends them empty, and company_img is sent
        // only for operator_type 1.
        if (beanBusManager.getOperator_type() == 1) {
            if (beanBusManager.getUpload_type() == 1) {
                params.put("company_name", beanBusManager.getCompany_name().trim().replace(" ", ""));
                params.put("company_no", beanBusManager.getCompany_no().trim().replace(" ", ""));
            } else {
                params.put("company_name", "");
                params.put("company_no", "");
            }
            params.put("company_img", beanBusManager.getCompany_img().startsWith("http://") ? beanBusManager.getCompany_img() : Utils.getBase64(beanBusManager.getCompany_img()));
        } else {
            params.put("company_name", "");
            params.put("company_no", "");
            params.put("company_img", "");
        }

        // The permit image is added last. Because of the check at the top, it is known to be
        // non-empty when startsWith runs.
        params.put("original_img", busInfo.getOriginal_img().startsWith("http://") ? busInfo.getOriginal_img() : Utils.getBase64(busInfo.getOriginal_img()));
        Log.e("TAG", "registerBusManager1: " + beanBusManager.getOperator_type());
        // The callbacks match checkManagerInfo's, so the screen cannot tell from the callback
        // alone which of the register requests finished.
        mModel.registerBusManager(params, new BaseLoadListener<Object>() {
            @Override
            public void loadStatusSuccess(Object data, String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showAbleRegisterView();

            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showEnableRegisterView(msg);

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

    /*
     * 实名认证
     *
     * @param beanBusManager
     * @param userId
     * */
    public void uploadBusManager(AiYunBeanBusManager beanBusManager, String userId) {
        // Submits operator identity on its own, with the same checks in the same order as
        // checkManagerInfo. Unlike checkManagerInfo, it removes spaces from text fields and sends
        // the request through mModel.uploadBusManager.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("operator_type", beanBusManager.getOperator_type() + "");
        params.put("upload_type", beanBusManager.getUpload_type() + "");

        if (TextUtils.isEmpty(beanBusManager.getId_card_front())) {
            ToastUtil.showToast("请上传身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(beanBusManager.getId_card_back())) {
            ToastUtil.showToast("请上传身份证背面照");
            return;
        }

        if (TextUtils.isEmpty(beanBusManager.getId_card_face())) {
            ToastUtil.showToast("请上传手持身份证正面照");
            return;
        }

        // Name and ID number are required only for upload_type 1. Because the puts below sit
        // outside this block, they are still sent for any upload_type when the record holds them.
        if (beanBusManager.getUpload_type() == 1) {
            if (TextUtils.isEmpty(beanBusManager.getOperator_name())) {
                ToastUtil.showToast("请输入姓名");
                return;
            }

            if (TextUtils.isEmpty(beanBusManager.getOperator_id_no())) {
                ToastUtil.showToast("请输入身份证号码");
                return;
            }
        }

        // Example: an ID number entered as "12 34 56" is sent as "123456", and a null name is sent
        // as "".
        params.put("operator_name", beanBusManager.getOperator_name() != null && !TextUtils.isEmpty(beanBusManager.getOperator_name()) ? beanBusManager.getOperator_name().trim().replace(" ", "") : "");
        params.put("operator_id_no", beanBusManager.getOperator_id_no() != null && !TextUtils.isEmpty(beanBusManager.getOperator_id_no()) ? beanBusManager.getOperator_id_no().trim().replace(" ", "") : "");


        // The company rules match checkManagerInfo, except that company_name and company_no are
        // trimmed and stripped of inner spaces before sending.
        if (beanBusManager.getOperator_type() == 1) {
            if (TextUtils.isEmpty(beanBusManager.getCompany_img())) {
                ToastUtil.showToast("请上传企业营业执照照");
                return;
            }

            if (beanBusManager.getUpload_type() == 1) {

                if (TextUtils.isEmpty(beanBusManager.getCompany_name())) {
                    ToastUtil.showToast("请输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(beanBusManager.getCompany_no())) {
                    ToastUtil.showToast("请输入企业统一社会信用代码");
                    return;
                }
                params.put("company_name", beanBusManager.getCompany_name().trim().replace(" ", ""));
                params.put("company_no", beanBusManager.getCompany_no().trim().replace(" ", ""));
            } else {
                params.put("company_name", "");
                params.put("company_no", "");
            }
            params.put("company_img", beanBusManager.getCompany_img().startsWith("http://") ? beanBusManager.getCompany_img() : Utils.getBase64(beanBusManager.getCompany_img()));
        } else {
            params.put("company_name", "");
            params.put("company_no", "");
            params.put("company_img", "");
        }

        // These are reached only after every check, including the company checks, has passed, so
        // each ID photo is known to be non-empty.
        params.put("id_card_front", beanBusManager.getId_card_front().startsWith("http://") ? beanBusManager.getId_card_front() : Utils.getBase64(beanBusManager.getId_card_front()));
        params.put("id_card_back", beanBusManager.getId_card_back().startsWith("http://") ? beanBusManager.getId_card_back() : Utils.getBase64(beanBusManager.getId_card_back()));
        params.put("id_card_face", beanBusManager.getId_card_face().startsWith("http://") ? beanBusManager.getId_card_face() : Utils.getBase64(beanBusManager.getId_card_face()));

        Log.e("TAG", "uploadBusManager: " + beanBusManager.getUpload_type());

        // As with the other register calls, success shows showAbleRegisterView and a failed status
        // shows showEnableRegisterView with the message.
        mModel.uploadBusManager(params, new BaseLoadListener<Object>() {
            @Override
            public void loadStatusSuccess(Object data, String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showAbleRegisterView();

            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showEnableRegisterView(msg);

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

    /**
     * 添加车辆信息
     *
     * @param userId
     * @param busInfo
     */
    public void addBusCars(String userId, AiYunBeanBus busInfo) {
        // Registers a new vehicle for userId, using the same vehicle checks, empty-string defaults
        // and space stripping as registerBusManager, with no operator or company fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("upload_type", busInfo.getUpload_type() + "");
        if (TextUtils.isEmpty(busInfo.getOriginal_img())) {
            ToastUtil.showToast("请上传经营许可证证件照");
            return;
        }
        // Keyed on busInfo's own upload_type, which is also the value sent as upload_type in this
        // request.
        if (busInfo.getUpload_type() == 1) {
            if (TextUtils.isEmpty(busInfo.getTrans_no_prov())) {
                ToastUtil.showToast("请选择运输证编号省份简称");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getTrans_no_city())) {
                ToastUtil.showToast("请选择运输证编号市简称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getTrans_no())) {
                ToastUtil.showToast("请填写运输证编号");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_owner())) {
                ToastUtil.showToast("请输入业户名称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_plate_prov())) {
                ToastUtil.showToast("请选择车牌号省份简称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_plate())) {
                ToastUtil.showToast("请输入车牌号");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_type())) {
                ToastUtil.showToast("请选择车辆类型");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getSeats())) {
                ToastUtil.showToast("请输入座位数");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getIssue_date())) {
                ToastUtil.showToast("请选择发证日期");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getVerify_end_date())) {
                ToastUtil.showToast("请选择最近已年检时间");
                return;
            }
            params.put("trans_no", busInfo.getTrans_no());
            params.put("trans_no_prov", busInfo.getTrans_no_prov());
            params.put("trans_no_city", busInfo.getTrans_no_city());
            params.put("car_owner", busInfo.getCar_owner());
            params.put("car_plate", busInfo.getCar_plate().trim().replace(" ", ""));
            params.put("car_plate_prov", busInfo.getCar_plate_prov());
            params.put("car_type", busInfo.getCar_type());
            params.put("seats", busInfo.getSeats() + "");
            params.put("issue_date", busInfo.getIssue_date());
            params.put("verify_end_date", busInfo.getVerify_end_date());
        } else {
            params.put("trans_no", "");
            params.put("trans_no_prov", "");
            params.put("trans_no_city", "");
            params.put("car_owner", "");
            params.put("car_plate", "");
            params.put("car_plate_prov", "");
            params.put("car_type", "");
            params.put("seats", "");
            params.put("issue_date", "");
            params.put("verify_end_date", "");
        }
        // The phone is optional here too; a non-empty value is trimmed and its inner spaces are
        // removed.
        if (TextUtils.isEmpty(busInfo.getTake_tel())) {
            params.put("take_tel", "");
        } else {
            params.put("take_tel", busInfo.getTake_tel().trim().replace(" ", ""));
        }

        // original_img was checked non-empty at the top, so startsWith is never reached with null.
        params.put("original_img", busInfo.getOriginal_img().startsWith("http://") ? busInfo.getOriginal_img() : Utils.getBase64(busInfo.getOriginal_img()));

        Log.e("TAG", "addBusCars: " + params.keySet());

        // Uses the same register navigator callbacks as the operator requests, so the screen needs
        // BusForDriverRegisterNavigator.
        mModel.addBusCars(params, new BaseLoadListener<Object>() {
            @Override
            public void loadStatusSuccess(Object data, String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showAbleRegisterView();

            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showEnableRegisterView(msg);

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

    /**
     * 修改车辆信息
     *
     * @param userId
     * @param busInfo
     */
    public void updateBusCars(String userId, AiYunBeanBus busInfo) {
        // Works like addBusCars, except that it adds cars_id to identify the vehicle and sends the
        // request through mModel.updateBusCars.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // cars_id is turned into its string form before validation, so 42 is sent as "42". It is
        // discarded with the rest of the map if a check fails.
        params.put("cars_id", busInfo.getCars_id() + "");
        params.put("upload_type", busInfo.getUpload_type() + "");
        if (TextUtils.isEmpty(busInfo.getOriginal_img())) {
            ToastUtil.showToast("请上传经营许可证证件照");
            return;
        }
        if (busInfo.getUpload_type() == 1) {
            if (TextUtils.isEmpty(busInfo.getTrans_no_prov())) {
                ToastUtil.showToast("请选择运输证编号省份简称");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getTrans_no_city())) {
                ToastUtil.showToast("请选择运输证编号市简称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getTrans_no())) {
                ToastUtil.showToast("请填写运输证编号");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_owner())) {
                ToastUtil.showToast("请输入业户名称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_plate_prov())) {
                ToastUtil.showToast("请选择车牌号省份简称");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_plate())) {
                ToastUtil.showToast("请输入车牌号");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getCar_type())) {
                ToastUtil.showToast("请选择车辆类型");
                return;
            }

            if (TextUtils.isEmpty(busInfo.getSeats())) {
                ToastUtil.showToast("请输入座位数");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getIssue_date())) {
                ToastUtil.showToast("请选择发证日期");
                return;
            }
            if (TextUtils.isEmpty(busInfo.getVerify_end_date())) {
                ToastUtil.showToast("请选择最近已年检时间");
                return;
            }

            params.put("trans_no", busInfo.getTrans_no());
            params.put("trans_no_prov", busInfo.getTrans_no_prov());
            params.put("trans_no_city", busInfo.getTrans_no_city());
            params.put("car_owner", busInfo.getCar_owner());
            params.put("car_plate", busInfo.getCar_plate().trim().replace(" ", ""));
            params.put("car_plate_prov", busInfo.getCar_plate_prov());
            params.put("car_type", busInfo.getCar_type());
            params.put("seats", busInfo.getSeats() + "");
            params.put("issue_date", busInfo.getIssue_date());
            params.put("verify_end_date", busInfo.getVerify_end_date());
        } else {
            params.put("trans_no", "");
            params.put("trans_no_prov", "");
            params.put("trans_no_city", "");
            params.put("car_owner", "");
            params.put("car_plate", "");
            params.put("car_plate_prov", "");
            params.put("car_type", "");
            params.put("seats", "");
            params.put("issue_date", "");
            params.put("verify_end_date", "");
        }
        if (TextUtils.isEmpty(busInfo.getTake_tel())) {
            params.put("take_tel", "");
        } else {
            params.put("take_tel", busInfo.getTake_tel().trim().replace(" ", ""));
        }

        params.put("original_img", busInfo.getOriginal_img().startsWith("http://") ? busInfo.getOriginal_img() : Utils.getBase64(busInfo.getOriginal_img()));

        Log.e("TAG", "updateBusCars: " + params.keySet());

        // Update results use the same pair of register views as adding, so success and failure
        // look alike for both.
        mModel.updateBusCars(params, new BaseLoadListener<Object>() {
            @Override
            public void loadStatusSuccess(Object data, String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showAbleRegisterView();

            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((BusForDriverRegisterNavigator) navigator).showEnableRegisterView(msg);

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

    /**
     * Loads one vehicle by id and maps its status through BusRegisterCarNavigator. Status 0 calls
     * showRegisterIngView, 1 calls showHaveRegisteredView and -1 calls showRegisterFailedView. Any
     * other value shows only the content view.
     */
    public void getBusInfo(int cars_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cars_id", cars_id + "");

        mModel.getBusInfo(params, new BaseLoadListener<AiYunBeanBus>() {
            @Override
            public void loadStatusSuccess(AiYunBeanBus data, String msg) {
                navigator.showContentView();
                if (data.getStatus() == 0) {
                    ((BusRegisterCarNavigator) navigator).showRegisterIngView(data);
                } else if (data.getStatus() == 1) {
                    ((BusRegisterCarNavigator) navigator).showHaveRegisteredView(data);
                } else if (data.getStatus() == -1) {
                    ((BusRegisterCarNavigator) navigator).showRegisterFailedView(data);
                }
            }

            @Override
            public void loadStatusFail(String msg) {
                // The not-registered view here takes no argument, so the server message is
                // dropped, unlike in the other lookups.
                navigator.showContentView();
                ((BusRegisterCarNavigator) navigator).showNoRegisterView();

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

    /**
     * Loads a given employee by id and uses the same BusEmployeesNavigator mapping as
     * getMyEmployeeInfo. Only the request differs: a map keyed employee_id instead of a user id.
     */
    public void getEmployeeInfo(int employee_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("employee_id", employee_id + "");
        Log.e("TAG", "onSuccess: " + employee_id);
        mModel.getEmployeeInfo(params, new BaseLoadListener<AiYunBeanBusEmployee>() {
            @Override
            public void loadStatusSuccess(AiYunBeanBusEmployee data, String msg) {
                navigator.showContentView();
                if (data.getStatus() == 0) {
                    ((BusEmployeesNavigator) navigator).showRegisterIngView(data);
                } else if (data.getStatus() == 1) {
                    ((BusEmployeesNavigator) navigator).showHaveRegisteredView(data);
                } else if (data.getStatus() == -1) {
                    ((BusEmployeesNavigator) navigator).showRegisterFailedView(data);
                }
            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((BusEmployeesNavigator) navigator).showNoEntryView(msg);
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

    /**
     * Sends an image for automatic ID card reading. On success the parsed record goes to
     * showAutomaticSuccessView; on a failed status the message goes to showAutomaticFailView. The
     * navigator must be an AutomaticInfoNavigator.
     */
    public void getAutomaticIdCardInfo(String path) {

        HashMap<String, String> params = new HashMap<>();
        // The type value is a fixed literal, so this method can only request ID card reading.
        params.put("type", "idcard");
        params.put("image", Utils.getBase64(path));
        mModel.getAutomaticIdCardInfo(params, new BaseLoadListener<AiYunBeanAutomaticIdCard>() {
            @Override
            public void loadStatusSuccess(AiYunBeanAutomaticIdCard data, String msg) {
                navigator.showContentView();
                ((AutomaticInfoNavigator) navigator).showAutomaticSuccessView(data);
            }

            @Override
            public void loadStatusFail(String msg) {
                navigator.showContentView();
                ((AutomaticInfoNavigator) navigator).showAutomaticFailView(msg);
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
