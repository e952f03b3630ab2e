/*
 * Binds a page made of a toolbar and an included form to one bus value. setBus or setVariable
 * stores the bus, observes it in slot 0, sets a dirty bit and requests a rebind. The later
 * executeBindings pass reads and clears the bits under the lock, hands the bus to the include when
 * its bit or the full-invalidate bit is set, and then runs the include's own pass. The constructor
 * maps the views into three slots, links the include as a contained binding, tags the root and
 * calls invalidateAll, so the first pass pushes whatever bus is set by then.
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

/**
 * Binds the bus audit screen: root, toolbar and the included content_bus_register form, which
 * receives the bus. Dirty bits: 1 bus, 2 include, 4 full invalidate.
 */
public class ActivityAuditBusBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Child binding for the form; its pending work is run from this binding's executeBindings.
     */
    @Nullable
    public final ContentBusRegisterBinding include;
    /**
     * Bit mask of pending work, read and written only under synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private AiYunBeanBus mBus;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;

    static {
        // Three binding slots: 0 the root, 1 the included page, 2 the toolbar.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_bus_register"}, new int[]{1}, new int[]{R.layout.content_bus_register});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ActivityAuditBusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 the bus, 1 the include.
        super(bindingComponent, root, 2);
        // Starts with every bit set; invalidateAll below replaces this with the full-invalidate
        // bit.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.include = (ContentBusRegisterBinding) bindings[1];
        // Links the include to this binding, so a rebind it requests is routed through this one.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so setRootTag can store this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Schedules the first pass, which passes the current bus, even a null one, to the include.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, because the full-invalidate bit already covers the single bus
            // bit.
            this.mDirtyFlags = 4;
        }
        // The include is invalidated too, so its views are rebound even if its bus is unchanged.
        this.include.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include also counts as pending here.
        if (this.include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the bus variable; any other id leaves state alone and returns false.
        if (2 == variableId) {
            setBus((AiYunBeanBus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBus(@Nullable AiYunBeanBus Bus) {
        // Stops observing the previous bus and observes the new one in slot 0; a null bus just
        // clears the slot.
        updateRegistration(0, Bus);
        this.mBus = Bus;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that property 2, the same id setVariable uses, has
        // changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBus getBus() {
        return this.mBus;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBus((AiYunBeanBus) object, fieldId);
            case 1:
                return onChangeInclude((ContentBusRegisterBinding) object, fieldId);
            default:
                // Slots other than 0 and 1 are not observed here, so their changes are ignored.
                return false;
        }
    }

    private boolean onChangeBus(AiYunBeanBus Bus, int fieldId) {
        // Only the whole-object notice re-passes the bus; single properties reach the include
        // through its own registration.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            // Returning true asks the base class to schedule a rebind.
            return true;
        }
        return false;
    }

    private boolean onChangeInclude(ContentBusRegisterBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 alone does not re-pass the bus, since executeBindings checks only 1 and 4;
                // the include's pass runs anyway.
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshots and clears under the lock, so a change during the pass sets fresh bits and
            // gets its own pass.
            this.mDirtyFlags = 0;
        }
        AiYunBeanBus bus = this.mBus;
        // 5 = 1|4: the bus changed or everything was invalidated.
        if ((dirtyFlags & 5) != 0) {
            this.include.setBus(bus);
        }
        // Runs any work the include has pending, whether or not this binding passed it a new bus.
        executeBindingsOn(this.include);
    }

    @NonNull
    public static ActivityAuditBusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditBusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAuditBusBinding) DataBindingUtil.inflate(inflater, R.layout.activity_audit_bus, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAuditBusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditBusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_audit_bus, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAuditBusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditBusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; a null or foreign tag throws.
        if ("layout/activity_audit_bus_0".equals(view.getTag())) {
            return new ActivityAuditBusBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
