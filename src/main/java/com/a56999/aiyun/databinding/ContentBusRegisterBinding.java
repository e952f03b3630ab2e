/*
 * Binds one AiYunBeanBus record to a scroll form of vehicle registration details, audit hints, a
 * permit image and a submit button. setBus, or setVariable with id 2, registers the bean for
 * change callbacks, marks dirty bits and schedules a rebind. onChangeBus maps each changed bean
 * field to its own bit in mDirtyFlags. executeBindings snapshots and clears those bits, reads only
 * the bean fields whose bits are set, derives the status-dependent texts, colours and visibility,
 * and writes them to the views. Construction must go through bind or inflate, which check the root
 * tag before mapping the 23 tagged views.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper;

/**
 * Every dirty mask tested in executeBindings combines bit 0x4000 (full invalidate), bit 0x1 (a new
 * bus object) and at most one field bit. Any of the three therefore refreshes the matching view.
 */
public class ContentBusRegisterBinding extends android.databinding.ViewDataBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings finds all 23 views through their
     * layout tags alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The seven private LinearLayout rows take one shared visibility value, VISIBLE only when
     * bus.upload_type == 1. They are never set one by one.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Receives bus.original_img through DataBindingAdapterHelper.loadImage, with the company_img1
     * drawable passed alongside it.
     */
    @NonNull
    public final android.widget.ImageView ivPermitTransport;
    @NonNull
    public final android.widget.TextView tvAuditOperatorHintText;
    @NonNull
    public final android.widget.TextView tvAuditOperatorStatusHintText;
    @NonNull
    public final android.widget.TextView tvBusPhone;
    @NonNull
    public final android.widget.TextView tvBusPlate;
    @NonNull
    public final android.widget.TextView tvBusSeat;
    @NonNull
    public final android.widget.TextView tvBusSubmit;
    @NonNull
    public final android.widget.TextView tvBusType;
    @NonNull
    public final android.widget.TextView tvCarPlateCity;
    @NonNull
    public final android.widget.TextView tvHouseholdsName;
    @NonNull
    public final android.widget.TextView tvPeriodTime;
    @NonNull
    public final android.widget.TextView tvReleaseDate;
    @NonNull
    public final android.widget.TextView tvTransNoProv;
    @NonNull
    public final android.widget.TextView tvTransportCode;
    @NonNull
    public final android.widget.TextView tvWord;
    // variables
    @Nullable
    private com.a56999.aiyun.Beans.AiYunBeanBus mBus;
    /**
     * Only stored and returned by getView. Setting it marks no dirty bit and requests no rebind.
     */
    @Nullable
    private android.view.View mView;
    /**
     * The all-ones start value is overwritten by invalidateAll in the constructor, which leaves
     * 0x4000. Reads and writes happen under synchronized(this), because change callbacks may
     * arrive while a rebind is running.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Views come from mapBindings by their tag index, e.g. index 3 is the permit ImageView and
     * index 22 the submit TextView. Each view's tag is then cleared, and a first full bind is
     * scheduled.
     */
    public ContentBusRegisterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, reserves one observable slot, index 0, which setBus later fills
        // with the bean.
        super(bindingComponent, root, 1);
        // 23 is the number of tagged views, indices 0 to 22. An index beyond it would fail at the
        // cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.ivPermitTransport = (android.widget.ImageView) bindings[3];
        // The layout tag used for lookup is cleared so that it does not remain on the view after
        // binding.
        this.ivPermitTransport.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvAuditOperatorHintText = (android.widget.TextView) bindings[1];
        this.tvAuditOperatorHintText.setTag(null);
        this.tvAuditOperatorStatusHintText = (android.widget.TextView) bindings[2];
        this.tvAuditOperatorStatusHintText.setTag(null);
        this.tvBusPhone = (android.widget.TextView) bindings[21];
        this.tvBusPhone.setTag(null);
        this.tvBusPlate = (android.widget.TextView) bindings[12];
        this.tvBusPlate.setTag(null);
        this.tvBusSeat = (android.widget.TextView) bindings[16];
        this.tvBusSeat.setTag(null);
        this.tvBusSubmit = (android.widget.TextView) bindings[22];
        this.tvBusSubmit.setTag(null);
        this.tvBusType = (android.widget.TextView) bindings[14];
        this.tvBusType.setTag(null);
        this.tvCarPlateCity = (android.widget.TextView) bindings[11];
        this.tvCarPlateCity.setTag(null);
        this.tvHouseholdsName = (android.widget.TextView) bindings[9];
        this.tvHouseholdsName.setTag(null);
        this.tvPeriodTime = (android.widget.TextView) bindings[20];
        this.tvPeriodTime.setTag(null);
        this.tvReleaseDate = (android.widget.TextView) bindings[18];
        this.tvReleaseDate.setTag(null);
        this.tvTransNoProv = (android.widget.TextView) bindings[5];
        this.tvTransNoProv.setTag(null);
        this.tvTransportCode = (android.widget.TextView) bindings[7];
        this.tvTransportCode.setTag(null);
        this.tvWord = (android.widget.TextView) bindings[6];
        this.tvWord.setTag(null);
        // Links the root view to this binding so the library can find the binding again from the
        // view.
        setRootTag(root);
        // This runs last so that every final view field is assigned before a rebind can touch it.
        invalidateAll();
    }

    /**
     * Only bit 0x4000 is set here, yet every mask in executeBindings includes 0x4000, so all views
     * are refreshed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Any bit left in mDirtyFlags, field-level or full, counts as a pending rebind until
     * executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for unknown ids so a caller can tell the variable was not taken. A value of
     * the wrong type for id 61 or 2 fails at the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 61: view
        if (61 == variableId) {
            setView((android.view.View) variable);
        }
        // 2: bus
        else if (2 == variableId) {
            setBus((com.a56999.aiyun.Beans.AiYunBeanBus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No dirty bit is set, so a new value is not reflected in any view.
     */
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }
    @Nullable
    public android.view.View getView() {
        return mView;
    }

    /**
     * Passing null is accepted. executeBindings then leaves every text null, keeps status and
     * upload_type at 0, and so shows the pending-audit state with the detail rows hidden.
     */
    public void setBus(@Nullable com.a56999.aiyun.Beans.AiYunBeanBus Bus) {
        // Moves the change listener in slot 0 from the previous bean to this one, so onFieldChange
        // fires only for the current bean.
        updateRegistration(0, Bus);
        this.mBus = Bus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its property with id 2, the bus, changed.
        notifyPropertyChanged(2);
        // Schedules executeBindings instead of binding at once, so several setter calls made in a
        // row collapse into one pass.
        super.requestRebind();
    }
    @Nullable
    public com.a56999.aiyun.Beans.AiYunBeanBus getBus() {
        return mBus;
    }

    /**
     * Slot 0, the bus, is the only registered slot. Callbacks for any other slot are reported as
     * not handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBus((com.a56999.aiyun.Beans.AiYunBeanBus) object, fieldId);
        }
        return false;
    }
    /**
     * Each fieldId sets one bit, e.g. car_plate (5) sets 0x100, which later refreshes only
     * tvBusPlate. fieldId 0 signals that the whole bean changed and sets 0x1, which passes every
     * mask. Ids not listed, such as status or upload_type, return false and mark nothing.
     */
    private boolean onChangeBus(com.a56999.aiyun.Beans.AiYunBeanBus Bus, int fieldId) {
        // bus
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // bus.original_img
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // bus.trans_no_prov
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // bus.trans_no_city
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // bus.trans_no
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // bus.car_owner
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // bus.car_plate_prov
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // bus.car_plate
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // bus.car_type
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // bus.seats
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // bus.issue_date
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // bus.verify_end_date
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // bus.take_tel
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x4000 come from callers. Bits from 0x8000 up to 0x100000000 are derived within
     * this pass from the status and upload_type values, and select which resource strings to load.
     * The pass never reads a field whose bit is clear, and a null bus leaves the texts null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during the writes
        // below sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the bus is null: status 0 and upload_type 0 give the
        // pending-audit state with the detail rows hidden.
        int uploadTypeVisibility = 0;
        java.lang.String busCarPlate = null;
        boolean statusIsMinusOne = false;
        java.lang.String defaultStatusHintText = null;
        java.lang.String busCarOwner = null;
        boolean statusIsOne = false;
        java.lang.String busTransNoProv = null;
        java.lang.String busStatusContent = null;
        com.a56999.aiyun.Beans.AiYunBeanBus busVar = mBus;
        int submitBackgroundColor = 0;
        boolean submitEnabled = false;
        java.lang.String busTransNo = null;
        java.lang.String busSeats = null;
        int submitVisibility = 0;
        int busStatus = 0;
        java.lang.String busIssueDate = null;
        java.lang.String auditHintText = null;
        java.lang.String busTakeTel = null;
        java.lang.String auditStatusHintText = null;
        java.lang.String submitText = null;
        java.lang.String pendingOrFailedHintText = null;
        boolean statusIsZero = false;
        java.lang.String busTransNoCity = null;
        java.lang.String busCarType = null;
        int busUploadType = 0;
        java.lang.String busOriginalImg = null;
        java.lang.String busCarPlateProv = null;
        java.lang.String busVerifyEndDate = null;

        // 0x7ffd covers bits 0 and 2 through 14, every bit onChangeBus or invalidateAll can set.
        // When none is set, all reads are skipped.
        if ((dirtyFlags & 0x7ffdL) != 0) {
                // The same mask, 0x4101, guards the tvBusPlate write below, so a value is read
                // exactly when it will be written.
                if ((dirtyFlags & 0x4101L) != 0) {
                        if (busVar != null) {
                                // read bus.car_plate
                                busCarPlate = busVar.getCar_plate();
                        }
                }
                if ((dirtyFlags & 0x4041L) != 0) {
                        if (busVar != null) {
                                // read bus.car_owner
                                busCarOwner = busVar.getCar_owner();
                        }
                }
                if ((dirtyFlags & 0x4009L) != 0) {
                        if (busVar != null) {
                                // read bus.trans_no_prov
                                busTransNoProv = busVar.getTrans_no_prov();
                        }
                }
                if ((dirtyFlags & 0x4021L) != 0) {
                        if (busVar != null) {
                                // read bus.trans_no
                                busTransNo = busVar.getTrans_no();
                        }
                }
                if ((dirtyFlags & 0x4401L) != 0) {
                        if (busVar != null) {
                                // read bus.seats
                                busSeats = busVar.getSeats();
                        }
                }
                // Status and upload_type have no field bits of their own. They are re-read only on
                // a new bean or full invalidate, so a change of status alone does not refresh the
                // audit views.
                if ((dirtyFlags & 0x4001L) != 0) {
                        if (busVar != null) {
                                // read bus.status
                                busStatus = busVar.getStatus();
                                // read bus.upload_type
                                busUploadType = busVar.getUpload_type();
                        }

                        // read bus.status == -1
                        statusIsMinusOne = (busStatus) == (-1);
                        // read bus.status == 1
                        statusIsOne = (busStatus) == (1);
                        // read bus.status == 0
                        statusIsZero = (busStatus) == (0);
                        // read bus.upload_type == 1
                        boolean uploadTypeIsOne = (busUploadType) == (1);

                        // Status -1 sets bits 0x100000, 0x400000 and 0x10000000, where 0x10000000
                        // later causes status_content to be read. Any other status sets 0x8000000
                        // instead, which later selects the default status hint.
                        if((dirtyFlags & 0x4001L) != 0) {
                                if(statusIsMinusOne) {
                                        dirtyFlags |= 0x100000L;
                                        dirtyFlags |= 0x400000L;
                                        dirtyFlags |= 0x10000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000L;
                                        dirtyFlags |= 0x200000L;
                                        dirtyFlags |= 0x8000000L;
                                }
                        }
                        // Status 1 sets 0x1000000 and 0x4000000. Any other status sets 0x2000000,
                        // which later loads the pending-or-failed hint.
                        if((dirtyFlags & 0x4001L) != 0) {
                                if(statusIsOne) {
                                        dirtyFlags |= 0x1000000L;
                                        dirtyFlags |= 0x4000000L;
                                }
                                else {
                                        dirtyFlags |= 0x800000L;
                                        dirtyFlags |= 0x2000000L;
                                }
                        }
                        // Runs only after the status != -1 branch has set 0x8000000. Status 0 then
                        // adds 0x40000, and any other value adds 0x20000.
                        if((dirtyFlags & 0x8000000L) != 0) {
                                if(statusIsZero) {
                                        dirtyFlags |= 0x40000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000L;
                                }
                        }
                        if((dirtyFlags & 0x4001L) != 0) {
                                if(statusIsZero) {
                                        dirtyFlags |= 0x40000000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000000L;
                                }
                        }
                        // Only for status != 1. For example status -1 has statusIsZero false, so
                        // 0x80000000 is set and the failed hint is chosen below.
                        if((dirtyFlags & 0x2000000L) != 0) {
                                if(statusIsZero) {
                                        dirtyFlags |= 0x100000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000L;
                                }
                        }
                        if((dirtyFlags & 0x4001L) != 0) {
                                if(uploadTypeIsOne) {
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                }
                        }
                        // read bus.status == -1 ? @color/yellow_color : @color/gray_color3
                        submitBackgroundColor = ((statusIsMinusOne) ? (getColorFromResource(tvBusSubmit, R.color.yellow_color)) : (getColorFromResource(tvBusSubmit, R.color.gray_color3)));
                        // read bus.status == -1 ? true : false
                        submitEnabled = ((statusIsMinusOne) ? (true) : (false));
                        // read bus.status == 1 ? View.GONE : View.VISIBLE
                        submitVisibility = ((statusIsOne) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read bus.status == 0 ? @string/txt_audit_ing : @string/txt_resubmit
                        submitText = ((statusIsZero) ? (tvBusSubmit.getResources().getString(R.string.txt_audit_ing)) : (tvBusSubmit.getResources().getString(R.string.txt_resubmit)));
                        // read bus.upload_type == 1 ? View.VISIBLE : View.GONE
                        uploadTypeVisibility = ((uploadTypeIsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x4801L) != 0) {
                        if (busVar != null) {
                                // read bus.issue_date
                                busIssueDate = busVar.getIssue_date();
                        }
                }
                if ((dirtyFlags & 0x6001L) != 0) {
                        if (busVar != null) {
                                // read bus.take_tel
                                busTakeTel = busVar.getTake_tel();
                        }
                }
                if ((dirtyFlags & 0x4011L) != 0) {
                        if (busVar != null) {
                                // read bus.trans_no_city
                                busTransNoCity = busVar.getTrans_no_city();
                        }
                }
                if ((dirtyFlags & 0x4201L) != 0) {
                        if (busVar != null) {
                                // read bus.car_type
                                busCarType = busVar.getCar_type();
                        }
                }
                if ((dirtyFlags & 0x4005L) != 0) {
                        if (busVar != null) {
                                // read bus.original_img
                                busOriginalImg = busVar.getOriginal_img();
                        }
                }
                if ((dirtyFlags & 0x4081L) != 0) {
                        if (busVar != null) {
                                // read bus.car_plate_prov
                                busCarPlateProv = busVar.getCar_plate_prov();
                        }
                }
                if ((dirtyFlags & 0x5001L) != 0) {
                        if (busVar != null) {
                                // read bus.verify_end_date
                                busVerifyEndDate = busVar.getVerify_end_date();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8000000L) != 0) {
                // read bus.status == 0 ? @string/txt_audit_operator_status_hint_text : @string/txt_audit_null
                defaultStatusHintText = ((statusIsZero) ? (tvAuditOperatorStatusHintText.getResources().getString(R.string.txt_audit_operator_status_hint_text)) : (tvAuditOperatorStatusHintText.getResources().getString(R.string.txt_audit_null)));
        }
        // Only for status -1 is status_content read, and it becomes the status hint text shown to
        // the user.
        if ((dirtyFlags & 0x10000000L) != 0) {
                if (busVar != null) {
                        // read bus.status_content
                        busStatusContent = busVar.getStatus_content();
                }
        }
        // Status 0 gives txt_audit_car_hint_text and status -1 gives
        // txt_audit_car_hint_failed_text. With status 1 this bit is clear, and the string stays
        // null and is unused.
        if ((dirtyFlags & 0x2000000L) != 0) {
                // read bus.status == 0 ? @string/txt_audit_car_hint_text : @string/txt_audit_car_hint_failed_text
                pendingOrFailedHintText = ((statusIsZero) ? (tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_car_hint_text)) : (tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_car_hint_failed_text)));
        }
        // Worked cases. Status 1 shows the success hint and txt_audit_null. Status 0 shows
        // txt_audit_car_hint_text and txt_audit_operator_status_hint_text. Status -1 shows the
        // failed hint and bus.status_content. Any other value, e.g. 2, shows the failed hint and
        // txt_audit_null.
        if ((dirtyFlags & 0x4001L) != 0) {
                // read bus.status == 1 ? @string/txt_audit_car_hint_success_text : (pending or failed hint)
                auditHintText = ((statusIsOne) ? (tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_car_hint_success_text)) : (pendingOrFailedHintText));
                // read bus.status == -1 ? bus.status_content : (default status hint)
                auditStatusHintText = ((statusIsMinusOne) ? (busStatusContent) : (defaultStatusHintText));
        }

        // Mask 0x4005 means the image is reloaded on a new bean, on a full invalidate or when
        // original_img changes, not on other field changes.
        if ((dirtyFlags & 0x4005L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivPermitTransport, busOriginalImg, getDrawableFromResource(ivPermitTransport, R.drawable.company_img1));
        }
        // The submit button is enabled and yellow only for status -1, with txt_resubmit. Status 0
        // makes it gray and disabled, showing txt_audit_ing. Status 1 hides it.
        if ((dirtyFlags & 0x4001L) != 0) {
            this.mboundView10.setVisibility(uploadTypeVisibility);
            this.mboundView13.setVisibility(uploadTypeVisibility);
            this.mboundView15.setVisibility(uploadTypeVisibility);
            this.mboundView17.setVisibility(uploadTypeVisibility);
            this.mboundView19.setVisibility(uploadTypeVisibility);
            this.mboundView4.setVisibility(uploadTypeVisibility);
            this.mboundView8.setVisibility(uploadTypeVisibility);
            TextViewBindingAdapter.setText(this.tvAuditOperatorHintText, auditHintText);
            TextViewBindingAdapter.setText(this.tvAuditOperatorStatusHintText, auditStatusHintText);
            TextViewBindingAdapter.setText(this.tvBusSubmit, submitText);
            this.tvBusSubmit.setEnabled(submitEnabled);
            this.tvBusSubmit.setVisibility(submitVisibility);
            ViewBindingAdapter.setBackground(this.tvBusSubmit, Converters.convertColorToDrawable(submitBackgroundColor));
        }
        // The take_tel mask, 0x6001, carries field bit 0x2000, and the verify_end_date mask below
        // carries 0x1000. Both still include 0x4000 and 0x1.
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusPhone, busTakeTel);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusPlate, busCarPlate);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusSeat, busSeats);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusType, busCarType);
        }
        // tvCarPlateCity is filled from car_plate_prov, and tvWord further down from
        // trans_no_city.
        if ((dirtyFlags & 0x4081L) != 0) {
            TextViewBindingAdapter.setText(this.tvCarPlateCity, busCarPlateProv);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            TextViewBindingAdapter.setText(this.tvHouseholdsName, busCarOwner);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText(this.tvPeriodTime, busVerifyEndDate);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            TextViewBindingAdapter.setText(this.tvReleaseDate, busIssueDate);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            TextViewBindingAdapter.setText(this.tvTransNoProv, busTransNoProv);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            TextViewBindingAdapter.setText(this.tvTransportCode, busTransNo);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            TextViewBindingAdapter.setText(this.tvWord, busTransNoCity);
        }
    }
    /**
     * Uses the default DataBindingComponent. Whether the view is attached to root depends on
     * attachToRoot.
     */
    @NonNull
    public static ContentBusRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentBusRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates content_bus_register and returns the binding for it. The cast
        // assumes that layout maps to this class.
        return (ContentBusRegisterBinding)DataBindingUtil.inflate(inflater, R.layout.content_bus_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentBusRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentBusRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind for the tag check.
        // The root's layout params are therefore not taken from any parent.
        return bind(inflater.inflate(R.layout.content_bus_register, null, false), bindingComponent);
    }
    @NonNull
    public static ContentBusRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the one the content_bus_register layout root carries, so
     * the index-based casts in the constructor are not applied to a different layout.
     */
    @NonNull
    public static ContentBusRegisterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails this check, because equals on a literal with null returns false.
        // The message then shows "null".
        if (!"layout/content_bus_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentBusRegisterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): bus
        flag 2 (0x4L): bus.original_img
        flag 3 (0x8L): bus.trans_no_prov
        flag 4 (0x10L): bus.trans_no_city
        flag 5 (0x20L): bus.trans_no
        flag 6 (0x40L): bus.car_owner
        flag 7 (0x80L): bus.car_plate_prov
        flag 8 (0x100L): bus.car_plate
        flag 9 (0x200L): bus.car_type
        flag 10 (0x400L): bus.seats
        flag 11 (0x800L): bus.issue_date
        flag 12 (0x1000L): bus.verify_end_date
        flag 13 (0x2000L): bus.take_tel
        flag 14 (0x4000L): null
    flag mapping end*/
}
