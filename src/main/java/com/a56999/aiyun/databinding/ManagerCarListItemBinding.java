/*
 * Shows one car row of a list and keeps it in step with an AiYunBeanManagerCarList: the bean's
 * plate, province, type, seat and status strings go into five text views, and edits in four of
 * those views are written back through the bean's setters. setBus and invalidateAll only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, pushes the strings to the views, and attaches the text watchers only after a full
 * invalidation. The bean is not observed, so changes made inside it reach the screen only when
 * setBus or invalidateAll runs again. Instances come from the static inflate and bind methods.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanManagerCarList;
import com.a56999.aiyun.R;

public class ManagerCarListItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_item, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llItem;
    /**
     * The row's root layout, at slot 0. It is only used so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvPlate;
    @NonNull
    public final android.widget.TextView tvPlateProv;
    @NonNull
    public final android.widget.TextView tvSeats;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvType;
    // variables
    @Nullable
    private AiYunBeanManagerCarList mBus;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tvPlateProvandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when tvPlateProv's text changes, once the watcher is attached in executeBindings.
        // It reads the current text as a String and stores it with setCar_plate_prov.
        @Override
        public void onChange() {
            // Inverse of bus.car_plate_prov
            //         is bus.setCar_plate_prov((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvPlateProv);
            // localize variables for thread safety
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus
            com.a56999.aiyun.Beans.AiYunBeanManagerCarList bus = mBus;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            // bus.car_plate_prov = callbackArg_0
            if (busJavaLangObjectNull) {
                // With no bean set, the edit is dropped and is not kept anywhere for a later
                // setBus.
                bus.setCar_plate_prov(callbackArg_0);
            }
        }
    };
    /**
     * Same view-to-bean path for the seats text. tvPlate has no such listener, so plate text only
     * flows from the bean to the view.
     */
    private android.databinding.InverseBindingListener tvSeatsandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.seats
            //         is bus.setSeats((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvSeats);
            // localize variables for thread safety
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus
            com.a56999.aiyun.Beans.AiYunBeanManagerCarList bus = mBus;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            // bus.seats = callbackArg_0
            if (busJavaLangObjectNull) {
                bus.setSeats(callbackArg_0);
            }
        }
    };
    /**
     * Writes the status view's text back with setStatus, under the same null guard.
     */
    private android.databinding.InverseBindingListener tvStatusandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.status
            //         is bus.setStatus((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvStatus);
            // localize variables for thread safety
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus
            com.a56999.aiyun.Beans.AiYunBeanManagerCarList bus = mBus;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            // bus.status = callbackArg_0
            if (busJavaLangObjectNull) {
                bus.setStatus(callbackArg_0);
            }
        }
    };
    /**
     * Writes the type view's text back with setCar_type.
     */
    private android.databinding.InverseBindingListener tvTypeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bus.car_type
            //         is bus.setCar_type((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvType);
            // localize variables for thread safety
            // bus != null
            boolean busJavaLangObjectNull = false;
            // bus
            com.a56999.aiyun.Beans.AiYunBeanManagerCarList bus = mBus;
            // bus != null
            busJavaLangObjectNull = (bus) != (null);
            // bus.car_type = callbackArg_0
            if (busJavaLangObjectNull) {
                bus.setCar_type(callbackArg_0);
            }
        }
    };

    /**
     * Passing 0 to the superclass means no observable fields are tracked, which matches
     * onFieldChange always returning false.
     */
    public ManagerCarListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree once and fills the slots. Tagged views go to the index in their
        // tag, and ll_item goes to the index given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llItem = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the views, so later code can use view tags
        // freely.
        this.mboundView0.setTag(null);
        this.tvPlate = (android.widget.TextView) bindings[2];
        this.tvPlate.setTag(null);
        this.tvPlateProv = (android.widget.TextView) bindings[1];
        this.tvPlateProv.setTag(null);
        this.tvSeats = (android.widget.TextView) bindings[4];
        this.tvSeats.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[5];
        this.tvStatus.setTag(null);
        this.tvType = (android.widget.TextView) bindings[3];
        this.tvType.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // The first pass must include flag 0x2, or the four text watchers would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. A pending bus bit is dropped, but 0x2 alone still
                // passes the 0x3 test in executeBindings, so the bean's text is still refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from setBus, invalidateAll or the all-ones start value,
            // until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 2. Any other id changes nothing, while a non-null value of the
        // wrong type for id 2 throws ClassCastException at the cast.
        boolean variableSet = true;
            // 2: binding id of the "bus" variable
            if (2 == variableId) {
                setBus((com.a56999.aiyun.Beans.AiYunBeanManagerCarList) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setBus(@Nullable AiYunBeanManagerCarList Bus) {
        this.mBus = Bus;
        synchronized(this) {
            // Only the bus bit is added. The watchers are left as they are, and the text is
            // refreshed on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Lets any listener watching this binding's own "bus" property see the swap.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanManagerCarList getBus() {
        return mBus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed, so changes to its fields are ignored here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A setBus arriving while views are being
        // updated sets a bit again, and this causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // bus.car_plate
        java.lang.String busCarPlate = null;
        // bus
        com.a56999.aiyun.Beans.AiYunBeanManagerCarList bus = mBus;
        // bus.seats
        java.lang.String busSeats = null;
        // bus.status
        java.lang.String busStatus = null;
        // bus.car_type
        java.lang.String busCarType = null;
        // bus.car_plate_prov
        java.lang.String busCarPlateProv = null;

        // 0x3 covers both causes. For example, setBus gives 0x1 and invalidateAll gives 0x2, and
        // either one makes the bean be read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bus every string stays null, so all five views are set to null and a
                // reused row shows none of its previous bean's values.
                if (bus != null) {
                    // read bus.car_plate
                    busCarPlate = bus.getCar_plate();
                    // read bus.seats
                    busSeats = bus.getSeats();
                    // read bus.status
                    busStatus = bus.getStatus();
                    // read bus.car_type
                    busCarType = bus.getCar_type();
                    // read bus.car_plate_prov
                    busCarPlateProv = bus.getCar_plate_prov();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvPlate, busCarPlate);
            TextViewBindingAdapter.setText(this.tvPlateProv, busCarPlateProv);
            TextViewBindingAdapter.setText(this.tvSeats, busSeats);
            TextViewBindingAdapter.setText(this.tvStatus, busStatus);
            TextViewBindingAdapter.setText(this.tvType, busCarType);
        }
        // Watchers are attached only on 0x2, which is after construction or invalidateAll. A plain
        // setBus reuses the ones already attached, since they read mBus when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.tvPlateProv, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPlateProvandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvSeats, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvSeatsandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvStatus, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvStatusandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvType, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvTypeandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bus
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ManagerCarListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerCarListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching to root only when
        // attachToRoot is true.
        return (ManagerCarListItemBinding) DataBindingUtil.inflate(inflater, R.layout.manager_car_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerCarListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerCarListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout's root-level layout parameters are not applied,
        // and then checks the tag in bind.
        return bind(inflater.inflate(R.layout.manager_car_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerCarListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerCarListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a view whose tag marks the root of this layout. Any other view,
        // including one with no tag, throws RuntimeException.
        if (!"layout/manager_car_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerCarListItemBinding(bindingComponent, view);
    }
}
