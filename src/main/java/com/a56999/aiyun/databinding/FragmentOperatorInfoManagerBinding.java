/*
 * Binds one observed manager record to the operator audit screen. It collects the 19 tagged views
 * of the layout, and on each rebind it copies the record's company, operator and ID card data into
 * text and image views and shows or hides sections. setManager registers the record for change
 * notices, and onFieldChange turns each notice into a bit in mDirtyFlags. executeBindings then
 * reads and clears those bits so that only the affected views are refreshed. The 0x80 bit set by
 * invalidateAll, or the 0x1 bit for a new or wholly changed record, refreshes everything, and
 * instances are created through the static inflate and bind methods, which end in the constructor.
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

import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper;

public class FragmentOperatorInfoManagerBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables are null, so mapBindings finds the views only through their binding tags, with
     * no included layouts and no views located by id alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorIdCardHands;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorIdCardIn;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorIdCardOn;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorLicense;
    /**
     * These private rows are containers whose visibility is driven by the operator type or the
     * upload type in executeBindings.
     */
    @NonNull
    private final android.widget.ScrollView boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView11;
    @NonNull
    private final android.widget.LinearLayout boundView13;
    @NonNull
    private final android.widget.LinearLayout boundView15;
    @NonNull
    private final android.widget.LinearLayout boundView17;
    @NonNull
    private final android.widget.LinearLayout boundView8;
    @NonNull
    public final android.widget.TextView tvAuditBusOperatorIdCarNumber;
    @NonNull
    public final android.widget.TextView tvAuditBusOperatorType;
    @NonNull
    public final android.widget.TextView tvAuditBusOperatorTypeName;
    @NonNull
    public final android.widget.TextView tvAuditBusOperatorTypeTxt;
    @NonNull
    public final android.widget.TextView tvAuditCompanyName;
    @NonNull
    public final android.widget.TextView tvAuditCompanyNo;
    @NonNull
    public final android.widget.TextView tvAuditOperatorHintText;
    @NonNull
    public final android.widget.TextView tvAuditOperatorIdCard;
    @NonNull
    public final android.widget.TextView tvAuditOperatorStatusHintText;
    /**
     * This is the observed record; while it is null, every value in executeBindings keeps its
     * default (0 or null).
     */
    @Nullable
    private AiYunBeanBusManager mManager;
    /**
     * This field is stored only, and no step in executeBindings reads it.
     */
    @Nullable
    private android.view.View mView;

    public FragmentOperatorInfoManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 is the number of observable local fields; slot 0 is the manager registered
        // in setManager.
        super(bindingComponent, root, 1);
        // This collects the views tagged in the layout into an array indexed by their binding tag
        // number, so each index used below must match the tag in the layout resource.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.ivAuditBusOperatorIdCardHands = (android.widget.ImageView) bindings[7];
        // Each view's binding tag is cleared once the view has been captured, so the mapping tags
        // are not left on the views.
        this.ivAuditBusOperatorIdCardHands.setTag(null);
        this.ivAuditBusOperatorIdCardIn = (android.widget.ImageView) bindings[5];
        this.ivAuditBusOperatorIdCardIn.setTag(null);
        this.ivAuditBusOperatorIdCardOn = (android.widget.ImageView) bindings[6];
        this.ivAuditBusOperatorIdCardOn.setTag(null);
        this.ivAuditBusOperatorLicense = (android.widget.ImageView) bindings[14];
        this.ivAuditBusOperatorLicense.setTag(null);
        this.boundView0 = (android.widget.ScrollView) bindings[0];
        this.boundView0.setTag(null);
        this.boundView11 = (android.widget.LinearLayout) bindings[11];
        this.boundView11.setTag(null);
        this.boundView13 = (android.widget.LinearLayout) bindings[13];
        this.boundView13.setTag(null);
        this.boundView15 = (android.widget.LinearLayout) bindings[15];
        this.boundView15.setTag(null);
        this.boundView17 = (android.widget.LinearLayout) bindings[17];
        this.boundView17.setTag(null);
        this.boundView8 = (android.widget.LinearLayout) bindings[8];
        this.boundView8.setTag(null);
        this.tvAuditBusOperatorIdCarNumber = (android.widget.TextView) bindings[12];
        this.tvAuditBusOperatorIdCarNumber.setTag(null);
        this.tvAuditBusOperatorType = (android.widget.TextView) bindings[3];
        this.tvAuditBusOperatorType.setTag(null);
        this.tvAuditBusOperatorTypeName = (android.widget.TextView) bindings[10];
        this.tvAuditBusOperatorTypeName.setTag(null);
        this.tvAuditBusOperatorTypeTxt = (android.widget.TextView) bindings[9];
        this.tvAuditBusOperatorTypeTxt.setTag(null);
        this.tvAuditCompanyName = (android.widget.TextView) bindings[16];
        this.tvAuditCompanyName.setTag(null);
        this.tvAuditCompanyNo = (android.widget.TextView) bindings[18];
        this.tvAuditCompanyNo.setTag(null);
        this.tvAuditOperatorHintText = (android.widget.TextView) bindings[1];
        this.tvAuditOperatorHintText.setTag(null);
        this.tvAuditOperatorIdCard = (android.widget.TextView) bindings[4];
        this.tvAuditOperatorIdCard.setTag(null);
        this.tvAuditOperatorStatusHintText = (android.widget.TextView) bindings[2];
        this.tvAuditOperatorStatusHintText.setTag(null);
        // This links the root view to this binding, so the binding can later be found from the
        // root.
        setRootTag(root);
        // This replaces the all-ones start value of mDirtyFlags with 0x80 and schedules the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than ORed: 0x80 is part of every mask tested in
                // executeBindings (0x81, 0x85, 0x89, 0x91, 0xa1, 0xc1, 0xfd), so it refreshes
                // every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34: manager, 61: view
        if (34 == variableId) {
            setManager((AiYunBeanBusManager) variable);
        }
        else if (61 == variableId) {
            setView((android.view.View) variable);
        }
        else {
            // Any other id returns false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setManager(@Nullable AiYunBeanBusManager Manager) {
        // This registers the new record in observer slot 0, replacing the previous registration,
        // so that its change notices reach onFieldChange with localFieldId 0.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized(this) {
            // Bit 0x1 marks the record itself as changed, and every mask in executeBindings
            // includes it, so the whole screen is refreshed.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that the variable changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBusManager getManager() {
        return mManager;
    }

    public void setView(@Nullable android.view.View View) {
        // Only the reference is stored; no dirty bit is set and no rebind is requested.
        this.mView = View;
    }
    @Nullable
    public android.view.View getView() {
        return mView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so notices from any other slot return false and
        // change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeManager((AiYunBeanBusManager) object, fieldId);
        }
        return false;
    }
    /**
     * Each notice id maps to one dirty bit and returns true so that a rebind follows; unknown ids
     * return false. Id 0 means the whole record changed and sets 0x1. For example, id 28 sets 0x4,
     * which only the mask 0x85 tests, so only the front ID card image reloads.
     */
    private boolean onChangeManager(AiYunBeanBusManager Manager, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String idCardLabel = null;
        int managerOperatorType = 0;
        java.lang.String statusNotSuccessHintText = null;
        java.lang.String operatorTypeText = null;
        java.lang.String operatorTypeLabel = null;
        java.lang.String managerCompanyImg = null;
        AiYunBeanBusManager manager = mManager;
        java.lang.String managerStatusContent = null;
        java.lang.String managerIdCardFace = null;
        int managerStatus = 0;
        int uploadTypeVisibility = 0;
        boolean managerStatusIsSuccess = false;
        java.lang.String managerOperatorName = null;
        java.lang.String managerIdCardBack = null;
        java.lang.String managerIdCardFront = null;
        java.lang.String managerCompanyNo = null;
        java.lang.String managerOperatorIdNo = null;
        java.lang.String managerCompanyName = null;
        int managerUploadType = 0;
        int operatorTypeVisibility = 0;
        java.lang.String hintText = null;

        // The mask 0xfd covers every bit set by invalidateAll, setManager and onChangeManager;
        // when none of them is set, none of the getters below is called.
        if ((dirtyFlags & 0xfdL) != 0) {
            // On a full refresh (0x1 or 0x80), the values shared by several views are read. With a
            // null manager, type, status and upload type all stay 0.
            if ((dirtyFlags & 0x81L) != 0) {
                if (manager != null) {
                    managerOperatorType = manager.getOperator_type();
                    managerCompanyImg = manager.getCompany_img();
                    managerStatusContent = manager.getStatus_content();
                    managerStatus = manager.getStatus();
                    managerCompanyNo = manager.getCompany_no();
                    managerCompanyName = manager.getCompany_name();
                    managerUploadType = manager.getUpload_type();
                }
                // Only operator type 1 counts as enterprise; any other value, including the
                // default 0, takes the personal branch.
                boolean managerOperatorTypeIsEnterprise = managerOperatorType == 1;
                managerStatusIsSuccess = managerStatus == 1;
                boolean managerUploadTypeIs1 = managerUploadType == 1;
                // These bits record which branch was taken in this pass; of them, only 0x100000 is
                // tested again below, where it picks the pending or failed hint.
                if((dirtyFlags & 0x81L) != 0) {
                    if(managerOperatorTypeIsEnterprise) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(managerStatusIsSuccess) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(managerUploadTypeIs1) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Each label is read from string resources through the Resources of the view that
                // will show it.
                if (managerOperatorTypeIsEnterprise) {
                    idCardLabel = tvAuditOperatorIdCard.getResources().getString(R.string.txt_audit_operator_enterprise_id_card);
                }
                else {
                    idCardLabel = tvAuditOperatorIdCard.getResources().getString(R.string.txt_audit_operator_personal_id_card);
                }
                if (managerOperatorTypeIsEnterprise) {
                    operatorTypeText = tvAuditBusOperatorType.getResources().getString(R.string.txt_bus_operator_enterprise);
                }
                else {
                    operatorTypeText = tvAuditBusOperatorType.getResources().getString(R.string.txt_bus_operator_person);
                }
                if (managerOperatorTypeIsEnterprise) {
                    operatorTypeLabel = tvAuditBusOperatorTypeTxt.getResources().getString(R.string.txt_bus_operator_legal);
                }
                else {
                    operatorTypeLabel = tvAuditBusOperatorTypeTxt.getResources().getString(R.string.txt_bus_operator_personal);
                }
                operatorTypeVisibility = managerOperatorTypeIsEnterprise ? android.view.View.VISIBLE : android.view.View.GONE;
                // Only upload type 1 shows the upload sections; any other value sets them to GONE,
                // so they take no layout space.
                uploadTypeVisibility = managerUploadTypeIs1 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Each value below is read when its own bit or a full refresh is set. For example,
            // 0x91 is 0x80, 0x10 and 0x1 together.
            if ((dirtyFlags & 0x91L) != 0 && manager != null) {
                managerIdCardFace = manager.getId_card_face();
            }
            if ((dirtyFlags & 0xa1L) != 0 && manager != null) {
                managerOperatorName = manager.getOperator_name();
            }
            if ((dirtyFlags & 0x89L) != 0 && manager != null) {
                managerIdCardBack = manager.getId_card_back();
            }
            if ((dirtyFlags & 0x85L) != 0 && manager != null) {
                managerIdCardFront = manager.getId_card_front();
            }
            if ((dirtyFlags & 0xc1L) != 0 && manager != null) {
                managerOperatorIdNo = manager.getOperator_id_no();
            }
        }
        // This runs only when the status is not 1. Status 0 gives the pending hint and any other
        // value gives the failed hint: for example, status 2 sets 0x400 and picks the failed text.
        if ((dirtyFlags & 0x100000L) != 0) {
            boolean managerStatusIsPending = managerStatus == 0;
            if((dirtyFlags & 0x100000L) != 0) {
                if(managerStatusIsPending) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if (managerStatusIsPending) {
                statusNotSuccessHintText = tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_operator_hint_text);
            }
            else {
                statusNotSuccessHintText = tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_operator_hint_failed_text);
            }
        }
        // Status 1 uses the success text; otherwise the text chosen above is used. On a partial
        // refresh, such as 0x4 alone, this block is skipped and the hint text is left as it is.
        if ((dirtyFlags & 0x81L) != 0) {
            if (managerStatusIsSuccess) {
                hintText = tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_operator_hint_success_text);
            }
            else {
                hintText = statusNotSuccessHintText;
            }
        }
        // Each image passes the logo drawable to loadImage along with the URL; a null manager
        // passes a null URL.
        if ((dirtyFlags & 0x91L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorIdCardHands, managerIdCardFace,
                    getDrawableFromResource(this.ivAuditBusOperatorIdCardHands, R.drawable.logo));
        }
        if ((dirtyFlags & 0x85L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorIdCardIn, managerIdCardFront,
                    getDrawableFromResource(this.ivAuditBusOperatorIdCardIn, R.drawable.logo));
        }
        if ((dirtyFlags & 0x89L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorIdCardOn, managerIdCardBack,
                    getDrawableFromResource(this.ivAuditBusOperatorIdCardOn, R.drawable.logo));
        }
        // On a full refresh, the license image, section visibility and every text derived from
        // type, status and upload type are applied together from the values read in this pass.
        if ((dirtyFlags & 0x81L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorLicense, managerCompanyImg,
                    getDrawableFromResource(this.ivAuditBusOperatorLicense, R.drawable.logo));
            // boundView13 follows the operator type, while boundView8, 11, 15 and 17 follow the
            // upload type.
            this.boundView11.setVisibility(uploadTypeVisibility);
            this.boundView13.setVisibility(operatorTypeVisibility);
            this.boundView15.setVisibility(uploadTypeVisibility);
            this.boundView17.setVisibility(uploadTypeVisibility);
            this.boundView8.setVisibility(uploadTypeVisibility);
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorType, operatorTypeText);
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorTypeTxt, operatorTypeLabel);
            TextViewBindingAdapter.setText(this.tvAuditCompanyName, managerCompanyName);
            TextViewBindingAdapter.setText(this.tvAuditCompanyNo, managerCompanyNo);
            TextViewBindingAdapter.setText(this.tvAuditOperatorHintText, hintText);
            TextViewBindingAdapter.setText(this.tvAuditOperatorIdCard, idCardLabel);
            TextViewBindingAdapter.setText(this.tvAuditOperatorStatusHintText, managerStatusContent);
        }
        // The ID number text updates when its own bit 0x40 is set or on a full refresh.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorIdCarNumber, managerOperatorIdNo);
        }
        // The operator name text updates when its own bit 0x20 is set or on a full refresh.
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorTypeName, managerOperatorName);
        }
    }

    @NonNull
    public static FragmentOperatorInfoManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // This uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperatorInfoManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns the binding created for this layout.
        return (FragmentOperatorInfoManagerBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_operator_info_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOperatorInfoManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperatorInfoManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and then bind checks the root tag before the
        // binding is built.
        return bind(inflater.inflate(R.layout.fragment_operator_info_manager, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOperatorInfoManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOperatorInfoManagerBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout root must carry this exact tag; a view from any other layout, or one with a
        // null tag, throws here.
        if (!"layout/fragment_operator_info_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOperatorInfoManagerBinding(bindingComponent, view);
    }

    /**
     * The flags start with every bit set, so hasPendingBindings reports true until the
     * constructor's invalidateAll narrows the value to 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
