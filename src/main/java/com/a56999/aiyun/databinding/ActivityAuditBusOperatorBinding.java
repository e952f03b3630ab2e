/*
 * Binds a page made of a toolbar and an included content_audit_bus_operator page to one manager
 * value. setManager, reached directly or through setVariable with id 34, stores the manager,
 * observes it in slot 0, sets bit 1 and requests a rebind. On the later executeBindings pass, the
 * bits are read and cleared under the lock; if bit 1 or the full-invalidate bit 4 is set, the
 * manager is handed to the include, and the include's own pass then runs. The constructor maps
 * three view slots, links the include as a contained binding, tags the root and schedules the
 * first pass with invalidateAll.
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

import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;

/**
 * Binds the operator audit screen: root, toolbar and the included content_audit_bus_operator
 * page, which receives the manager. Dirty bits: 1 manager, 2 include, 4 full invalidate.
 */
public class ActivityAuditBusOperatorBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Included page binding; it receives the manager and has its pending work run from
     * executeBindings here.
     */
    @Nullable
    public final ContentAuditBusOperatorBinding include;
    /**
     * Pending-work bits, guarded by synchronized (this) wherever they are touched.
     */
    private long mDirtyFlags;
    @Nullable
    private AiYunBeanBusManager mManager;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;

    static {
        // Three binding slots: 0 the root, 1 the included page, 2 the toolbar.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_audit_bus_operator"}, new int[]{1}, new int[]{R.layout.content_audit_bus_operator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ActivityAuditBusOperatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 the manager, 1 the include.
        super(bindingComponent, root, 2);
        // All bits set at first; invalidateAll replaces this with bit 4 a few lines down.
        this.mDirtyFlags = -1;
        // Walks the inflated tree and fills three slots: the root, the include's binding and the
        // toolbar by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.include = (ContentAuditBusOperatorBinding) bindings[1];
        // Makes this binding the include's container, so the include's rebind requests go through
        // this binding.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag checked by bind before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // The first pass passes the current manager, null if none has been set, to the include.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 4 on its own makes executeBindings re-pass the
            // manager.
            this.mDirtyFlags = 4;
        }
        // Forces the include to rebind all its views as well.
        this.include.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts the include's pending work, so the screen reports pending work until both passes
        // have run.
        if (this.include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 34 is the manager variable; any other id leaves state alone and returns false.
        if (34 == variableId) {
            setManager((AiYunBeanBusManager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setManager(@Nullable AiYunBeanBusManager Manager) {
        // Replaces the observed object in slot 0; a null manager only drops the old observation.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies this binding's own observers under id 34, the same id accepted by setVariable.
        notifyPropertyChanged(34);
        // Only schedules the pass; the include receives the manager when executeBindings runs.
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBusManager getManager() {
        return this.mManager;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeManager((AiYunBeanBusManager) object, fieldId);
            case 1:
                // Slot 1 holds the include, whose whole-object changes are reported here.
                return onChangeInclude((ContentAuditBusOperatorBinding) object, fieldId);
            default:
                // Any other slot is not observed by this binding, so it reports no change.
                return false;
        }
    }

    private boolean onChangeManager(AiYunBeanBusManager Manager, int fieldId) {
        // Only the whole-object notice re-passes the manager; single properties reach the include
        // through its own registration.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            // A true return makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    private boolean onChangeInclude(ContentAuditBusOperatorBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 on its own does not re-pass the manager, because executeBindings tests
                // only bits 1 and 4.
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
            // Clearing inside the lock means a change made during the pass sets new bits and
            // triggers another pass.
            this.mDirtyFlags = 0;
        }
        // Read after the lock is released, so a manager set during the pass reaches the include on
        // the next pass.
        AiYunBeanBusManager manager = this.mManager;
        // 5 = 1|4: the manager changed or everything was invalidated.
        if ((dirtyFlags & 5) != 0) {
            this.include.setManager(manager);
        }
        // Always runs the include's pending bindings, even when the manager was not re-passed.
        executeBindingsOn(this.include);
    }

    @NonNull
    public static ActivityAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, attach it if asked, and build this binding from
        // its tag.
        return (ActivityAuditBusOperatorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_audit_bus_operator, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the bind call below then checks the root tag.
        return bind(inflater.inflate(R.layout.activity_audit_bus_operator, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAuditBusOperatorBinding bind(@NonNull View view) {
        // Uses the default binding component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditBusOperatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; a null or foreign tag throws.
        if ("layout/activity_audit_bus_operator_0".equals(view.getTag())) {
            return new ActivityAuditBusOperatorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
