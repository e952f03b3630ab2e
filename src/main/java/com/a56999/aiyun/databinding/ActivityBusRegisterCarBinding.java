/*
 * Binds the activity_bus_register_car layout. It maps the root LinearLayout, the toolbar and an
 * included content_bus_register_car binding, and forwards a bus bean into that inner binding.
 * Setting the bus, a change signalled by the bean, or invalidateAll sets bits in mDirtyFlags and
 * requests a rebind. executeBindings takes those bits, calls setBus on the inner binding only when
 * bit 1 or bit 4 is set, and then runs the inner binding's work. Instances are built through the
 * static inflate or bind methods, which check the root view's layout tag first.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a56999.aiyun.Beans.AiYunBeanBus;
import com.a56999.aiyun.R;

public class ActivityBusRegisterCarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the bus changed, bit 2 means the included binding changed, and bit 4 means a
     * full refresh was requested.
     */
    private long mDirtyFlags;
    @Nullable
    public final ContentBusRegisterCarBinding include;
    @Nullable
    private AiYunBeanBus mBus;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;

    static {
        // The include is declared under slot 0, the root, and bound into slot 1; slot 2 holds the
        // toolbar found by id.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_bus_register_car"}, new int[]{1}, new int[]{R.layout.content_bus_register_car});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ActivityBusRegisterCarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 local fields can be observed: 0 is the bus and 1 is the included binding.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // The bindings array is filled positionally from the tree walk, so the indexes below must
        // match the IncludedLayouts and id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.include = (ContentBusRegisterCarBinding) bindings[1];
        // Registers the included binding under local id 1, so its change signals reach
        // onChangeInclude.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag once mapped; setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4; executeBindings treats bit 4 like a bus change and pushes
            // the current bus, even a null one.
            this.mDirtyFlags = 4;
        }
        this.include.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work here or in the included binding both count.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.include.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2, the id passed to notifyPropertyChanged in setBus, is accepted; any other id
        // returns false without touching the bus.
        if (2 != variableId) {
            return false;
        }
        setBus((AiYunBeanBus) variable);
        return true;
    }

    public void setBus(@Nullable AiYunBeanBus Bus) {
        // Switches the listener at local field 0 to the new bus and drops the old one; null leaves
        // nothing observed.
        updateRegistration(0, Bus);
        this.mBus = Bus;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Reports the bus property change to observers of this binding, then requests the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBus getBus() {
        return this.mBus;
    }

    /**
     * Routes by the local field id used at registration: 0 to the bus, 1 to the included binding,
     * and anything else returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBus((AiYunBeanBus) object, fieldId);
            case 1:
                return onChangeInclude((ContentBusRegisterCarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBus(AiYunBeanBus Bus, int fieldId) {
        // Only field id 0, a change to the whole object, marks the bus dirty; other property ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInclude(ContentBusRegisterCarBinding Include, int fieldId) {
        // Sets bit 2, which mask 5 excludes, so an inner change alone does not resend the bus.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock keeps a change made during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AiYunBeanBus bus = this.mBus;
        // Example: after invalidateAll the flags are 4, and 4 & 5 = 4, so setBus runs; with flags
        // 2 the result is 0 and the call is skipped.
        if ((dirtyFlags & 5) != 0) {
            this.include.setBus(bus);
        }
        // Always runs the included binding's pending work, whichever bits were set.
        executeBindingsOn(this.include);
    }

    @NonNull
    public static ActivityBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBusRegisterCarBinding) DataBindingUtil.inflate(inflater, R.layout.activity_bus_register_car, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusRegisterCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_bus_register_car, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBusRegisterCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusRegisterCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag value, null included, throws a RuntimeException that shows the tag found.
        if ("layout/activity_bus_register_car_0".equals(view.getTag())) {
            return new ActivityBusRegisterCarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
