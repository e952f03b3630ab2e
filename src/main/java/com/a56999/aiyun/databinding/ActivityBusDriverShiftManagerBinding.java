/*
 * Binds the activity_bus_driver_shift_manager layout. It maps the root LinearLayout, the toolbar
 * and an included content_manager_employee_info binding, and hands one employee bean down to that
 * inner binding. Three things mark bits in mDirtyFlags and request a rebind: setting the employee,
 * a change signalled by the bean, or invalidateAll. executeBindings then clears the bits, pushes
 * the employee down only when bit 1 or bit 4 is set, and always runs the inner binding. Instances
 * come from the static inflate and bind methods, which construct one only after the root view
 * shows the expected layout tag.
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

public class ActivityBusDriverShiftManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 means the employee changed, 2 means the inner binding signalled a change, and
     * 4 means a full refresh was requested.
     */
    private long mDirtyFlags;
    @Nullable
    public final ContentManagerEmployeeInfoBinding include;
    @Nullable
    private AiYunBeanBusEmployee mEmployee;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;

    static {
        // Three binding slots. The include hangs under slot 0, the root, and is stored in slot 1,
        // which leaves slot 2 for the toolbar.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_manager_employee_info"}, new int[]{1}, new int[]{R.layout.content_manager_employee_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ActivityBusDriverShiftManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the count of observable local fields: id 0 is the employee and id 1 is the inner
        // binding.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        // mapBindings walks the view tree once and fills the slots by position: 0 is the root, 1
        // the include, 2 the toolbar.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.include = (ContentManagerEmployeeInfoBinding) bindings[1];
        // Registers the inner binding as a child of this one, so its changes and pending work are
        // tied to this binding.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag left on the root after mapping; setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 instead of OR-ing it in, which drops any other pending bits; bit 4 alone
            // is enough for executeBindings to push the employee again.
            this.mDirtyFlags = 4;
        }
        this.include.invalidateAll();
        requestRebind();
    }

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
        // Only id 10 is handled, the same id that setEmployee reports through
        // notifyPropertyChanged; any other id returns false so the caller knows it was not taken.
        if (10 != variableId) {
            return false;
        }
        setEmployee((AiYunBeanBusEmployee) variable);
        return true;
    }

    public void setEmployee(@Nullable AiYunBeanBusEmployee Employee) {
        // Starts listening on the new bean at local field 0 and stops on the previous one, so
        // later changes to the bean reach onChangeEmployee; null is accepted and leaves nothing
        // observed.
        updateRegistration(0, Employee);
        this.mEmployee = Employee;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBusEmployee getEmployee() {
        return this.mEmployee;
    }

    /**
     * The base class calls this with the local field id given to updateRegistration or
     * setContainedBinding; returning true makes it request a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmployee((AiYunBeanBusEmployee) object, fieldId);
            case 1:
                return onChangeInclude((ContentManagerEmployeeInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEmployee(AiYunBeanBusEmployee Employee, int fieldId) {
        // Field id 0 stands for a change to the whole object; any other property id returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInclude(ContentManagerEmployeeInfoBinding Include, int fieldId) {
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
        // Reading and clearing under the lock means a change that arrives during binding sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AiYunBeanBusEmployee employee = this.mEmployee;
        // Mask 5 covers bits 1 and 4. Example: after only onChangeInclude the flags are 2, and 2 &
        // 5 = 0, so the employee is not pushed again, but the inner binding still runs below.
        if ((dirtyFlags & 5) != 0) {
            this.include.setEmployee(employee);
        }
        // Runs the inner binding's pending work within the same pass.
        executeBindingsOn(this.include);
    }

    @NonNull
    public static ActivityBusDriverShiftManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusDriverShiftManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBusDriverShiftManagerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_bus_driver_shift_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBusDriverShiftManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusDriverShiftManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.activity_bus_driver_shift_manager, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBusDriverShiftManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusDriverShiftManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The data binding build step writes this tag into the layout; a view with any other tag,
        // including null, makes this throw a RuntimeException.
        if ("layout/activity_bus_driver_shift_manager_0".equals(view.getTag())) {
            return new ActivityBusDriverShiftManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
