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

import com.a56999.aiyun.Beans.AiYunBeanBusEmployeeListItem;
import com.a56999.aiyun.R;

/**
 * Binds one row of the crew picker to an AiYunBeanBusEmployeeListItem held in mEmployee: role,
 * name and phone. The class name drops the double underscore of its layout name.
 */
public class ManagerShiftEmployeeDetailItemBinding extends ViewDataBinding {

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
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvType;
    // variables
    @Nullable
    private AiYunBeanBusEmployeeListItem mEmployee;

    /**
     * The 0 passed to super means no observable fields are tracked; the row refreshes when
     * setEmployee is called again.
     */
    public ManagerShiftEmployeeDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llItem = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvPhone = (TextView) bindings[3];
        this.tvPhone.setTag(null);
        this.tvType = (TextView) bindings[1];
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
            // 10: binding id of the "employee" variable
            if (10 == variableId) {
                setEmployee((AiYunBeanBusEmployeeListItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setEmployee(@Nullable AiYunBeanBusEmployeeListItem Employee) {
        this.mEmployee = Employee;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBusEmployeeListItem getEmployee() {
        return mEmployee;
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
        AiYunBeanBusEmployeeListItem employee = mEmployee;
        // employee.employee_name
        java.lang.String employeeEmployeeName = null;
        // employee.employee_tel
        java.lang.String employeeEmployeeTel = null;
        // employee.employee_type == 1
        boolean employeeEmployeeTypeInt1 = false;
        java.lang.String typeText = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // For a null employee, every local stays null and each text view is given null.
                if (employee != null) {
                    // read employee.employee_name
                    employeeEmployeeName = employee.getEmployee_name();
                    // read employee.employee_tel
                    employeeEmployeeTel = employee.getEmployee_tel();
                    // read employee.employee_type == 1
                    employeeEmployeeTypeInt1 = (employee.getEmployee_type()) == (1);
                }
                // Type 1 is a driver; any other type, including a null employee, is a conductor.
                if (employeeEmployeeTypeInt1) {
                    typeText = tvType.getResources().getString(R.string.txt_employees_driver);
                } else {
                    typeText = tvType.getResources().getString(R.string.txt_employees_conductor);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvType, typeText);
            TextViewBindingAdapter.setText(this.tvName, employeeEmployeeName);
            TextViewBindingAdapter.setText(this.tvPhone, employeeEmployeeTel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): employee
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ManagerShiftEmployeeDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftEmployeeDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ManagerShiftEmployeeDetailItemBinding) DataBindingUtil.inflate(inflater, R.layout.manager_shift_employee__detail_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerShiftEmployeeDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftEmployeeDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_shift_employee__detail_item, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerShiftEmployeeDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftEmployeeDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag below. Any other tag, or
        // none, throws RuntimeException.
        if (!"layout/manager_shift_employee__detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerShiftEmployeeDetailItemBinding(bindingComponent, view);
    }
}
