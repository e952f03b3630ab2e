/*
 * Keeps the bus registration form's views and an AiYunBeanBus in step in both directions. From
 * bean to views: setBus, or a field change routed through onFieldChange and onChangeBus, sets bits
 * in mDirtyFlags; executeBindings later takes those bits, calls only the matching getters and
 * pushes the values into the views. From views to bean: the InverseBindingListener fields are
 * attached on a full invalidation and copy edited text or radio state back through the bean's
 * setters. The uploadType flag also picks a hint text and shows or hides seven container rows.
 * Instances come from the static inflate and bind factories, which require the layout's root tag.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.R;

/**
 * Each bit of mDirtyFlags is one reason to refresh. 0x1 means the bean was replaced or changed as
 * a whole. 0x4 through 0x4000 mean one field each: uploadType, original_img, trans_no_prov,
 * trans_no_city, trans_no, car_owner, car_plate_prov, car_plate, car_type, seats, issue_date,
 * verify_end_date and take_tel, in that order. 0x8000 means a full invalidation.
 */
public class ContentBusRegisterCarBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 23 to 32 of the bindings array, for views that need a field but carry
     * no binding expression; slots 0 to 22 hold the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs an R.id with the array index the constructor later casts from, so the
        // index here and the index in the constructor must match.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bus_register_car_hint, 23);
        sViewsWithIds.put(R.id.rg_sex1, 24);
        sViewsWithIds.put(R.id.iv_figure_one, 25);
        sViewsWithIds.put(R.id.iv_figure_two, 26);
        sViewsWithIds.put(R.id.ll_pro, 27);
        sViewsWithIds.put(R.id.ll_pro_plate, 28);
        sViewsWithIds.put(R.id.ll_car_type, 29);
        sViewsWithIds.put(R.id.ll_release_date, 30);
        sViewsWithIds.put(R.id.ll_period_time, 31);
        sViewsWithIds.put(R.id.tv_bus_submit, 32);
    }
    // views
    @NonNull
    public final android.widget.TextView busRegisterCarHint;
    /**
     * Bound both ways to take_tel; typed edits reach the bean through
     * etBusPhoneandroidTextAttrChanged.
     */
    @NonNull
    public final com.a56999.aiyun.Views.PhoneEditText etBusPhone;
    @NonNull
    public final android.widget.EditText etBusPlate;
    @NonNull
    public final android.widget.EditText etBusSeat;
    @NonNull
    public final android.widget.EditText etHouseholdsName;
    @NonNull
    public final android.widget.EditText etTransportCode;
    @NonNull
    public final android.widget.EditText etWord;
    @NonNull
    public final android.widget.ImageView ivFigureOne;
    @NonNull
    public final android.widget.ImageView ivFigureTwo;
    @NonNull
    public final android.widget.ImageView ivPermitTransport;
    @NonNull
    public final android.widget.LinearLayout llCarType;
    @NonNull
    public final android.widget.LinearLayout llPeriodTime;
    @NonNull
    public final android.widget.LinearLayout llPro;
    @NonNull
    public final android.widget.LinearLayout llProPlate;
    @NonNull
    public final android.widget.LinearLayout llReleaseDate;
    /**
     * Root ScrollView at slot 0; kept private because it is only needed here to clear its tag.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * This and the other private LinearLayout containers (slots 5, 9, 11, 14, 16, 18, 20) all take
     * the same visibility from uploadType in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    /**
     * Shows one of two hint strings, chosen by uploadType.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Its checked state mirrors uploadType, while rbQuick shows the opposite value.
     */
    @NonNull
    public final android.widget.RadioButton rbDetailed;
    @NonNull
    public final android.widget.RadioButton rbQuick;
    /**
     * Found only by id and has no binding; the two radio buttons inside it carry the uploadType
     * binding.
     */
    @NonNull
    public final android.widget.RadioGroup rgSex1;
    @NonNull
    public final android.widget.TextView tvBusSubmit;
    @NonNull
    public final android.widget.TextView tvBusType;
    @NonNull
    public final android.widget.TextView tvCarPlateCity;
    @NonNull
    public final android.widget.TextView tvPeriodTime;
    @NonNull
    public final android.widget.TextView tvReleaseDate;
    @NonNull
    public final android.widget.TextView tvTransNoProv;
    // variables
    @Nullable
    private AiYunBeanBus mBus;
    /**
     * Holds whatever is passed as variable id 61 through setVariable.
     */
    @Nullable
    private android.view.View mView;
    // listeners
    private android.databinding.InverseBindingListener etBusPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires when etBusPhone's text changes and copies that text into take_tel. With no bean
        // bound (mBus null) the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of bus.take_tel
            //         is bus.setTake_tel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etBusPhone);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setTake_tel(callbackArg_0)
                bus.setTake_tel(callbackArg_0);
            }
        }
    };
    /**
     * Copies etBusPlate's text into car_plate; skipped while mBus is null.
     */
    private android.databinding.InverseBindingListener etBusPlateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.car_plate
            //         is bus.setCar_plate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etBusPlate);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setCar_plate(callbackArg_0)
                bus.setCar_plate(callbackArg_0);
            }
        }
    };
    /**
     * Copies etBusSeat's text into seats as a String, with no number parsing; skipped while mBus
     * is null.
     */
    private android.databinding.InverseBindingListener etBusSeatandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.seats
            //         is bus.setSeats((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etBusSeat);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setSeats(callbackArg_0)
                bus.setSeats(callbackArg_0);
            }
        }
    };
    /**
     * Copies etHouseholdsName's text into car_owner; skipped while mBus is null.
     */
    private android.databinding.InverseBindingListener etHouseholdsNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.car_owner
            //         is bus.setCar_owner((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etHouseholdsName);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setCar_owner(callbackArg_0)
                bus.setCar_owner(callbackArg_0);
            }
        }
    };
    /**
     * Copies etTransportCode's text into trans_no; skipped while mBus is null.
     */
    private android.databinding.InverseBindingListener etTransportCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.trans_no
            //         is bus.setTrans_no((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etTransportCode);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setTrans_no(callbackArg_0)
                bus.setTrans_no(callbackArg_0);
            }
        }
    };
    /**
     * Copies etWord's text into trans_no_city; skipped while mBus is null.
     */
    private android.databinding.InverseBindingListener etWordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.trans_no_city
            //         is bus.setTrans_no_city((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etWord);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setTrans_no_city(callbackArg_0)
                bus.setTrans_no_city(callbackArg_0);
            }
        }
    };
    /**
     * Writes rbDetailed's checked state straight into uploadType, so checking it sets true and
     * unchecking it sets false.
     */
    private android.databinding.InverseBindingListener rbDetailedandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.uploadType
            //         is bus.setUploadType((boolean) callbackArg_0)
            boolean callbackArg_0 = rbDetailed.isChecked();
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setUploadType(callbackArg_0)
                bus.setUploadType(callbackArg_0);
            }
        }
    };
    /**
     * Writes the negation of rbQuick's state. For example, tapping rbQuick checks it, which stores
     * false, and the same tap unchecks rbDetailed, which also stores false, so both listeners
     * agree.
     */
    private android.databinding.InverseBindingListener rbQuickandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.uploadType
            //         is bus.setUploadType(!callbackArg_0)
            boolean callbackArg_0 = rbQuick.isChecked();
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setUploadType(!callbackArg_0)
                bus.setUploadType(!callbackArg_0);
            }
        }
    };
    /**
     * Copies tvBusType's text into car_type, so text set on this TextView from code also updates
     * the bean.
     */
    private android.databinding.InverseBindingListener tvBusTypeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.car_type
            //         is bus.setCar_type((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvBusType);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setCar_type(callbackArg_0)
                bus.setCar_type(callbackArg_0);
            }
        }
    };
    /**
     * Copies tvCarPlateCity's text into car_plate_prov whenever the TextView's text changes.
     */
    private android.databinding.InverseBindingListener tvCarPlateCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.car_plate_prov
            //         is bus.setCar_plate_prov((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvCarPlateCity);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setCar_plate_prov(callbackArg_0)
                bus.setCar_plate_prov(callbackArg_0);
            }
        }
    };
    /**
     * Copies tvPeriodTime's text into verify_end_date; skipped while mBus is null.
     */
    private android.databinding.InverseBindingListener tvPeriodTimeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.verify_end_date
            //         is bus.setVerify_end_date((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvPeriodTime);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setVerify_end_date(callbackArg_0)
                bus.setVerify_end_date(callbackArg_0);
            }
        }
    };
    /**
     * Copies tvReleaseDate's text into issue_date; skipped while mBus is null.
     */
    private android.databinding.InverseBindingListener tvReleaseDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.issue_date
            //         is bus.setIssue_date((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvReleaseDate);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setIssue_date(callbackArg_0)
                bus.setIssue_date(callbackArg_0);
            }
        }
    };
    /**
     * Copies tvTransNoProv's text into trans_no_prov; skipped while mBus is null.
     */
    private android.databinding.InverseBindingListener tvTransNoProvandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.trans_no_prov
            //         is bus.setTrans_no_prov((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvTransNoProv);
            // bus
            com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            if (busJavaLangObjectNull) {
                // bus.setTrans_no_prov(callbackArg_0)
                bus.setTrans_no_prov(callbackArg_0);
            }
        }
    };

    /**
     * Passes 1 to the base class as the number of observed objects: the bean uses slot 0, which
     * matches updateRegistration(0, ...) in setBus and case 0 in onFieldChange.
     */
    public ContentBusRegisterCarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the 33 views into one array, by tag for bound views and by sViewsWithIds for
        // the rest, so each cast below depends on that index layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.busRegisterCarHint = (android.widget.TextView) bindings[23];
        this.etBusPhone = (com.a56999.aiyun.Views.PhoneEditText) bindings[22];
        // Clears the tag the layout set on each bound view, now that mapBindings has used it to
        // find the view; views found only by id are left as they are.
        this.etBusPhone.setTag(null);
        this.etBusPlate = (android.widget.EditText) bindings[13];
        this.etBusPlate.setTag(null);
        this.etBusSeat = (android.widget.EditText) bindings[17];
        this.etBusSeat.setTag(null);
        this.etHouseholdsName = (android.widget.EditText) bindings[10];
        this.etHouseholdsName.setTag(null);
        this.etTransportCode = (android.widget.EditText) bindings[8];
        this.etTransportCode.setTag(null);
        this.etWord = (android.widget.EditText) bindings[7];
        this.etWord.setTag(null);
        this.ivFigureOne = (android.widget.ImageView) bindings[25];
        this.ivFigureTwo = (android.widget.ImageView) bindings[26];
        this.ivPermitTransport = (android.widget.ImageView) bindings[4];
        this.ivPermitTransport.setTag(null);
        this.llCarType = (android.widget.LinearLayout) bindings[29];
        this.llPeriodTime = (android.widget.LinearLayout) bindings[31];
        this.llPro = (android.widget.LinearLayout) bindings[27];
        this.llProPlate = (android.widget.LinearLayout) bindings[28];
        this.llReleaseDate = (android.widget.LinearLayout) bindings[30];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rbDetailed = (android.widget.RadioButton) bindings[1];
        this.rbDetailed.setTag(null);
        this.rbQuick = (android.widget.RadioButton) bindings[2];
        this.rbQuick.setTag(null);
        this.rgSex1 = (android.widget.RadioGroup) bindings[24];
        this.tvBusSubmit = (android.widget.TextView) bindings[32];
        this.tvBusType = (android.widget.TextView) bindings[15];
        this.tvBusType.setTag(null);
        this.tvCarPlateCity = (android.widget.TextView) bindings[12];
        this.tvCarPlateCity.setTag(null);
        this.tvPeriodTime = (android.widget.TextView) bindings[21];
        this.tvPeriodTime.setTag(null);
        this.tvReleaseDate = (android.widget.TextView) bindings[19];
        this.tvReleaseDate.setTag(null);
        this.tvTransNoProv = (android.widget.TextView) bindings[6];
        this.tvTransNoProv.setTag(null);
        // Ties this binding object to the root view.
        setRootTag(root);
        // Schedules the first full bind so every view gets its value and listener before any bean
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all earlier bits with 0x8000 alone. Every mask tested in
                // executeBindings includes 0x8000, so the next pass refreshes every view and
                // attaches every listener.
                mDirtyFlags = 0x8000L;
        }
        // Asks the base class for a new executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value mDirtyFlags starts with, counts as a
            // pending update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 61 routes to setView and id 2 to setBus; a value of the wrong type fails with a
        // ClassCastException at the cast.
        if (61 == variableId) {
            setView((android.view.View) variable);
        }
        else if (2 == variableId) {
            setBus((com.a56999.aiyun.Beans.AiYunBeanBus) variable);
        }
        else {
            // Unknown ids are ignored and reported back as false so the caller knows nothing was
            // set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; no dirty bit is set and no rebind is requested.
     */
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    @Nullable
    public android.view.View getView() {
        return mView;
    }

    public void setBus(@Nullable AiYunBeanBus Bus) {
        // Moves change observation in slot 0 onto the new bean before it is stored, so later field
        // notifications from it reach onFieldChange; passing null stops observation.
        updateRegistration(0, Bus);
        this.mBus = Bus;
        synchronized(this) {
            // Bit 0x1 is included in every read mask in executeBindings, so replacing the bean
            // re-reads all of its fields.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable id 2 (the bus) changed.
        notifyPropertyChanged(2);
        // Schedules executeBindings to push the new bean's values to the views.
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBus getBus() {
        return mBus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so every other slot returns false and marks nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeBus((com.a56999.aiyun.Beans.AiYunBeanBus) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a bean field id into its dirty bit: field 0 (the whole bean) sets 0x1 and each known
     * field sets its own bit. For example, field 57, uploadType, sets 0x4. Returning true tells
     * the caller something was marked.
     */
    private boolean onChangeBus(com.a56999.aiyun.Beans.AiYunBeanBus Bus, int fieldId) {
        // whole bean
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // uploadType
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // original_img
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // trans_no_prov
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // trans_no_city
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // trans_no
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // car_owner
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // car_plate_prov
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // car_plate
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // car_type
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // seats
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // issue_date
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // verify_end_date
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // take_tel
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // Field ids not listed above change no bits and return false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the bits and resets mDirtyFlags while holding the lock, so a change that arrives
        // during this pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String busCarPlate = null;
        java.lang.String busCarOwner = null;
        // Reads mBus once, so the whole pass works from one bean even if setBus runs at the same
        // time.
        com.a56999.aiyun.Beans.AiYunBeanBus bus = mBus;
        java.lang.String busTransNoProv = null;
        java.lang.String busTransNo = null;
        java.lang.String busSeats = null;
        java.lang.String busIssueDate = null;
        java.lang.String busTakeTel = null;
        java.lang.String busTransNoCity = null;
        java.lang.String busCarType = null;
        // Stays false when mBus is null, which puts the form in quick mode: quick hint, rows GONE
        // and rbQuick checked.
        boolean busUploadType = false;
        java.lang.String busOriginalImg = null;
        java.lang.String busCarPlateProv = null;
        java.lang.String busVerifyEndDate = null;
        java.lang.String MboundView3AndroidStringTxtDetailedUploadTypeHintMboundView3AndroidStringTxtQuickUploadTypeHint = null;
        int MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8 = 0;

        // Every bit set by setBus, onChangeBus or invalidateAll falls inside this mask, so the
        // reads below run whenever any of them has set a bit.
        if ((dirtyFlags & 0xfffdL) != 0) {


                    // Mask 0x8201 is 0x8000 (full invalidation), 0x200 (car_plate) and 0x1 (bean
                    // replaced). For example, a change to car_plate alone gives flags 0x200, and
                    // 0x200 & 0x8201 is non-zero, so this getter runs. The same test at the
                    // setText call below keeps the read and the write in step.
                    if ((dirtyFlags & 0x8201L) != 0) {
                        if (bus != null) {
                            // read bus.car_plate
                            busCarPlate = bus.getCar_plate();
                        }
                    }
                    // Each block below follows the same pattern, with its own field bit plus
                    // 0x8000 and 0x1; a null bean leaves the local value null, which then clears
                    // the view's text.
                    if ((dirtyFlags & 0x8081L) != 0) {
                        if (bus != null) {
                            // read bus.car_owner
                            busCarOwner = bus.getCar_owner();
                        }
                    }
                    if ((dirtyFlags & 0x8011L) != 0) {
                        if (bus != null) {
                            // read bus.trans_no_prov
                            busTransNoProv = bus.getTrans_no_prov();
                        }
                    }
                    if ((dirtyFlags & 0x8041L) != 0) {
                        if (bus != null) {
                            // read bus.trans_no
                            busTransNo = bus.getTrans_no();
                        }
                    }
                    if ((dirtyFlags & 0x8801L) != 0) {
                        if (bus != null) {
                            // read bus.seats
                            busSeats = bus.getSeats();
                        }
                    }
                    if ((dirtyFlags & 0x9001L) != 0) {
                        if (bus != null) {
                            // read bus.issue_date
                            busIssueDate = bus.getIssue_date();
                        }
                    }
                    if ((dirtyFlags & 0xc001L) != 0) {
                        if (bus != null) {
                            // read bus.take_tel
                            busTakeTel = bus.getTake_tel();
                        }
                    }
                    if ((dirtyFlags & 0x8021L) != 0) {
                        if (bus != null) {
                            // read bus.trans_no_city
                            busTransNoCity = bus.getTrans_no_city();
                        }
                    }
                    if ((dirtyFlags & 0x8401L) != 0) {
                        if (bus != null) {
                            // read bus.car_type
                            busCarType = bus.getCar_type();
                        }
                    }
                    // uploadType drives three outputs at once: the mboundView3 hint, one shared
                    // visibility value for the seven containers, and the two radio buttons.
                    if ((dirtyFlags & 0x8005L) != 0) {
                        if (bus != null) {
                            // read bus.uploadType
                            busUploadType = bus.isUploadType();
                        }
                        if((dirtyFlags & 0x8005L) != 0) {
                            if(busUploadType) {
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x40000L;
                            }
                        }


                            // read bus.uploadType ? @string/txt_detailed_upload_type_hint : @string/txt_quick_upload_type_hint
                            MboundView3AndroidStringTxtDetailedUploadTypeHintMboundView3AndroidStringTxtQuickUploadTypeHint = ((busUploadType) ? (mboundView3.getResources().getString(R.string.txt_detailed_upload_type_hint)) : (mboundView3.getResources().getString(R.string.txt_quick_upload_type_hint)));
                        // read bus.uploadType ? View.VISIBLE : View.GONE
                        MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8 = ((busUploadType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    // original_img is read only for the image call; with no bean it stays null.
                    if ((dirtyFlags & 0x8009L) != 0) {
                        if (bus != null) {
                            // read bus.original_img
                            busOriginalImg = bus.getOriginal_img();
                        }
                    }
                    if ((dirtyFlags & 0x8101L) != 0) {
                        if (bus != null) {
                            // read bus.car_plate_prov
                            busCarPlateProv = bus.getCar_plate_prov();
                        }
                    }
                    // Mask 0xa001 is 0x8000, 0x2000 (verify_end_date) and 0x1.
                    if ((dirtyFlags & 0xa001L) != 0) {
                        if (bus != null) {
                            // read bus.verify_end_date
                            busVerifyEndDate = bus.getVerify_end_date();
                        }
                    }
        }
        // batch finished
        if ((dirtyFlags & 0xc001L) != 0) {
            // take_tel is written to etBusPhone under mask 0xc001, the same mask used for the read
            // above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etBusPhone, busTakeTel);
        }
        // The watchers and check listeners are attached only when 0x8000 is set, which happens on
        // invalidateAll and not on single field changes, so they are not re-attached on every
        // update.
        if ((dirtyFlags & 0x8000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBusPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBusPhoneandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBusPlate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBusPlateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBusSeat, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBusSeatandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHouseholdsName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etHouseholdsNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTransportCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTransportCodeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWord, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etWordandroidTextAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbDetailed, null, rbDetailedandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbQuick, null, rbQuickandroidCheckedAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvBusType, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvBusTypeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCarPlateCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCarPlateCityandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPeriodTime, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPeriodTimeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvReleaseDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvReleaseDateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvTransNoProv, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvTransNoProvandroidTextAttrChanged);
        }
        // Each setText below is guarded by the same mask as its getter, so a view is only written
        // in a pass where its value was read.
        if ((dirtyFlags & 0x8201L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etBusPlate, busCarPlate);
        }
        if ((dirtyFlags & 0x8801L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etBusSeat, busSeats);
        }
        if ((dirtyFlags & 0x8081L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etHouseholdsName, busCarOwner);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etTransportCode, busTransNo);
        }
        if ((dirtyFlags & 0x8021L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etWord, busTransNoCity);
        }
        // Runs on a full invalidation, a bean change or an original_img change.
        if ((dirtyFlags & 0x8009L) != 0) {
            // Passes the image value and the company_img1 drawable to the image helper as its
            // arguments.
            com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper.loadImage(this.ivPermitTransport, busOriginalImg, getDrawableFromResource(ivPermitTransport, R.drawable.company_img1));
        }
        // When uploadType is true, the seven containers become VISIBLE and the detailed hint is
        // shown; when it is false they become GONE and the quick hint is shown.
        if ((dirtyFlags & 0x8005L) != 0) {
            this.mboundView11.setVisibility(MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8);
            this.mboundView14.setVisibility(MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8);
            this.mboundView16.setVisibility(MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8);
            this.mboundView18.setVisibility(MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8);
            this.mboundView20.setVisibility(MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, MboundView3AndroidStringTxtDetailedUploadTypeHintMboundView3AndroidStringTxtQuickUploadTypeHint);
            this.mboundView5.setVisibility(MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8);
            this.mboundView9.setVisibility(MboundView11AndroidVisibilityRbQuickCheckedInt81MboundView11AndroidVisibilityInt8);
            // rbDetailed is checked when uploadType is true, and rbQuick when it is false, so
            // exactly one of the two is checked after each pass.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbDetailed, busUploadType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbQuick, (busUploadType) ? (false) : (true));
        }
        if ((dirtyFlags & 0x8401L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusType, busCarType);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarPlateCity, busCarPlateProv);
        }
        // verify_end_date is shown in tvPeriodTime, while issue_date below goes to tvReleaseDate.
        if ((dirtyFlags & 0xa001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriodTime, busVerifyEndDate);
        }
        if ((dirtyFlags & 0x9001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvReleaseDate, busIssueDate);
        }
        // trans_no_prov fills tvTransNoProv, whose own listener writes it back to the same field.
        if ((dirtyFlags & 0x8011L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransNoProv, busTransNoProv);
        }
    }

    @NonNull
    public static ContentBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates content_bus_register_car under root, attaching it when attachToRoot is true.
        return DataBindingUtil.<ContentBusRegisterCarBinding>inflate(inflater, R.layout.content_bus_register_car, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the view is not attached and gets no parent layout
        // parameters, then runs it through bind for the tag check.
        return bind(inflater.inflate(R.layout.content_bus_register_car, null, false), bindingComponent);
    }
    @NonNull
    public static ContentBusRegisterCarBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentBusRegisterCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is exactly the layout's root marker; any other view,
        // including one with no tag, makes this throw a RuntimeException that shows the tag it
        // found.
        if (!"layout/content_bus_register_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Building the binding also schedules its first full bind through invalidateAll.
        return new ContentBusRegisterCarBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
