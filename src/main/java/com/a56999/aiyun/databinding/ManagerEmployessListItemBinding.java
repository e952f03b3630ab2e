/*
 * Shows one employee row of a list and keeps it in step with an AiYunBeanManagerEmployeesList: the
 * bean's type, name, phone and status strings go into four text views, and edits in each of those
 * views are written back through the bean's setters. setEmployee and invalidateAll only mark bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits under the
 * object lock, copies the strings into the views, and attaches the text watchers only after a full
 * invalidation. Changes made inside the bean are not watched and show up only after setEmployee or
 * invalidateAll. Instances are made by the static inflate and bind methods.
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

import com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList;
import com.a56999.aiyun.R;

public class ManagerEmployessListItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // ll_item has an id but no binding expression, so it gets slot 5, after the five tagged
        // views at 0 to 4. This is why mapBindings is asked for 6 slots.
        sViewsWithIds.put(R.id.ll_item, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llItem;
    /**
     * Root layout at slot 0. It is held only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvType;
    // variables
    @Nullable
    private AiYunBeanManagerEmployeesList mEmployee;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tvNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires on text changes in tvName once the watcher is attached in executeBindings. It
        // reads the text as a String and hands it to setEmployee_name.
        @Override
        public void onChange() {
            // Inverse of employee.employee_name
            //         is employee.setEmployee_name((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvName);
            // localize variables for thread safety
            // employee != null
            boolean employeeJavaLangObjectNull = false;
            // employee
            com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList employee = mEmployee;


            // employee != null
            employeeJavaLangObjectNull = (employee) != (null);
            // employee.employee_name = callbackArg_0
            if (employeeJavaLangObjectNull) {
                // Reached only when a bean is set. Otherwise the edit is dropped and not replayed
                // on a later setEmployee.
                employee.setEmployee_name(callbackArg_0);
            }
        }
    };
    /**
     * Same view-to-bean path for the phone text, stored with setEmployee_tel.
     */
    private android.databinding.InverseBindingListener tvPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of employee.employee_tel
            //         is employee.setEmployee_tel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvPhone);
            // localize variables for thread safety
            // employee != null
            boolean employeeJavaLangObjectNull = false;
            // employee
            com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList employee = mEmployee;


            // employee != null
            employeeJavaLangObjectNull = (employee) != (null);
            // employee.employee_tel = callbackArg_0
            if (employeeJavaLangObjectNull) {
                employee.setEmployee_tel(callbackArg_0);
            }
        }
    };
    /**
     * Status text goes back through setStatus under the same null guard.
     */
    private android.databinding.InverseBindingListener tvStatusandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of employee.status
            //         is employee.setStatus((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvStatus);
            // localize variables for thread safety
            // employee != null
            boolean employeeJavaLangObjectNull = false;
            // employee
            com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList employee = mEmployee;


            // employee != null
            employeeJavaLangObjectNull = (employee) != (null);
            // employee.status = callbackArg_0
            if (employeeJavaLangObjectNull) {
                employee.setStatus(callbackArg_0);
            }
        }
    };
    /**
     * Type text goes back through setEmployee_type. Every one of the four displayed views has a
     * listener like this, so all of them are two-way.
     */
    private android.databinding.InverseBindingListener tvTypeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of employee.employee_type
            //         is employee.setEmployee_type((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvType);
            // localize variables for thread safety
            // employee != null
            boolean employeeJavaLangObjectNull = false;
            // employee
            com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList employee = mEmployee;


            // employee != null
            employeeJavaLangObjectNull = (employee) != (null);
            // employee.employee_type = callbackArg_0
            if (employeeJavaLangObjectNull) {
                employee.setEmployee_type(callbackArg_0);
            }
        }
    };

    /**
     * The 0 tells the superclass there are no observable fields to track, in line with
     * onFieldChange returning false.
     */
    public ManagerEmployessListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the view tree fills the slots. Tagged views go to the index in their tag,
        // and ll_item goes to the index from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llItem = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags used only to locate views are cleared once the views are found.
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[3];
        this.tvPhone.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[4];
        this.tvStatus.setTag(null);
        this.tvType = (android.widget.TextView) bindings[1];
        this.tvType.setTag(null);
        // Stores this binding on the root so it can be looked up again from the view.
        setRootTag(root);
        // Starts with flag 0x2 so the first pass also attaches the four text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so a pending employee bit is replaced. Since 0x2 is inside
                // the 0x3 mask, the text is still reread.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work still to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 10 is accepted, and other ids return false with no change. A non-null value of
        // another type for id 10 throws ClassCastException.
        boolean variableSet = true;
            // 10: binding id of the "employee" variable
            if (10 == variableId) {
                setEmployee((com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setEmployee(@Nullable AiYunBeanManagerEmployeesList Employee) {
        this.mEmployee = Employee;
        synchronized(this) {
            // Adds just the employee bit. The watchers already attached stay, because they read
            // mEmployee each time they fire.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its "employee" property was replaced.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanManagerEmployeesList getEmployee() {
        return mEmployee;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes inside the bean are not tracked, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means a setEmployee during the view updates
        // leaves a bit set and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // employee.employee_tel
        java.lang.String employeeEmployeeTel = null;
        // employee.employee_name
        java.lang.String employeeEmployeeName = null;
        // employee
        com.a56999.aiyun.Beans.AiYunBeanManagerEmployeesList employee = mEmployee;


        // employee.status
        java.lang.String employeeStatus = null;
        // employee.employee_type
        java.lang.String employeeEmployeeType = null;

        // Either bit triggers a fresh read. For example, mDirtyFlags 0x1 after setEmployee gives
        // 0x1 & 0x3 = 1, and 0x2 after invalidateAll gives 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null employee leaves all four strings null, and those nulls are then set on
                // the views, blanking a reused row.
                if (employee != null) {
                    // read employee.employee_tel
                    employeeEmployeeTel = employee.getEmployee_tel();
                    // read employee.employee_name
                    employeeEmployeeName = employee.getEmployee_name();


                    // read employee.status
                    employeeStatus = employee.getStatus();
                    // read employee.employee_type
                    employeeEmployeeType = employee.getEmployee_type();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Name goes to tvName and phone to tvPhone. Type lands in tvType at slot 1 and status
            // in tvStatus at slot 4.
            TextViewBindingAdapter.setText(this.tvName, employeeEmployeeName);
            TextViewBindingAdapter.setText(this.tvPhone, employeeEmployeeTel);
            TextViewBindingAdapter.setText(this.tvStatus, employeeStatus);
            TextViewBindingAdapter.setText(this.tvType, employeeEmployeeType);
        }
        // Only a full invalidation attaches watchers, which happens once at construction unless
        // invalidateAll is called again.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.tvName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvStatus, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvStatusandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvType, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvTypeandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): employee
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ManagerEmployessListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerEmployessListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns this
        // binding type.
        return (ManagerEmployessListItemBinding) DataBindingUtil.inflate(inflater, R.layout.manager_employess_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerEmployessListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerEmployessListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so layout parameters that depend on a parent are not resolved. The
        // result then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.manager_employess_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerEmployessListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerEmployessListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root view of this layout carries this tag. Any other view, or one with no tag,
        // makes bind throw RuntimeException.
        if (!"layout/manager_employess_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerEmployessListItemBinding(bindingComponent, view);
    }
}
