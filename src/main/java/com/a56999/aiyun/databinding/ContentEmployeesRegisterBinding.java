/*
 * Binds the employee registration form to an AiYunBeanBusEmployee, so that bean values fill the
 * form and edits in the form flow back into the bean. The constructor collects the views into
 * fields, then invalidateAll marks a full rebind. After that, setEmployee and the bean's
 * property-change callbacks (onFieldChange into onChangeEmployee) set bits in mDirtyFlags, and
 * executeBindings later consumes those bits to refresh only the views tied to them. The
 * InverseBindingListener fields are attached only during a full rebind, and they write text and
 * checked states back through the bean's setters. mDirtyFlags is shared between callers and the
 * binding pass, and every method that touches it does so under the instance lock.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Views.PhoneEditText;
import com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper;

public class ContentEmployeesRegisterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that carry only an id and no binding tag, with the slot each takes in
        // the bindings array. Slots 26 to 32 follow the 26 tagged views in slots 0 to 25, which is
        // why mapBindings is asked for 33 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_sex1, 26);
        sViewsWithIds.put(R.id.rg_sex, 27);
        sViewsWithIds.put(R.id.ll_bus_type, 28);
        sViewsWithIds.put(R.id.ll_bus_first_date, 29);
        sViewsWithIds.put(R.id.ll_bus_since_date, 30);
        sViewsWithIds.put(R.id.ll_bus_check_date, 31);
        sViewsWithIds.put(R.id.tv_bus_submit, 32);
    }
    // views
    @NonNull
    public final EditText etBusDriverName;
    @NonNull
    public final EditText etBusDriverNumber;
    @NonNull
    public final PhoneEditText etBusPhone;
    @NonNull
    public final ImageView ivBusDriverIn;
    @NonNull
    public final ImageView ivBusDriverOn;
    @NonNull
    public final ImageView ivBusDrivingIn;
    @NonNull
    public final ImageView ivBusDrivingOn;
    @NonNull
    public final LinearLayout llBusCheckDate;
    @NonNull
    public final LinearLayout llBusFirstDate;
    @NonNull
    public final LinearLayout llBusSinceDate;
    @NonNull
    public final LinearLayout llBusType;
    /**
     * Private bound views are named by their slot in the bindings array. This class only toggles
     * their visibility or sets their text: mboundView3 gets the upload-type hint, mboundView6 gets
     * the id-card label, and the rest are shown or hidden.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final View mboundView13;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final LinearLayout mboundView17;
    @NonNull
    private final LinearLayout mboundView19;
    @NonNull
    private final LinearLayout mboundView21;
    @NonNull
    private final LinearLayout mboundView23;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final LinearLayout mboundView9;
    /**
     * rbDetailed and rbQuick both drive the bean's uploadType, with rbQuick writing the inverse.
     * rbMale and rbFeMale likewise both drive employeeType.
     */
    @NonNull
    public final RadioButton rbDetailed;
    @NonNull
    public final RadioButton rbFeMale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final RadioButton rbQuick;
    /**
     * The two RadioGroups, the four LinearLayouts whose names start with ll, and tvBusSubmit are
     * found by id only. Nothing in this class binds them or clears a tag on them.
     */
    @NonNull
    public final RadioGroup rgSex;
    @NonNull
    public final RadioGroup rgSex1;
    @NonNull
    public final TextView tvBusCheckDate;
    @NonNull
    public final TextView tvBusFirstDate;
    @NonNull
    public final TextView tvBusSinceDate;
    @NonNull
    public final TextView tvBusSubmit;
    @NonNull
    public final TextView tvBusType;
    // variables
    @Nullable
    private AiYunBeanBusEmployee mEmployee;
    /**
     * Stored by setView and returned by getView only. No binding step here reads it, so setting it
     * marks nothing dirty and triggers no rebind.
     */
    @Nullable
    private View mView;
    // Inverse Binding Event Handlers
    private InverseBindingListener etBusDriverNameandroidTextAttrChanged = new InverseBindingListener() {
        // Each listener below runs when its view's text or checked state changes. It reads the
        // current view value and writes it into the bean through one setter. When no bean is set,
        // the edit is dropped, so the view keeps a value the bean never receives.
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etBusDriverName);
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                employee.setEmployee_name(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etBusDriverNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etBusDriverNumber);
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                employee.setEmployee_id_no(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener etBusPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etBusPhone);
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                employee.setEmployee_tel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener rbDetailedandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = rbDetailed.isChecked();
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                // Checking rbDetailed stores uploadType true, and unchecking it stores false.
                employee.setUploadType(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener rbFeMaleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = rbFeMale.isChecked();
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                // rbFeMale writes the negation: checking it stores employeeType false. So
                // employeeType true always corresponds to rbMale, and a rebind sets rbFeMale to
                // !employeeType and rbMale to employeeType to match.
                employee.setEmployeeType(((boolean) (!callbackArg_0)));
            }
        }
    };
    private InverseBindingListener rbMaleandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = rbMale.isChecked();
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                employee.setEmployeeType(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener rbQuickandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = rbQuick.isChecked();
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                // rbQuick also writes the negation, so checking it stores uploadType false, the
                // same value an unchecked rbDetailed would store.
                employee.setUploadType(((boolean) (!callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvBusCheckDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The date and type fields are plain TextViews. Any change to their text, whoever sets
            // it, is copied by these listeners into the matching bean setter. tvBusCheckDate feeds
            // license_end_date, tvBusSinceDate feeds license_start_date, and tvBusFirstDate feeds
            // first_license_date.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvBusCheckDate);
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                employee.setLicense_end_date(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvBusFirstDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvBusFirstDate);
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                employee.setFirst_license_date(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvBusSinceDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvBusSinceDate);
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                employee.setLicense_start_date(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener tvBusTypeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvBusType);
            // localize variables for thread safety
            // mEmployee != null
            boolean mEmployeeJavaLangObjectNull = false;
            // mEmployee
            com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = ContentEmployeesRegisterBinding.this.mEmployee;

            mEmployeeJavaLangObjectNull = (employee) != (null);
            if (mEmployeeJavaLangObjectNull) {
                // tvBusType feeds allow_car_mode. A rebind writes that same value back to
                // tvBusType.
                employee.setAllow_car_mode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit set of pending work. Bit 0x1 means the bean was replaced or all its properties changed.
     * Bits 0x4 through 0x4000 each mark one bean property. Bit 0x10000 requests a full rebind,
     * including listener setup. Starting at -1 (all bits set) makes hasPendingBindings true until
     * the constructor's invalidateAll narrows it to 0x10000.
     */
    private long mDirtyFlags = -1;

    public ContentEmployeesRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable local fields. The only one is the bean, registered as
        // local id 0 in setEmployee.
        super(bindingComponent, root, 1);
        // mapBindings walks the root's view tree and fills the 33 slots: tagged views by their tag
        // index, and id-only views by the slots in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.etBusDriverName = (EditText) bindings[10];
        // setTag(null) clears the layout tag that mapBindings used to find each tagged view.
        // Id-only views had no such tag, so they are not cleared.
        this.etBusDriverName.setTag(null);
        this.etBusDriverNumber = (EditText) bindings[12];
        this.etBusDriverNumber.setTag(null);
        this.etBusPhone = (PhoneEditText) bindings[25];
        this.etBusPhone.setTag(null);
        this.ivBusDriverIn = (ImageView) bindings[7];
        this.ivBusDriverIn.setTag(null);
        this.ivBusDriverOn = (ImageView) bindings[8];
        this.ivBusDriverOn.setTag(null);
        this.ivBusDrivingIn = (ImageView) bindings[15];
        this.ivBusDrivingIn.setTag(null);
        this.ivBusDrivingOn = (ImageView) bindings[16];
        this.ivBusDrivingOn.setTag(null);
        this.llBusCheckDate = (LinearLayout) bindings[31];
        this.llBusFirstDate = (LinearLayout) bindings[29];
        this.llBusSinceDate = (LinearLayout) bindings[30];
        this.llBusType = (LinearLayout) bindings[28];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rbDetailed = (RadioButton) bindings[1];
        this.rbDetailed.setTag(null);
        this.rbFeMale = (RadioButton) bindings[5];
        this.rbFeMale.setTag(null);
        this.rbMale = (RadioButton) bindings[4];
        this.rbMale.setTag(null);
        this.rbQuick = (RadioButton) bindings[2];
        this.rbQuick.setTag(null);
        this.rgSex = (RadioGroup) bindings[27];
        this.rgSex1 = (RadioGroup) bindings[26];
        this.tvBusCheckDate = (TextView) bindings[24];
        this.tvBusCheckDate.setTag(null);
        this.tvBusFirstDate = (TextView) bindings[20];
        this.tvBusFirstDate.setTag(null);
        this.tvBusSinceDate = (TextView) bindings[22];
        this.tvBusSinceDate.setTag(null);
        this.tvBusSubmit = (TextView) bindings[32];
        this.tvBusType = (TextView) bindings[18];
        this.tvBusType.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks a full rebind. The first executeBindings then attaches every listener and, with no
        // bean yet, fills all fields from null or false defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every update mask in executeBindings includes 0x10000,
                // so any single-property bits pending at this point are covered anyway.
                mDirtyFlags = 0x10000L;
        }
        // requestRebind schedules executeBindings to run later; it does not run it inline here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Routes the numeric variable ids used by the layout: 61 goes to setView and 10 to
            // setEmployee. Any other id returns false, so the caller learns the variable does not
            // belong to this layout. A value of the wrong type fails the cast with a
            // ClassCastException.
            if (61 == variableId) {
                setView((View) variable);
            }
            else if (10 == variableId) {
                setEmployee((AiYunBeanBusEmployee) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setView(@Nullable View View) {
        this.mView = View;
    }
    @Nullable
    public View getView() {
        return mView;
    }

    public void setEmployee(@Nullable AiYunBeanBusEmployee Employee) {
        // updateRegistration stops observing the previous bean and starts observing this one under
        // local id 0, so this bean's property changes reach onFieldChange. Passing null just stops
        // observing.
        updateRegistration(0, Employee);
        this.mEmployee = Employee;
        synchronized(this) {
            // Bit 0x1 is in every read mask in executeBindings, so a new bean refreshes every
            // field. For example, 0x1 & 0x14001 is non-zero, so the phone number is read again.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 10, the same id setVariable routes to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBusEmployee getEmployee() {
        return mEmployee;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists (the bean), so any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEmployee((AiYunBeanBusEmployee) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmployee(AiYunBeanBusEmployee Employee, int fieldId) {
        // Field id 0 stands for all properties at once, so it sets the same bit as replacing the
        // bean.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 57) {
            // Each other field id sets one bit that only one view-update mask contains, besides
            // the outer 0x17ffd gate. For example, id 57 sets 0x4, which only 0x10005 holds, so
            // only the upload-type views and radio buttons refresh. Id 16 sets 0x4000, caught only
            // by 0x14001, so only etBusPhone is reset. Unknown ids return false and leave the
            // flags untouched.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock. Changes that arrive while
            // views are being updated then set fresh bits and lead to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String employeeLicenseOriginal = null;
        java.lang.String employeeEmployeeTel = null;
        boolean employeeEmployeeType = false;
        int employeeTypeVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String employeeLicenseDuplicate = null;
        java.lang.String employeeAllowCarMode = null;
        java.lang.String employeeLicenseStartDate = null;
        boolean employeeNotUploadType = false;
        boolean employeeUploadType = false;
        java.lang.String employeeEmployeeIdBack = null;
        java.lang.String employeeEtBusPhoneHint = null;
        java.lang.String employeeFirstLicenseDate = null;
        java.lang.String employeeEmployeeName = null;
        com.a56999.aiyun.Beans.AiYunBeanBusEmployee employee = mEmployee;
        int employeeUploadTypeViewVISIBLEViewGONE = 0;
        java.lang.String employeeEtBusDriverNameHint = null;
        java.lang.String employeeTxtBusIdCard = null;
        java.lang.String employeeEmployeeIdNo = null;
        java.lang.String employeeLicenseEndDate = null;
        java.lang.String employeeEtBusDriverNumberHint = null;
        boolean employeeNotEmployeeType = false;
        java.lang.String employeeUploadTypeHint = null;
        java.lang.String employeeEmployeeIdOriginal = null;

        // 0x17ffd covers bit 0x1, the property bits 0x4 to 0x4000 and the full-rebind bit. The
        // bean is read only when one of these is set.
        if ((dirtyFlags & 0x17ffdL) != 0) {
            // Each getter runs only when its property, a replaced bean or a full rebind is
            // pending, and only when a bean is present. Otherwise the local keeps its null or
            // false default, and the later setter writes that default to the view.
            if ((dirtyFlags & 0x10101L) != 0 && employee != null) {
                // read mEmployee.licenseOriginal
                employeeLicenseOriginal = employee.getLicense_original();
            }
            if ((dirtyFlags & 0x14001L) != 0 && employee != null) {
                // read mEmployee.employeeTel
                employeeEmployeeTel = employee.getEmployee_tel();
            }
            // employeeType chooses between two sets of strings and one visibility value. With no
            // bean it stays false. So the first full rebind with a null bean shows the conductor
            // hints and id-card label, hides mboundView13 and mboundView14, checks rbFeMale and
            // unchecks rbMale.
            if ((dirtyFlags & 0x10009L) != 0) {
                if (employee != null) {
                    // read mEmployee.employeeType
                    employeeEmployeeType = employee.isEmployeeType();
                }
                if ((dirtyFlags & 0x10009L) != 0) {
                    if (employeeEmployeeType) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                    }
                }
                employeeTypeVisibilityViewVISIBLEViewGONE = (employeeEmployeeType) ? (View.VISIBLE) : (View.GONE);
                // Each string is fetched from the resources of the view it will be set on, so it
                // follows that view's context configuration.
                employeeEtBusPhoneHint = (employeeEmployeeType) ? (etBusPhone.getResources().getString(R.string.txt_bus_driver_phone_hint)) : (etBusPhone.getResources().getString(R.string.txt_conductor_phone_hint));
                employeeEtBusDriverNameHint = (employeeEmployeeType) ? (etBusDriverName.getResources().getString(R.string.txt_bus_driver_name_hint)) : (etBusDriverName.getResources().getString(R.string.txt_bus_conductor_hint));
                employeeTxtBusIdCard = (employeeEmployeeType) ? (mboundView6.getResources().getString(R.string.txt_bus_driver_id_card)) : (mboundView6.getResources().getString(R.string.txt_bus_conductor_id_card));
                employeeEtBusDriverNumberHint = (employeeEmployeeType) ? (etBusDriverNumber.getResources().getString(R.string.txt_driver_id_card_hint)) : (etBusDriverNumber.getResources().getString(R.string.txt_conductor_id_card_hint));
                employeeNotEmployeeType = !employeeEmployeeType;
            }
            if ((dirtyFlags & 0x10201L) != 0 && employee != null) {
                // read mEmployee.licenseDuplicate
                employeeLicenseDuplicate = employee.getLicense_duplicate();
            }
            if ((dirtyFlags & 0x10401L) != 0 && employee != null) {
                // read mEmployee.allowCarMode
                employeeAllowCarMode = employee.getAllow_car_mode();
            }
            if ((dirtyFlags & 0x11001L) != 0 && employee != null) {
                // read mEmployee.licenseStartDate
                employeeLicenseStartDate = employee.getLicense_start_date();
            }
            // uploadType works the same way. When true, it shows mboundView9, 11, 17, 19, 21 and
            // 23, sets the detailed hint and checks rbDetailed. When false, it hides them, sets
            // the quick hint and checks rbQuick, which is also the result with no bean.
            if ((dirtyFlags & 0x10005L) != 0) {
                if (employee != null) {
                    // read mEmployee.uploadType
                    employeeUploadType = employee.isUploadType();
                }
                if ((dirtyFlags & 0x10005L) != 0) {
                    if (employeeUploadType) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }
                employeeNotUploadType = !employeeUploadType;
                employeeUploadTypeViewVISIBLEViewGONE = (employeeUploadType) ? (View.VISIBLE) : (View.GONE);
                employeeUploadTypeHint = (employeeUploadType) ? (mboundView3.getResources().getString(R.string.txt_detailed_upload_type_hint)) : (mboundView3.getResources().getString(R.string.txt_quick_upload_type_hint));
            }
            if ((dirtyFlags & 0x10021L) != 0 && employee != null) {
                // read mEmployee.employeeIdBack
                employeeEmployeeIdBack = employee.getEmployee_id_back();
            }
            if ((dirtyFlags & 0x10801L) != 0 && employee != null) {
                // read mEmployee.firstLicenseDate
                employeeFirstLicenseDate = employee.getFirst_license_date();
            }
            if ((dirtyFlags & 0x10041L) != 0 && employee != null) {
                // read mEmployee.employeeName
                employeeEmployeeName = employee.getEmployee_name();
            }
            if ((dirtyFlags & 0x10081L) != 0 && employee != null) {
                // read mEmployee.employeeIdNo
                employeeEmployeeIdNo = employee.getEmployee_id_no();
            }
            if ((dirtyFlags & 0x12001L) != 0 && employee != null) {
                // read mEmployee.licenseEndDate
                employeeLicenseEndDate = employee.getLicense_end_date();
            }
            if ((dirtyFlags & 0x10011L) != 0 && employee != null) {
                // read mEmployee.employeeIdOriginal
                employeeEmployeeIdOriginal = employee.getEmployee_id_original();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10041L) != 0) {
            // Each view is written only when its mask has a pending bit; a change that set only
            // 0x40 refreshes etBusDriverName and nothing else. TextViewBindingAdapter.setText
            // leaves a view alone when its text already matches, so a typed value that comes back
            // from the bean does not reset the cursor or loop through the listener again.
            TextViewBindingAdapter.setText(this.etBusDriverName, employeeEmployeeName);
        }
        if ((dirtyFlags & 0x10009L) != 0) {
            this.etBusDriverName.setHint(employeeEtBusDriverNameHint);
            this.etBusDriverNumber.setHint(employeeEtBusDriverNumberHint);
            this.etBusPhone.setHint(employeeEtBusPhoneHint);
            this.mboundView13.setVisibility(employeeTypeVisibilityViewVISIBLEViewGONE);
            this.mboundView14.setVisibility(employeeTypeVisibilityViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView6, employeeTxtBusIdCard);
            // Both checked states come from one bean value and are set as a complementary pair, so
            // exactly one of rbMale and rbFeMale is checked after each rebind.
            CompoundButtonBindingAdapter.setChecked(this.rbFeMale, employeeNotEmployeeType);
            CompoundButtonBindingAdapter.setChecked(this.rbMale, employeeEmployeeType);
        }
        // Listeners are attached only on a full rebind, the bit set by invalidateAll, as the
        // constructor does. setEmployee does not set that bit, so the same listener objects serve
        // each new bean by reading mEmployee when they fire.
        if ((dirtyFlags & 0x10000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etBusDriverName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etBusDriverNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etBusDriverNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etBusDriverNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etBusPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etBusPhoneandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.rbDetailed, (CompoundButton.OnCheckedChangeListener)null, rbDetailedandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.rbFeMale, (CompoundButton.OnCheckedChangeListener)null, rbFeMaleandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.rbMale, (CompoundButton.OnCheckedChangeListener)null, rbMaleandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.rbQuick, (CompoundButton.OnCheckedChangeListener)null, rbQuickandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvBusCheckDate, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvBusCheckDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvBusFirstDate, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvBusFirstDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvBusSinceDate, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvBusSinceDateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvBusType, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvBusTypeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x10081L) != 0) {
            TextViewBindingAdapter.setText(this.etBusDriverNumber, employeeEmployeeIdNo);
        }
        if ((dirtyFlags & 0x14001L) != 0) {
            TextViewBindingAdapter.setText(this.etBusPhone, employeeEmployeeTel);
        }
        if ((dirtyFlags & 0x10011L) != 0) {
            // Each image view gets the bean's string for its slot plus a fixed drawable (id card
            // front, id card back, license original, license duplicate), handed to
            // DataBindingAdapterHelper.loadImage. How a null string, as with no bean, is shown is
            // decided inside that helper.
            DataBindingAdapterHelper.loadImage(this.ivBusDriverIn, employeeEmployeeIdOriginal, getDrawableFromResource(this.ivBusDriverIn, R.drawable.id_card_front));
        }
        if ((dirtyFlags & 0x10021L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivBusDriverOn, employeeEmployeeIdBack, getDrawableFromResource(this.ivBusDriverOn, R.drawable.id_card_back));
        }
        if ((dirtyFlags & 0x10101L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivBusDrivingIn, employeeLicenseOriginal, getDrawableFromResource(this.ivBusDrivingIn, R.drawable.license_original));
        }
        if ((dirtyFlags & 0x10201L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivBusDrivingOn, employeeLicenseDuplicate, getDrawableFromResource(this.ivBusDrivingOn, R.drawable.license_duplicate));
        }
        // The six containers share one visibility value, so they always appear and disappear
        // together with the detailed upload choice.
        if ((dirtyFlags & 0x10005L) != 0) {
            this.mboundView11.setVisibility(employeeUploadTypeViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(employeeUploadTypeViewVISIBLEViewGONE);
            this.mboundView19.setVisibility(employeeUploadTypeViewVISIBLEViewGONE);
            this.mboundView21.setVisibility(employeeUploadTypeViewVISIBLEViewGONE);
            this.mboundView23.setVisibility(employeeUploadTypeViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView3, employeeUploadTypeHint);
            this.mboundView9.setVisibility(employeeUploadTypeViewVISIBLEViewGONE);
            // The same pairing as the sex buttons: rbDetailed takes uploadType and rbQuick its
            // negation, so exactly one of them ends up checked.
            CompoundButtonBindingAdapter.setChecked(this.rbDetailed, employeeUploadType);
            CompoundButtonBindingAdapter.setChecked(this.rbQuick, employeeNotUploadType);
        }
        // tvBusCheckDate shows license_end_date and tvBusSinceDate shows license_start_date. The
        // view names differ from the bean fields, so match them by getter when editing.
        if ((dirtyFlags & 0x12001L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusCheckDate, employeeLicenseEndDate);
        }
        if ((dirtyFlags & 0x10801L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusFirstDate, employeeFirstLicenseDate);
        }
        if ((dirtyFlags & 0x11001L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusSinceDate, employeeLicenseStartDate);
        }
        if ((dirtyFlags & 0x10401L) != 0) {
            TextViewBindingAdapter.setText(this.tvBusType, employeeAllowCarMode);
        }
    }
    @NonNull
    public static ContentEmployeesRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentEmployeesRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding object registered for it.
        // The cast holds because this layout maps to this class.
        return (ContentEmployeesRegisterBinding)DataBindingUtil.<ContentEmployeesRegisterBinding>inflate(inflater, R.layout.content_employees_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentEmployeesRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentEmployeesRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent means layout params from a container are not applied. The
        // resulting root is then checked and bound by bind.
        return bind(inflater.inflate(R.layout.content_employees_register, null, false), bindingComponent);
    }
    @NonNull
    public static ContentEmployeesRegisterBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentEmployeesRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal the tag this layout sets on its root. Any other view,
        // including one with no tag, fails with a RuntimeException that names the tag it found.
        if (!"layout/content_employees_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Passing the checks leads to the constructor, which maps the views and queues the first
        // full rebind.
        return new ContentEmployeesRegisterBinding(bindingComponent, view);
    }
}
