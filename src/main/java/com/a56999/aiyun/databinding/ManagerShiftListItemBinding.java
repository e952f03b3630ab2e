package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanManagerShiftList;
import com.a56999.aiyun.R;

/**
 * Binds one row of the operator's shift list to an AiYunBeanManagerShiftList held in mShiftInfo:
 * start, end, departure time and plate. The adapter fills the crew spinner itself.
 */
public class ManagerShiftListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The views found by id take the slots after the tagged views 0 to 4, so the binding
        // array is sized 7.
        sViewsWithIds.put(R.id.ll_item, 5);
        sViewsWithIds.put(R.id.spinner, 6);
    }
    // views
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView tvEnd;
    @NonNull
    public final TextView tvPlate;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvTime;
    // variables
    @Nullable
    private AiYunBeanManagerShiftList mShiftInfo;

    /**
     * The 0 passed to super means no observable fields are tracked; the row refreshes when
     * setShiftInfo is called again.
     */
    public ManagerShiftListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llItem = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spinner = (Spinner) bindings[6];
        this.tvEnd = (TextView) bindings[2];
        this.tvEnd.setTag(null);
        this.tvPlate = (TextView) bindings[4];
        this.tvPlate.setTag(null);
        this.tvStart = (TextView) bindings[1];
        this.tvStart.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 45: binding id of the "shiftInfo" variable
            if (45 == variableId) {
                setShiftInfo((AiYunBeanManagerShiftList) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setShiftInfo(@Nullable AiYunBeanManagerShiftList ShiftInfo) {
        this.mShiftInfo = ShiftInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanManagerShiftList getShiftInfo() {
        return mShiftInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AiYunBeanManagerShiftList shiftInfo = mShiftInfo;
        // shiftInfo.start_name
        java.lang.String shiftInfoStartName = null;
        // shiftInfo.end_name
        java.lang.String shiftInfoEndName = null;
        // shiftInfo.setout_time
        java.lang.String shiftInfoSetoutTime = null;
        // shiftInfo.car_plate_prov
        java.lang.String shiftInfoCarPlateProv = null;
        // shiftInfo.car_plate
        java.lang.String shiftInfoCarPlate = null;
        java.lang.String plateText = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // For a null shiftInfo, every local stays null and each text view is given null.
                if (shiftInfo != null) {
                    // read shiftInfo.start_name
                    shiftInfoStartName = shiftInfo.getStart_name();
                    // read shiftInfo.end_name
                    shiftInfoEndName = shiftInfo.getEnd_name();
                    // read shiftInfo.setout_time
                    shiftInfoSetoutTime = shiftInfo.getSetout_time();
                    // read shiftInfo.car_plate_prov
                    shiftInfoCarPlateProv = shiftInfo.getCar_plate_prov();
                    // read shiftInfo.car_plate
                    shiftInfoCarPlate = shiftInfo.getCar_plate();
                }
                // The plate shows only when the server sent its number; a missing prefix is
                // left out.
                if (shiftInfoCarPlate != null) {
                    plateText = (shiftInfoCarPlateProv == null ? "" : shiftInfoCarPlateProv)
                        + shiftInfoCarPlate;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvStart, shiftInfoStartName);
            TextViewBindingAdapter.setText(this.tvEnd, shiftInfoEndName);
            TextViewBindingAdapter.setText(this.tvTime, shiftInfoSetoutTime);
            TextViewBindingAdapter.setText(this.tvPlate, plateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shiftInfo
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ManagerShiftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ManagerShiftListItemBinding) DataBindingUtil.inflate(inflater, R.layout.manager_shift_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerShiftListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_shift_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerShiftListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag below. Any other tag, or
        // none, throws RuntimeException.
        if (!"layout/manager_shift_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerShiftListItemBinding(bindingComponent, view);
    }
}
