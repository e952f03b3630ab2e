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
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanShiftLittle;
import com.a56999.aiyun.R;

/**
 * Binds one bus row of the bus picker to an AiYunBeanShiftLittle held in mBus: plate, type and
 * seats. ll_item is looked up by id so the adapter can mark the chosen row.
 */
public class ManagerShiftBusDetailItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The views found by id take the slots after the tagged views 0 to 3, so the binding
        // array is sized 5.
        sViewsWithIds.put(R.id.ll_item, 4);
    }
    // views
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvPlate;
    @NonNull
    public final TextView tvSeats;
    @NonNull
    public final TextView tvType;
    // variables
    @Nullable
    private AiYunBeanShiftLittle mBus;

    /**
     * The 0 passed to super means no observable fields are tracked; the row refreshes when
     * setBus is called again.
     */
    public ManagerShiftBusDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llItem = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPlate = (TextView) bindings[1];
        this.tvPlate.setTag(null);
        this.tvSeats = (TextView) bindings[3];
        this.tvSeats.setTag(null);
        this.tvType = (TextView) bindings[2];
        this.tvType.setTag(null);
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
            // 2: binding id of the "bus" variable
            if (2 == variableId) {
                setBus((AiYunBeanShiftLittle) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setBus(@Nullable AiYunBeanShiftLittle Bus) {
        this.mBus = Bus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanShiftLittle getBus() {
        return mBus;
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
        AiYunBeanShiftLittle bus = mBus;
        // bus.carPlate
        java.lang.String busCarPlate = null;
        // bus.car_type
        java.lang.String busCarType = null;
        // bus.seats
        java.lang.String busSeats = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // For a null bus, every local stays null and each text view is given null.
                if (bus != null) {
                    // read bus.carPlate
                    busCarPlate = bus.getCarPlate();
                    // read bus.car_type
                    busCarType = bus.getCar_type();
                    // read bus.seats
                    busSeats = bus.getSeats();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvPlate, busCarPlate);
            TextViewBindingAdapter.setText(this.tvType, busCarType);
            TextViewBindingAdapter.setText(this.tvSeats, busSeats);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bus
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ManagerShiftBusDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftBusDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ManagerShiftBusDetailItemBinding) DataBindingUtil.inflate(inflater, R.layout.manager_shift_bus_detail_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerShiftBusDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftBusDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_shift_bus_detail_item, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerShiftBusDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftBusDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag below. Any other tag, or
        // none, throws RuntimeException.
        if (!"layout/manager_shift_bus_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerShiftBusDetailItemBinding(bindingComponent, view);
    }
}
