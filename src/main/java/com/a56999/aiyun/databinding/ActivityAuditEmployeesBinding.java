/*
 * Binds a page made of a toolbar and an included content_audit_employee page to one employee
 * value. setEmployee, reached directly or through setVariable with id 10, keeps the employee,
 * observes it in slot 0, sets bit 1 and requests a rebind. The following executeBindings pass
 * takes and clears the bits under the lock, gives the employee to the include if bit 1 or bit 4 is
 * set, and then runs the include's own pass. In the constructor, three view slots are mapped, the
 * include is linked as a contained binding, the root is tagged, and invalidateAll schedules the
 * first pass.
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

import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.R;

/**
 * Binds the employee audit screen: root, toolbar and the included content_audit_employee page,
 * which receives the employee. Dirty bits: 1 employee, 2 include, 4 full invalidate.
 */
public class ActivityAuditEmployeesBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Included page binding; it takes the employee from executeBindings and has its pending work
     * run there.
     */
    @Nullable
    public final ContentAuditEmployeeBinding include;
    /**
     * Pending-work bit mask, touched only inside synchronized (this) blocks.
     */
    private long mDirtyFlags;
    @Nullable
    private AiYunBeanBusEmployee mEmployee;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;

    static {
        // Three binding slots: 0 the root, 1 the included page, 2 the toolbar.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_audit_employee"}, new int[]{1}, new int[]{R.layout.content_audit_employee});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ActivityAuditEmployeesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 the employee, 1 the include.
        super(bindingComponent, root, 2);
        // Every bit is set at first, until invalidateAll below narrows the mask to bit 4.
        this.mDirtyFlags = -1;
        // Fills three slots from the inflated tree: 0 the LinearLayout root, 1 the include's
        // binding, 2 the toolbar by its id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.include = (ContentAuditEmployeeBinding) bindings[1];
        // Registers this binding as the include's container, so the include's rebind requests are
        // routed through here.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag that bind checked is cleared, so setRootTag can put this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Schedules the first pass, which gives the include the current employee, null if none is
        // set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set rather than ORed, because bit 4 alone makes the next pass re-send the employee.
            this.mDirtyFlags = 4;
        }
        // The include is invalidated as well, so all of its views are refreshed.
        this.include.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending work counts as pending for this binding too.
        if (this.include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 is the employee variable; any other id leaves state alone and returns false.
        if (10 == variableId) {
            setEmployee((AiYunBeanBusEmployee) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmployee(@Nullable AiYunBeanBusEmployee Employee) {
        // Moves the slot 0 observation from the old employee to the new one; null leaves the slot
        // empty.
        updateRegistration(0, Employee);
        this.mEmployee = Employee;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Informs this binding's own observers under id 10, the id that setVariable maps to the
        // employee.
        notifyPropertyChanged(10);
        // Schedules the pass without running it; the include sees the employee only once
        // executeBindings runs.
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBusEmployee getEmployee() {
        return this.mEmployee;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the employee registered by setEmployee.
                return onChangeEmployee((AiYunBeanBusEmployee) object, fieldId);
            case 1:
                return onChangeInclude((ContentAuditEmployeeBinding) object, fieldId);
            default:
                // Unknown slots report no change, so nothing is rebound for them.
                return false;
        }
    }

    private boolean onChangeEmployee(AiYunBeanBusEmployee Employee, int fieldId) {
        // Only the whole-object notice re-passes the employee; single properties reach the include
        // through its own registration.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    private boolean onChangeInclude(ContentAuditEmployeeBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Marks that the include changed; this bit is not part of the mask 5 test, so the
                // employee is not re-sent for it.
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
            // Taking and zeroing the bits in one locked step makes a change during the pass start
            // a new pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        // Read outside the lock; an employee set after the snapshot is handled by the next pass.
        AiYunBeanBusEmployee employee = this.mEmployee;
        // 5 = 1|4: the employee changed or everything was invalidated.
        if ((dirtyFlags & 5) != 0) {
            this.include.setEmployee(employee);
        }
        // The include's own pass runs on every pass here, whatever bits were set.
        executeBindingsOn(this.include);
    }

    @NonNull
    public static ActivityAuditEmployeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditEmployeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it if asked, and builds this binding from
        // the root tag.
        return (ActivityAuditEmployeesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_audit_employees, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAuditEmployeesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditEmployeesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated unattached with a null parent; bind then checks the tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_audit_employees, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAuditEmployeesBinding bind(@NonNull View view) {
        // For a view that is already inflated, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuditEmployeesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; a null or foreign tag throws.
        if ("layout/activity_audit_employees_0".equals(view.getTag())) {
            return new ActivityAuditEmployeesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
