/*
 * Binds an employee bean to a layout that shows a round portrait, a name, a type label and a phone
 * number, and exposes an extra image view and an XRecyclerView that it never fills. A caller
 * creates the binding through inflate or bind, then passes the bean to setEmployee, which
 * registers a change listener on the bean, sets a dirty bit and asks for a rebind. Field changes
 * reported by the bean come back through onFieldChange into onChangeEmployee, which sets the bit
 * for the changed property. executeBindings then takes and clears the shared dirty bits under a
 * lock and refreshes only the views whose bits are set.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Dirty bits: 0x1 means the employee was replaced, 0x2 the name changed, 0x4 the type changed, 0x8
 * the phone changed and 0x10 a full refresh; each view's mask in executeBindings combines its own
 * bit with 0x1 and 0x10.
 */
public class ContentManagerEmployeeInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    public final ImageView ivMeInfo;
    @Nullable
    private AiYunBeanBusEmployee mEmployee;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final XRecyclerView xrvAndroid;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views without a binding expression are found by id; 5 and 6 are their slots in the array
        // that mapBindings fills.
        sViewsWithIds.put(R.id.iv_me_info, 5);
        sViewsWithIds.put(R.id.xrv_android, 6);
    }

    public ContentManagerEmployeeInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which holds the employee bean.
        super(bindingComponent, root, 1);
        // Seven slots: 0 to 4 are the views carrying binding tags, and 5 and 6 come from
        // sViewsWithIds; the casts below rely on this slot order matching the layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivHead = (CircleImageView) bindings[1];
        // The tag served as a marker for mapBindings and is cleared once the view has been found.
        this.ivHead.setTag(null);
        this.ivMeInfo = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvPhone = (TextView) bindings[4];
        this.tvPhone.setTag(null);
        this.tvType = (TextView) bindings[3];
        this.tvType.setTag(null);
        this.xrvAndroid = (XRecyclerView) bindings[6];
        setRootTag(root);
        // Starts with a full refresh so every bound view is filled on the first pass, even before
        // an employee is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x10 alone already selects every view in
            // executeBindings, since each mask includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 10 is handled here; any other id is refused and false is returned.
        if (10 == variableId) {
            setEmployee((AiYunBeanBusEmployee) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmployee(@Nullable AiYunBeanBusEmployee employee) {
        // Slot 0 moves the change listener from the previous bean to this one, so later property
        // changes of this bean reach onFieldChange.
        updateRegistration(0, employee);
        this.mEmployee = employee;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 10 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBusEmployee getEmployee() {
        return mEmployee;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only slot 0 is registered, so changes from any other slot are ignored.
            case 0:
                return onChangeEmployee((AiYunBeanBusEmployee) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmployee(AiYunBeanBusEmployee Employee, int fieldId) {
        // Field id 0 means the whole bean changed and is treated like a new bean, while 15, 17 and
        // 16 map to name, type and phone. For example, id 16 sets 0x8, and in executeBindings 0x8
        // matches only the phone mask 0x19, so only tvPhone is rewritten. Unknown ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means changes that arrive while views are being
            // set raise new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String employeeEmployeeTel = null;
        java.lang.String employeeEmployeeName = null;
        com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = mEmployee;
        java.lang.String tvTypeResourcesGetStringTxtBusDriverTvTypeResourcesGetStringTxtBusEmployee = null;
        java.lang.String employeePortrait = null;
        int employeeEmployeeType = 0;
        boolean employeeEmployeeTypeInt1 = false;

        // 0x1f is the union of all the bits; with none set, nothing is read from the bean.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // With a null employee every value stays null or 0, so the texts are cleared and
                // the type label falls to the employee string.
                if (employee != null) {
                    // read employee.employee_tel
                    employeeEmployeeTel = employee.getEmployee_tel();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (employee != null) {
                    // read employee.employee_name
                    employeeEmployeeName = employee.getEmployee_name();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (employee != null) {
                    // read employee.portrait
                    employeePortrait = employee.getPortrait();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (employee != null) {
                    // read employee.employee_type
                    employeeEmployeeType = employee.getEmployee_type();
                }


                // Type 1 picks the driver string; any other value, including 0 from a null bean,
                // picks the employee string.
                employeeEmployeeTypeInt1 = (employeeEmployeeType) == (1);
                if ((dirtyFlags & 0x15L) != 0) {
                    if (employeeEmployeeTypeInt1) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                if (employeeEmployeeTypeInt1) {
                    tvTypeResourcesGetStringTxtBusDriverTvTypeResourcesGetStringTxtBusEmployee = tvType.getResources().getString(R.string.txt_bus_driver);
                } else {
                    tvTypeResourcesGetStringTxtBusDriverTvTypeResourcesGetStringTxtBusEmployee = tvType.getResources().getString(R.string.txt_bus_employee);
                }
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The portrait is reloaded only when the bean is replaced or on a full refresh,
            // because no field bit covers it; user_head is passed as the fallback drawable.
            DataBindingAdapterHelper.loadImage(ivHead, employeePortrait, getDrawableFromResource(ivHead, R.drawable.user_head));
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, employeeEmployeeName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.tvPhone, employeeEmployeeTel);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.tvType, tvTypeResourcesGetStringTxtBusDriverTvTypeResourcesGetStringTxtBusEmployee);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 该资源文件数据绑定方法集
     */
    @NonNull
    public static com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if asked, and builds this
        // binding for it.
        return android.databinding.DataBindingUtil.<com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding>inflate(inflater, com.a56999.aiyun.R.layout.content_manager_employee_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentManagerEmployeeInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then binds the
        // result.
        return bind(inflater.inflate(com.a56999.aiyun.R.layout.content_manager_employee_info, null, false), bindingComponent);
    }

    @NonNull
    public static com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries that tag; any other view is rejected with a
        // RuntimeException before any cast happens.
        if (!"layout/content_manager_employee_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.a56999.aiyun.databinding.ContentManagerEmployeeInfoBinding(bindingComponent, view);
    }
}
