/*
 * Binds one AiYunBeanBusManager to a screen that shows a bus operator's audit details, document
 * images and a resubmit button. Setters and property-change callbacks record which values are
 * stale as bits in a shared dirty-flag word and ask for a rebind. executeBindings later takes and
 * clears those bits under the lock, reads only the bean properties they cover and pushes the
 * results into the views. The static inflate and bind methods are the ways to build an instance,
 * and bind accepts only a root view carrying this layout's tag.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper;

/**
 * Holds 19 view references and two variables, and keeps each view in step with the bean's status,
 * operator type, upload type, images and text fields.
 */
public class ContentAuditBusOperatorBinding extends ViewDataBinding  {

    /**
     * Both tables stay null because the layout has no included layouts and no views that get ids
     * only for lookup, so mapBindings finds every view by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.Button btnResubmit;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorIdCardHands;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorIdCardIn;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorIdCardOn;
    @NonNull
    public final android.widget.ImageView ivAuditBusOperatorLicense;
    /**
     * The mboundView fields are container views that are never exposed; they are kept only so
     * executeBindings can toggle their visibility.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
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
    // variables
    @Nullable
    private AiYunBeanBusManager mManager;
    /**
     * Stored by setView only: it sets no dirty bit and requests no rebind, so executeBindings
     * never reads it.
     */
    @Nullable
    private View mView;

    /**
     * Takes a root view that still carries its binding tags, collects the tagged views and
     * schedules the first full bind.
     */
    public ContentAuditBusOperatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field 0, which setManager fills with the bean
        // so its change events reach onFieldChange.
        super(bindingComponent, root, 1);
        // Returns an array of 19 views indexed by their binding tags; for example, index 18 is the
        // button and index 0 is the root ScrollView.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnResubmit = (android.widget.Button)bindings[18];
        // Each tag is cleared once its view is captured so the binding-tag strings do not stay on
        // the views.
        this.btnResubmit.setTag(null);
        this.ivAuditBusOperatorIdCardHands = (android.widget.ImageView)bindings[6];
        this.ivAuditBusOperatorIdCardHands.setTag(null);
        this.ivAuditBusOperatorIdCardIn = (android.widget.ImageView)bindings[4];
        this.ivAuditBusOperatorIdCardIn.setTag(null);
        this.ivAuditBusOperatorIdCardOn = (android.widget.ImageView)bindings[5];
        this.ivAuditBusOperatorIdCardOn.setTag(null);
        this.ivAuditBusOperatorLicense = (android.widget.ImageView)bindings[13];
        this.ivAuditBusOperatorLicense.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvAuditBusOperatorIdCarNumber = (android.widget.TextView)bindings[11];
        this.tvAuditBusOperatorIdCarNumber.setTag(null);
        this.tvAuditBusOperatorType = (android.widget.TextView)bindings[2];
        this.tvAuditBusOperatorType.setTag(null);
        this.tvAuditBusOperatorTypeName = (android.widget.TextView)bindings[9];
        this.tvAuditBusOperatorTypeName.setTag(null);
        this.tvAuditBusOperatorTypeTxt = (android.widget.TextView)bindings[8];
        this.tvAuditBusOperatorTypeTxt.setTag(null);
        this.tvAuditCompanyName = (android.widget.TextView)bindings[15];
        this.tvAuditCompanyName.setTag(null);
        this.tvAuditCompanyNo = (android.widget.TextView)bindings[17];
        this.tvAuditCompanyNo.setTag(null);
        this.tvAuditOperatorHintText = (android.widget.TextView)bindings[1];
        this.tvAuditOperatorHintText.setTag(null);
        this.tvAuditOperatorIdCard = (android.widget.TextView)bindings[3];
        this.tvAuditOperatorIdCard.setTag(null);
        // setRootTag must come before invalidateAll, because the rebind it requests is attached to
        // the root.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view even though no
        // variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit; every mask in executeBindings includes it, so this
                // one bit forces every view to update. It replaces any pending bits, which it
                // already covers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than manager or view returns false, which tells the caller that this layout
        // does not declare that variable.
        boolean variableSet = true;
        // 34: manager, 61: view
        if (34 == variableId) {
            setManager((AiYunBeanBusManager) variable);
        }
        else if (61 == variableId) {
            setView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setManager(@Nullable AiYunBeanBusManager Manager) {
        // Moves observable slot 0 from any previous bean to the new one, so later changes to the
        // old bean no longer mark this binding dirty.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized(this) {
            // Bit 0x1 means the whole bean changed; every property-read mask in executeBindings
            // includes it, so every view is refreshed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 34 changed before the rebind is queued.
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBusManager getManager() {
        return mManager;
    }
    /**
     * Unlike setManager, this registers no observer and sets no bit, so the views do not change.
     */
    public void setView(@Nullable View View) {
        this.mView = View;
    }
    @Nullable
    public View getView() {
        return mView;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so changes from any other slot are ignored and return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeManager((AiYunBeanBusManager) object, fieldId);
        }
        return false;
    }
    private boolean onChangeManager(AiYunBeanBusManager Manager, int fieldId) {
        // whole object
        if (fieldId == 0) {
            // Field id 0 means the whole bean changed, so it maps to the same bit as setManager.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // id_card_front
        if (fieldId == 28) {
            // Each property id below sets its own bit. For example, a change to id 28 sets only
            // 0x4, so the next pass reloads just the image whose mask is 0x85.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // id_card_back
        if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // id_card_face
        if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // operator_name
        if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // operator_id_no
        if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Returning false for any other property id tells the base class that nothing here needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String idCardLabel = null;
        int operatorType = 0;
        java.lang.String hintText = null;
        java.lang.String operatorTypeText = null;
        java.lang.String operatorTypeTxtText = null;
        java.lang.String companyImg = null;
        // Reads the field once, so one pass works on a single bean even if setManager runs at the
        // same time.
        AiYunBeanBusManager Manager = mManager;
        int btnResubmitColor = 0;
        java.lang.String idCardFace = null;
        int status = 0;
        java.lang.String btnResubmitText = null;
        int uploadTypeVisibility = 0;
        boolean statusSuccess = false;
        java.lang.String operatorName = null;
        java.lang.String idCardBack = null;
        boolean btnResubmitEnabled = false;
        java.lang.String idCardFront = null;
        java.lang.String companyNo = null;
        java.lang.String operatorIdNo = null;
        java.lang.String companyName = null;
        int uploadType = 0;
        int operatorTypeVisibility = 0;
        java.lang.String hintText1 = null;
        boolean StatusPending = false;
        int btnResubmitVisibility = 0;

        // 0xfd covers every bit except 0x2, which is never set, so this block runs for any
        // recorded change.
        if ((dirtyFlags & 0xfdL) != 0) {
            // Status, type, company and upload values are read only on a whole-bean change or full
            // refresh (0x81). With a null bean they keep their defaults: type 0, status 0
            // (pending), upload type 0 and null strings.
            if ((dirtyFlags & 0x81L) != 0) {

                // With no bean, none of the getters is called, so no NullPointerException is
                // possible; the default values drive the views.
                if (Manager != null) {
                    // read Manager.operator_type
                    operatorType = Manager.getOperator_type();
                    // read Manager.company_img
                    companyImg = Manager.getCompany_img();
                    // read Manager.status
                    status = Manager.getStatus();
                    // read Manager.company_no
                    companyNo = Manager.getCompany_no();
                    // read Manager.company_name
                    companyName = Manager.getCompany_name();
                    // read Manager.upload_type
                    uploadType = Manager.getUpload_type();
                }
                // read Manager.operator_type == 1
                boolean isEnterprise = (operatorType) == (1);
                // read Manager.status == -1
                boolean StatusFailed = (status) == (-1);
                // read Manager.status == 1
                statusSuccess = (status) == (1);
                // read Manager.status == 0
                StatusPending = (status) == (0);
                // read Manager.upload_type == 1
                boolean UploadTypeAll = (uploadType) == (1);
            // The bits from 0x100 up are set only in the local copy to record which side of each
            // condition was taken; they never reach mDirtyFlags.
            if((dirtyFlags & 0x81L) != 0) {
                if(isEnterprise) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            // The failed-status result picks the button's colour and whether it is enabled, and is
            // independent of the success check below.
            if((dirtyFlags & 0x81L) != 0) {
                if(StatusFailed) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x81L) != 0) {
                if(statusSuccess) {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                }
            }
            // Bit 0x4000000 is set only when the status is not 1. The pending check then picks
            // between the pending hint and the failed hint, because the success hint overrides
            // both.
            if((dirtyFlags & 0x4000000L) != 0) {
                if(StatusPending) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // This second pending check drives the button text and applies for every status,
            // including 1, when the button is hidden anyway.
            if((dirtyFlags & 0x81L) != 0) {
                if(StatusPending) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x81L) != 0) {
                if(UploadTypeAll) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                // Status 1 or any other value counts as personal; only operator type 1 selects the
                // enterprise strings and shows mboundView12.
                if(isEnterprise) {
                    idCardLabel = tvAuditOperatorIdCard.getResources().getString(R.string.txt_audit_operator_enterprise_id_card);
                }
                else {
                    idCardLabel = tvAuditOperatorIdCard.getResources().getString(R.string.txt_audit_operator_personal_id_card);
                }
                if(isEnterprise) {
                    operatorTypeText = tvAuditBusOperatorType.getResources().getString(R.string.txt_bus_operator_enterprise);
                }
                else {
                    operatorTypeText = tvAuditBusOperatorType.getResources().getString(R.string.txt_bus_operator_person);
                }
                if(isEnterprise) {
                    operatorTypeTxtText = tvAuditBusOperatorTypeTxt.getResources().getString(R.string.txt_bus_operator_legal);
                }
                else {
                    operatorTypeTxtText = tvAuditBusOperatorTypeTxt.getResources().getString(R.string.txt_bus_operator_personal);
                }
                if(isEnterprise) {
                    operatorTypeVisibility = View.VISIBLE;
                }
                else {
                    operatorTypeVisibility = View.GONE;
                }
                // resubmitting is only possible after a failed audit
                if(StatusFailed) {
                    btnResubmitColor = getColorFromResource(btnResubmit, R.color.yellow_color);
                }
                else {
                    btnResubmitColor = getColorFromResource(btnResubmit, R.color.gray_color3);
                }
                // Worked cases: status -1 gives a yellow, enabled button reading txt_resubmit;
                // status 0 gives gray, disabled txt_audit_ing; status 1 hides the button; any
                // other status, such as 2, gives gray, disabled txt_resubmit.
                if(StatusFailed) {
                    btnResubmitEnabled = true;
                }
                else {
                    btnResubmitEnabled = false;
                }
                if(statusSuccess) {
                    btnResubmitVisibility = View.GONE;
                }
                else {
                    btnResubmitVisibility = View.VISIBLE;
                }
                if(StatusPending) {
                    btnResubmitText = btnResubmit.getResources().getString(R.string.txt_audit_ing);
                }
                else {
                    btnResubmitText = btnResubmit.getResources().getString(R.string.txt_resubmit);
                }
                // Only upload type 1 shows the four containers tied to uploadTypeVisibility; 0, a
                // null bean or any other value hides them with GONE, so they take no space.
                if(UploadTypeAll) {
                    uploadTypeVisibility = View.VISIBLE;
                }
                else {
                    uploadTypeVisibility = View.GONE;
                }
            }
            // Each single-image or single-text mask pairs one property bit with 0x81. For example,
            // 0x91 is face (0x10), whole bean (0x1) and full refresh (0x80).
            if ((dirtyFlags & 0x91L) != 0) {
                if (Manager != null) {
                    // read Manager.id_card_face
                    idCardFace = Manager.getId_card_face();
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (Manager != null) {
                    // read Manager.operator_name
                    operatorName = Manager.getOperator_name();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (Manager != null) {
                    // read Manager.id_card_back
                    idCardBack = Manager.getId_card_back();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (Manager != null) {
                    // read Manager.id_card_front
                    idCardFront = Manager.getId_card_front();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (Manager != null) {
                    // read Manager.operator_id_no
                    operatorIdNo = Manager.getOperator_id_no();
                }
            }
        }

        // This must run after the branch bits are set above, since it tests 0x4000000 in the local
        // copy; when the status is 1, hintText stays null and is not used.
        if ((dirtyFlags & 0x4000000L) != 0) {

            if(StatusPending) {
                    hintText = tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_operator_hint_text);
            }
            else {
                    hintText = tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_operator_hint_failed_text);
            }
        }
        // The final hint is the success text when the status is 1, otherwise the pending or failed
        // text chosen above. So status 0 gives the pending hint and -1 or 2 gives the failed hint.
        if ((dirtyFlags & 0x81L) != 0) {

            if(statusSuccess) {
                    hintText1 = tvAuditOperatorHintText.getResources().getString(R.string.txt_audit_operator_hint_success_text);
            }
            else {
                    hintText1 = hintText;
            }
        }
        // Every view that depends on status, type, company or upload type is written only on a
        // whole-bean change or full refresh, never on a single property event.
        if ((dirtyFlags & 0x81L) != 0) {
            // The colour int is turned into a ColorDrawable so it can be set as the button's
            // background.
            ViewBindingAdapter.setBackground(this.btnResubmit, Converters.convertColorToDrawable(btnResubmitColor));
            TextViewBindingAdapter.setText(this.btnResubmit, btnResubmitText);
            this.btnResubmit.setEnabled(btnResubmitEnabled);
            this.btnResubmit.setVisibility(btnResubmitVisibility);
            // Passes the company_img string and the logo drawable to the shared helper that fills
            // the image view.
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorLicense, companyImg, getDrawableFromResource(this.ivAuditBusOperatorLicense, R.drawable.logo));
            // mboundView7, 10, 14 and 16 share the upload-type visibility, while mboundView12
            // follows the operator type.
            this.mboundView10.setVisibility(uploadTypeVisibility);
            this.mboundView12.setVisibility(operatorTypeVisibility);
            this.mboundView14.setVisibility(uploadTypeVisibility);
            this.mboundView16.setVisibility(uploadTypeVisibility);
            this.mboundView7.setVisibility(uploadTypeVisibility);
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorType, operatorTypeText);
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorTypeTxt, operatorTypeTxtText);
            TextViewBindingAdapter.setText(this.tvAuditCompanyName, companyName);
            TextViewBindingAdapter.setText(this.tvAuditCompanyNo, companyNo);
            TextViewBindingAdapter.setText(this.tvAuditOperatorHintText, hintText1);
            TextViewBindingAdapter.setText(this.tvAuditOperatorIdCard, idCardLabel);
        }
        // Each ID-card image reloads on its own property bit, so changing one image does not
        // reload the others or the text fields.
        if ((dirtyFlags & 0x91L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorIdCardHands, idCardFace, getDrawableFromResource(this.ivAuditBusOperatorIdCardHands, R.drawable.logo));
        }
        if ((dirtyFlags & 0x85L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorIdCardIn, idCardFront, getDrawableFromResource(this.ivAuditBusOperatorIdCardIn, R.drawable.logo));
        }
        if ((dirtyFlags & 0x89L) != 0) {
            DataBindingAdapterHelper.loadImage(this.ivAuditBusOperatorIdCardOn, idCardBack, getDrawableFromResource(this.ivAuditBusOperatorIdCardOn, R.drawable.logo));
        }
        // Name and ID number text follow their own property bits in the same way as the images.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorIdCarNumber, operatorIdNo);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.tvAuditBusOperatorTypeName, operatorName);
        }
    }

    @NonNull
    public static ContentAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding; it attaches to root only
        // when attachToRoot is true.
        return DataBindingUtil.<ContentAuditBusOperatorBinding>inflate(inflater, R.layout.content_audit_bus_operator, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentAuditBusOperatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a parent are not applied, then binds the
        // new root directly.
        return bind(inflater.inflate(R.layout.content_audit_bus_operator, null, false), bindingComponent);
    }

    @NonNull
    public static ContentAuditBusOperatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentAuditBusOperatorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag with suffix _0; any other tag, or a null tag,
        // throws before a binding is built, so a wrong layout fails at once.
        if (!"layout/content_audit_bus_operator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentAuditBusOperatorBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
