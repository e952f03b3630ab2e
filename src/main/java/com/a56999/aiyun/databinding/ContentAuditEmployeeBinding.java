/*
 * Binds one AiYunBeanBusEmployee to an audit screen of 24 views: four document images, text rows
 * for the employee's details, three audit hint lines and a submit button. setEmployee stores the
 * bean and registers for its property changes. Each change sets a bit in mDirtyFlags. The
 * data-binding framework then calls executeBindings, which takes those bits and clears them, reads
 * only the getters behind set bits and pushes the results into the views. The employee's status,
 * upload type and employee type choose view visibilities, string resources and the submit button's
 * color and enabled state.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusEmployee;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper;

/**
 * Exposes the named views as public final fields so callers can reach them directly; the
 * LinearLayout rows are private and only toggled by the binding logic.
 */
public class ContentAuditEmployeeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit mask of pending work, guarded by synchronized(this). Bit 1 means the whole employee
     * changed, bits 4 through 8192 each stand for one employee property, and 16384 forces a full
     * rebind.
     */
    private long mDirtyFlags;
    /**
     * Observed bean; null is allowed, and executeBindings then falls back to null strings and zero
     * codes.
     */
    @Nullable
    private AiYunBeanBusEmployee mEmployee;
    /**
     * Held only for the getter; setting it marks nothing dirty and requests no rebind.
     */
    @Nullable
    private View mView;
    @NonNull
    public final ImageView ivDrivingIn;
    @NonNull
    public final ImageView ivDrivingOn;
    @NonNull
    public final ImageView ivIdCardIn;
    @NonNull
    public final ImageView ivIdCardOn;
    /**
     * Rows below the root ScrollView that are shown or hidden together, either by upload type or
     * by employee type, in executeBindings.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final LinearLayout mboundView16;
    @NonNull
    private final LinearLayout mboundView18;
    @NonNull
    private final LinearLayout mboundView20;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    public final TextView tvAuditOperatorDriverHintText;
    @NonNull
    public final TextView tvAuditOperatorHintText;
    @NonNull
    public final TextView tvAuditOperatorStatusHintText;
    @NonNull
    public final TextView tvBusPhone;
    @NonNull
    public final TextView tvBusSeat;
    @NonNull
    public final TextView tvBusSubmit;
    @NonNull
    public final TextView tvBusType;
    @NonNull
    public final TextView tvCarPlateCity;
    @NonNull
    public final TextView tvHouseholdsName;
    @NonNull
    public final TextView tvReleaseDate;
    @NonNull
    public final TextView tvTransNoProv;
    @NonNull
    public final TextView tvType;

    static {
        // No included layouts and no extra id lookup table, so mapBindings finds every view
        // through the tags set in the layout.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentAuditEmployeeBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // The trailing 1 reserves one observable slot, which setEmployee fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Marks every bit pending before any view is mapped; invalidateAll below narrows this to
        // the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Collects the 24 tagged views of the layout into an array indexed by their binding tag
        // number, and the casts below rely on those positions.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.ivDrivingIn = (ImageView) bindings[12];
        // Each view's binding tag is cleared once the view has been mapped, so a later lookup does
        // not treat it as an unbound tagged view.
        this.ivDrivingIn.setTag(null);
        this.ivDrivingOn = (ImageView) bindings[13];
        this.ivDrivingOn.setTag(null);
        this.ivIdCardIn = (ImageView) bindings[5];
        this.ivIdCardIn.setTag(null);
        this.ivIdCardOn = (ImageView) bindings[6];
        this.ivIdCardOn.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAuditOperatorDriverHintText = (TextView) bindings[1];
        this.tvAuditOperatorDriverHintText.setTag(null);
        this.tvAuditOperatorHintText = (TextView) bindings[2];
        this.tvAuditOperatorHintText.setTag(null);
        this.tvAuditOperatorStatusHintText = (TextView) bindings[3];
        this.tvAuditOperatorStatusHintText.setTag(null);
        this.tvBusPhone = (TextView) bindings[22];
        this.tvBusPhone.setTag(null);
        this.tvBusSeat = (TextView) bindings[19];
        this.tvBusSeat.setTag(null);
        this.tvBusSubmit = (TextView) bindings[23];
        this.tvBusSubmit.setTag(null);
        this.tvBusType = (TextView) bindings[17];
        this.tvBusType.setTag(null);
        this.tvCarPlateCity = (TextView) bindings[15];
        this.tvCarPlateCity.setTag(null);
        this.tvHouseholdsName = (TextView) bindings[10];
        this.tvHouseholdsName.setTag(null);
        this.tvReleaseDate = (TextView) bindings[21];
        this.tvReleaseDate.setTag(null);
        this.tvTransNoProv = (TextView) bindings[8];
        this.tvTransNoProv.setTag(null);
        this.tvType = (TextView) bindings[4];
        this.tvType.setTag(null);
        // Tags the root with this binding so the framework can find the binding again from the
        // view.
        setRootTag(root);
        // Schedules the first executeBindings so the views show defaults even before an employee
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16384 is included in every mask tested in executeBindings, so this one bit makes
            // every view update on the next pass.
            this.mDirtyFlags = 16384L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including one set only by an observed property change, counts as
            // pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Variable id 10 routes to setEmployee and 61 to setView; any other id returns false so
        // the caller knows this layout lacks that variable.
        switch (variableId) {
            case 10:
                setEmployee((AiYunBeanBusEmployee) variable);
                return z;
            case 61:
                setView((View) variable);
                return z;
            default:
                return false;
        }
    }

    /**
     * Only stores the view; no dirty bit and no rebind follow, so the screen does not change.
     */
    public void setView(@Nullable View view) {
        this.mView = view;
    }

    @Nullable
    public View getView() {
        return this.mView;
    }

    public void setEmployee(@Nullable AiYunBeanBusEmployee employee) {
        // Moves the change listener from the old bean to the new one before storing it, so later
        // property events come from the bean now shown; null simply drops the listener.
        updateRegistration(0, employee);
        this.mEmployee = employee;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Bit 1 marks the whole bean dirty, so the next pass re-reads every getter, including
        // status and upload type, which are tied only to bit 1 and 16384.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBusEmployee getEmployee() {
        return this.mEmployee;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeEmployee;
        // Slot 0 is the employee, which is the only observed object, so any other slot reports no
        // change and triggers no rebind.
        switch (localFieldId) {
            case 0:
                onChangeEmployee = onChangeEmployee((AiYunBeanBusEmployee) object, fieldId);
                break;
            default:
                onChangeEmployee = false;
                break;
        }
        return onChangeEmployee;
    }

    private boolean onChangeEmployee(AiYunBeanBusEmployee employee, int fieldId) {
        boolean z = true;
        // Maps each bean property id to its own dirty bit; for example id 17 sets 4, and
        // executeBindings then re-reads only employee type and its dependent views via mask 16389
        // (16384 + 4 + 1).
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == 17) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
        } else if (fieldId == 12) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
        } else if (fieldId == 15) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
        } else if (fieldId == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
        } else if (fieldId == 32) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
        } else if (fieldId == 30) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
        } else if (fieldId == 1) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }
        } else if (fieldId == 24) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }
        } else if (fieldId == 33) {
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
            }
        } else if (fieldId == 31) {
            synchronized (this) {
                this.mDirtyFlags |= 4096L;
            }
        } else if (fieldId == 16) {
            synchronized (this) {
                this.mDirtyFlags |= 8192L;
            }
        } else {
            z = false;
        }
        return z;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock so changes that arrive during this pass set
        // fresh bits and schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String licenseOriginal = null;
        String employeeTel = null;
        String statusZeroStatusHintText = null;
        String statusZeroHintText = null;
        String licenseDuplicate = null;
        String allowCarMode = null;
        String licenseStartDate = null;
        boolean employeeStatusIsOne = false;
        String hintText = null;
        int uploadTypeVisibility = 0;
        int submitVisibility = 0;
        int submitColor = 0;
        int uploadType = 0;
        String employeeIdBack = null;
        String statusHintText = null;
        int typeTwoVisibility = 0;
        String firstLicenseDate = null;
        String employeeName = null;
        boolean employeeStatusIsMinusOne = false;
        // Read once into a local so the whole pass uses one bean even if setEmployee runs
        // meanwhile.
        AiYunBeanBusEmployee employee = this.mEmployee;
        String submitText = null;
        int employeeStatus = 0;
        int employeeType = 0;
        String typeText = null;
        String employeeIdNo = null;
        String statusContent = null;
        boolean employeeStatusIsZero = false;
        String licenseEndDate = null;
        boolean isEnabled = false;
        int typeOneVisibility = 0;
        String statusZeroDriverHintText = null;
        String driverHintText = null;
        String employeeIdOriginal = null;
        // 32765 covers bits 1 through 16384 except 2, so any employee-related change enters the
        // block that reads from the bean.
        if ((32765 & dirtyFlags) != 0) {
            // Each getter runs only if its own bit, bit 1 or 16384 is set; 16513 is 16384 + 128 +
            // 1, so a change of property id 32 refreshes just the license original image.
            if ((16513 & dirtyFlags) != 0 && employee != null) {
                licenseOriginal = employee.getLicense_original();
            }
            if ((24577 & dirtyFlags) != 0 && employee != null) {
                employeeTel = employee.getEmployee_tel();
            }
            if ((16641 & dirtyFlags) != 0 && employee != null) {
                licenseDuplicate = employee.getLicense_duplicate();
            }
            if ((16897 & dirtyFlags) != 0 && employee != null) {
                allowCarMode = employee.getAllow_car_mode();
            }
            if ((18433 & dirtyFlags) != 0 && employee != null) {
                licenseStartDate = employee.getLicense_start_date();
            }
            // Status and upload type are re-read only when the whole bean changed or on a full
            // rebind; with a null bean both stay 0, which follows the status 0 and upload type 0
            // branches.
            if ((16385 & dirtyFlags) != 0) {
                if (employee != null) {
                    uploadType = employee.getUpload_type();
                    employeeStatus = employee.getStatus();
                }
                boolean uploadTypeIsOne;
                if (uploadType == 1) {
                    uploadTypeIsOne = true;
                } else {
                    uploadTypeIsOne = false;
                }
                if (employeeStatus == 1) {
                    employeeStatusIsOne = true;
                } else {
                    employeeStatusIsOne = false;
                }
                if (employeeStatus == -1) {
                    employeeStatusIsMinusOne = true;
                } else {
                    employeeStatusIsMinusOne = false;
                }
                if (employeeStatus == 0) {
                    employeeStatusIsZero = true;
                } else {
                    employeeStatusIsZero = false;
                }
                // These higher bits live only in the local copy; they record which branch was
                // taken so later checks can look up only the strings that will actually be shown.
                if ((16385 & dirtyFlags) != 0) {
                    if (uploadTypeIsOne) {
                        dirtyFlags |= 4194304L;
                    } else {
                        dirtyFlags |= 2097152L;
                    }
                }
                if ((16385 & dirtyFlags) != 0) {
                    if (employeeStatusIsOne) {
                        dirtyFlags = dirtyFlags | 1048576L | 16777216L | 4398046511104L;
                    } else {
                        dirtyFlags = dirtyFlags | 524288L | 8388608L | 2199023255552L;
                    }
                }
                if ((16385 & dirtyFlags) != 0) {
                    if (employeeStatusIsMinusOne) {
                        dirtyFlags = dirtyFlags | 67108864L | 268435456L | 68719476736L;
                    } else {
                        dirtyFlags = dirtyFlags | 33554432L | 134217728L | 34359738368L;
                    }
                }
                // Bit 134217728 was set above only when status is not -1, so the status hint
                // resource is picked only then; when status is -1 the text comes from the bean
                // instead.
                if ((134217728L & dirtyFlags) != 0) {
                    if (employeeStatusIsZero) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
                if ((524288L & dirtyFlags) != 0) {
                    if (employeeStatusIsZero) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }
                if ((16385 & dirtyFlags) != 0) {
                    if (employeeStatusIsZero) {
                        dirtyFlags |= 4294967296L;
                    } else {
                        dirtyFlags |= 2147483648L;
                    }
                }
                if ((2199023255552L & dirtyFlags) != 0) {
                    if (employeeStatusIsZero) {
                        dirtyFlags |= 1099511627776L;
                    } else {
                        dirtyFlags |= 549755813888L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE; upload type 1 shows the six detail rows
                // and any other value, including a null bean's 0, hides them.
                if (uploadTypeIsOne) {
                    uploadTypeVisibility = 0;
                } else {
                    uploadTypeVisibility = 8;
                }
                // Status 1 hides the submit button; every other status keeps it visible.
                if (employeeStatusIsOne) {
                    submitVisibility = 8;
                } else {
                    submitVisibility = 0;
                }
                // Status -1 gives a yellow, enabled button; any other status gives a gray one that
                // cannot be clicked.
                if (employeeStatusIsMinusOne) {
                    submitColor = getColorFromResource(this.tvBusSubmit, R.color.yellow_color);
                } else {
                    submitColor = getColorFromResource(this.tvBusSubmit, R.color.gray_color3);
                }
                if (employeeStatusIsMinusOne) {
                    isEnabled = true;
                } else {
                    isEnabled = false;
                }
                // Status 0 labels the button with the in-review string; status 1 or -1 uses the
                // resubmit string, though status 1 hides the button anyway.
                if (employeeStatusIsZero) {
                    submitText = this.tvBusSubmit.getResources().getString(R.string.txt_audit_ing);
                } else {
                    submitText = this.tvBusSubmit.getResources().getString(R.string.txt_resubmit);
                }
            }
            if ((16401 & dirtyFlags) != 0 && employee != null) {
                employeeIdBack = employee.getEmployee_id_back();
            }
            if ((17409 & dirtyFlags) != 0 && employee != null) {
                firstLicenseDate = employee.getFirst_license_date();
            }
            if ((16417 & dirtyFlags) != 0 && employee != null) {
                employeeName = employee.getEmployee_name();
            }
            // Employee type is re-read on its own bit 4, on bit 1 or on a full rebind; a null bean
            // leaves it 0, which matches neither 1 nor 2.
            if ((16389 & dirtyFlags) != 0) {
                if (employee != null) {
                    employeeType = employee.getEmployee_type();
                }
                boolean employeeTypeIsTwo;
                if (employeeType == 2) {
                    employeeTypeIsTwo = true;
                } else {
                    employeeTypeIsTwo = false;
                }
                boolean employeeTypeIsOne;
                if (employeeType == 1) {
                    employeeTypeIsOne = true;
                } else {
                    employeeTypeIsOne = false;
                }
                if ((16389 & dirtyFlags) != 0) {
                    if (employeeTypeIsTwo) {
                        dirtyFlags |= 1073741824L;
                    } else {
                        dirtyFlags |= 536870912L;
                    }
                }
                if ((16389 & dirtyFlags) != 0) {
                    if (employeeTypeIsOne) {
                        dirtyFlags = dirtyFlags | 17179869184L | 274877906944L;
                    } else {
                        dirtyFlags = dirtyFlags | 8589934592L | 137438953472L;
                    }
                }
                // Type 2 shows the general hint line; types 1 and 0 hide it.
                if (employeeTypeIsTwo) {
                    typeTwoVisibility = 0;
                } else {
                    typeTwoVisibility = 8;
                }
                // Type 1 shows the driver label and the driver rows; type 2 or 0 gets the
                // conductor label and hides the driver rows, so type 0 hides both hint lines.
                if (employeeTypeIsOne) {
                    typeText = this.tvType.getResources().getString(R.string.txt_employees_driver);
                } else {
                    typeText = this.tvType.getResources().getString(R.string.txt_employees_conductor);
                }
                if (employeeTypeIsOne) {
                    typeOneVisibility = 0;
                } else {
                    typeOneVisibility = 8;
                }
            }
            if ((16449 & dirtyFlags) != 0 && employee != null) {
                employeeIdNo = employee.getEmployee_id_no();
            }
            if ((20481 & dirtyFlags) != 0 && employee != null) {
                licenseEndDate = employee.getLicense_end_date();
            }
            if ((16393 & dirtyFlags) != 0 && employee != null) {
                employeeIdOriginal = employee.getEmployee_id_original();
            }
        }
        // These lookups run outside the bean block because they depend on branch bits set earlier
        // in this pass, not on any bit saved in mDirtyFlags.
        if ((134217728L & dirtyFlags) != 0) {
            if (employeeStatusIsZero) {
                statusZeroStatusHintText = this.tvAuditOperatorStatusHintText.getResources().getString(R.string.txt_audit_operator_status_hint_text);
            } else {
                statusZeroStatusHintText = this.tvAuditOperatorStatusHintText.getResources().getString(R.string.txt_audit_null);
            }
        }
        if ((524288L & dirtyFlags) != 0) {
            if (employeeStatusIsZero) {
                statusZeroHintText = this.tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_employee_hint_text);
            } else {
                statusZeroHintText = this.tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_employee_hint_failed_text);
            }
        }
        // The free-text status content is fetched only in the status -1 case, where it replaces
        // the resource hint.
        if ((268435456L & dirtyFlags) != 0 && employee != null) {
            statusContent = employee.getStatus_content();
        }
        if ((2199023255552L & dirtyFlags) != 0) {
            if (employeeStatusIsZero) {
                statusZeroDriverHintText = this.tvAuditOperatorDriverHintText.getResources().getString(R.string.txt_audit_employee_driver_hint_text);
            } else {
                statusZeroDriverHintText = this.tvAuditOperatorDriverHintText.getResources().getString(R.string.txt_audit_employee_driver_hint_failed_text);
            }
        }
        // Worked cases: status 1 gives the success hint strings and the null-audit status line;
        // status 0 gives the in-review hints; status -1 gives the failed hints and the bean's
        // status content as the status line.
        if ((16385 & dirtyFlags) != 0) {
            if (employeeStatusIsOne) {
                hintText = this.tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_employee_hint_success_text);
            } else {
                hintText = statusZeroHintText;
            }
            if (employeeStatusIsMinusOne) {
                statusHintText = statusContent;
            } else {
                statusHintText = statusZeroStatusHintText;
            }
            if (employeeStatusIsOne) {
                driverHintText = this.tvAuditOperatorDriverHintText.getResources().getString(R.string.txt_audit_employee_driver_hint_success_text);
            } else {
                driverHintText = statusZeroDriverHintText;
            }
        }
        // Each image gets the bean's URL string and a local drawable for the placeholder, and it
        // runs only when its own property, the bean or a full rebind is dirty.
        if ((16513 & dirtyFlags) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivDrivingIn, licenseOriginal, getDrawableFromResource(this.ivDrivingIn, R.drawable.license_original));
        }
        if ((16641 & dirtyFlags) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivDrivingOn, licenseDuplicate, getDrawableFromResource(this.ivDrivingOn, R.drawable.license_duplicate));
        }
        if ((16393 & dirtyFlags) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivIdCardIn, employeeIdOriginal, getDrawableFromResource(this.ivIdCardIn, R.drawable.id_card_front));
        }
        if ((16401 & dirtyFlags) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivIdCardOn, employeeIdBack, getDrawableFromResource(this.ivIdCardOn, R.drawable.id_card_back));
        }
        // The driver row, driver hint and general hint visibilities change together with the type
        // label, all under the employee-type mask.
        if ((16389 & dirtyFlags) != 0) {
            this.mboundView11.setVisibility(typeOneVisibility);
            this.tvAuditOperatorDriverHintText.setVisibility(typeOneVisibility);
            this.tvAuditOperatorHintText.setVisibility(typeTwoVisibility);
            TextViewBindingAdapter.setText(this.tvType, typeText);
        }
        // Everything that derives from status and upload type is applied together, so the button's
        // text, enabled state, visibility and background never mix two different statuses.
        if ((16385 & dirtyFlags) != 0) {
            this.mboundView14.setVisibility(uploadTypeVisibility);
            this.mboundView16.setVisibility(uploadTypeVisibility);
            this.mboundView18.setVisibility(uploadTypeVisibility);
            this.mboundView20.setVisibility(uploadTypeVisibility);
            this.mboundView7.setVisibility(uploadTypeVisibility);
            this.mboundView9.setVisibility(uploadTypeVisibility);
            TextViewBindingAdapter.setText(this.tvAuditOperatorDriverHintText, driverHintText);
            TextViewBindingAdapter.setText(this.tvAuditOperatorHintText, hintText);
            TextViewBindingAdapter.setText(this.tvAuditOperatorStatusHintText, statusHintText);
            TextViewBindingAdapter.setText(this.tvBusSubmit, submitText);
            this.tvBusSubmit.setEnabled(isEnabled);
            this.tvBusSubmit.setVisibility(submitVisibility);
            // The chosen color integer is turned into a ColorDrawable before being set as the
            // background.
            ViewBindingAdapter.setBackground(this.tvBusSubmit, Converters.convertColorToDrawable(submitColor));
        }
        // The remaining text rows each follow one getter's mask; for example 24577 is 16384 + 8192
        // + 1, so the phone row reacts to property id 16.
        if ((24577 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvBusPhone, employeeTel);
        }
        if ((18433 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvBusSeat, licenseStartDate);
        }
        if ((17409 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvBusType, firstLicenseDate);
        }
        if ((16897 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvCarPlateCity, allowCarMode);
        }
        if ((16449 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvHouseholdsName, employeeIdNo);
        }
        if ((20481 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvReleaseDate, licenseEndDate);
        }
        if ((16417 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTransNoProv, employeeName);
        }
    }

    /**
     * Inflates with the app-wide default binding component; the four-argument form does the
     * inflation.
     */
    @NonNull
    public static ContentAuditEmployeeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentAuditEmployeeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root,
                                                      boolean attachToRoot,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // The framework inflates the layout and builds this binding through the tag check in bind.
        return (ContentAuditEmployeeBinding) DataBindingUtil.<ContentAuditEmployeeBinding>inflate(inflater, R.layout.content_audit_employee, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentAuditEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentAuditEmployeeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view itself.
        return bind(inflater.inflate(R.layout.content_audit_employee, null, false), bindingComponent);
    }

    @NonNull
    public static ContentAuditEmployeeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentAuditEmployeeBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; binding any other view throws a
        // RuntimeException that includes the tag actually found.
        if ("layout/content_audit_employee_0".equals(view.getTag())) {
            return new ContentAuditEmployeeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
