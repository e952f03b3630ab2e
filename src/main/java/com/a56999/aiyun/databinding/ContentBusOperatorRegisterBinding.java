/*
 * Binds the bus operator registration layout to an AiYunBeanBusManager. It pushes the manager's
 * fields into edit texts, radio buttons, images, button text and section visibility, and pulls
 * user edits back into the manager. A manager is attached through setManager or setVariable, which
 * registers a change observer and marks bits in mDirtyFlags, and onFieldChange maps each property
 * notification to its own bit. executeBindings later takes and clears those bits and refreshes
 * only the views whose mask overlaps them. Bit 0x200 forces a full refresh and installs the
 * listeners. The InverseBindingListener fields carry data the other way, copying text and checked
 * state into whichever manager is bound at that moment.
 */
package com.a56999.aiyun.databinding;

import android.view.View;

import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;

/**
 * Holds the view references resolved from the layout, plus the bound manager and view. Every
 * public view field is final and assigned once in the constructor.
 */
public class ContentBusOperatorRegisterBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included layouts, so mapBindings gets null here and resolves only tagged
     * views and the two id-mapped views.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two radio group ids to slots 22 and 23 of the bindings array, so the constructor
     * can find them by id rather than by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rg_sex1, 22);
        sViewsWithIds.put(R.id.rg_sex, 23);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.EditText etEnterpriseCode;
    @android.support.annotation.NonNull
    public final android.widget.EditText etEnterpriseName;
    @android.support.annotation.NonNull
    public final android.widget.EditText etLegalId;
    @android.support.annotation.NonNull
    public final android.widget.EditText etLegalName;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivIdCardHands;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivIdCardIn;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivIdCardOn;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLicense;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llEnterprise;
    /**
     * Root ScrollView from slot 0. Like the other mboundView fields it is private, because only
     * executeBindings touches it.
     */
    @android.support.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * One of four sections (10, 13, 17 and 19) that share one visibility value: VISIBLE when
     * uploadType is true, GONE otherwise.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Label that switches between the legal and personal strings on the negated operatorType.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView11;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView13;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView17;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView19;
    /**
     * Shows the detailed or the quick upload hint depending on uploadType.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shows the id card or the personal id card string depending on the negated operatorType.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView6;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton rbDetailed;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton rbFeMale;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton rbMale;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton rbQuick;
    /**
     * Resolved by id from slot 23 rather than by tag, so the constructor leaves its tag untouched.
     */
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup rgSex;
    /**
     * Resolved by id from slot 22, like rgSex.
     */
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup rgSex1;
    /**
     * Its text is the submit string when the manager's status is -1, and the next-step string in
     * every other case, including when no manager is bound.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView tvNext;
    // variables
    @android.support.annotation.Nullable
    private AiYunBeanBusManager mManager;
    /**
     * Stored by setView or by setVariable with id 61. Changing it sets no dirty bit.
     */
    @android.support.annotation.Nullable
    private android.view.View mView;
    // listeners
    private android.databinding.InverseBindingListener etEnterpriseCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change of etEnterpriseCode once setTextWatcher installs it in
        // executeBindings. The current manager is read once into a local, so a concurrent
        // setManager cannot swap it between the null test and the setter call.
        @Override
        public void onChange() {
            // Inverse of manager.company_no
            //         is manager.setCompany_no(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etEnterpriseCode);
            // localize variables for thread safety
            // manager
            AiYunBeanBusManager manager = mManager;
            // manager != null
            boolean managerJavaLangObjectNull = false;



            // With no manager bound, the typed text is dropped; it is not kept for a manager set
            // later.
            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {



                // Only the manager is updated here. The edit text already shows this value.
                manager.setCompany_no(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener etEnterpriseNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern as the company code listener, feeding etEnterpriseName text into
        // company_name.
        @Override
        public void onChange() {
            // Inverse of manager.company_name
            //         is manager.setCompany_name(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etEnterpriseName);
            // localize variables for thread safety
            // manager
            AiYunBeanBusManager manager = mManager;
            // manager != null
            boolean managerJavaLangObjectNull = false;



            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {



                manager.setCompany_name(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener etLegalIdandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Feeds etLegalId text into operator_id_no. If the manager then notifies fieldId 37, bit
        // 0x100 schedules setText on etLegalId with the same value, and
        // TextViewBindingAdapter.setText skips text that is unchanged.
        @Override
        public void onChange() {
            // Inverse of manager.operator_id_no
            //         is manager.setOperator_id_no(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etLegalId);
            // localize variables for thread safety
            // manager != null
            boolean managerJavaLangObjectNull = false;
            // manager
            AiYunBeanBusManager manager = mManager;



            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {




                manager.setOperator_id_no(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener etLegalNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Feeds etLegalName text into operator_name. The matching notification is fieldId 38,
        // which sets bit 0x80 and rewrites etLegalName on the next pass.
        @Override
        public void onChange() {
            // Inverse of manager.operator_name
            //         is manager.setOperator_name(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etLegalName);
            // localize variables for thread safety
            // manager
            AiYunBeanBusManager manager = mManager;
            // manager != null
            boolean managerJavaLangObjectNull = false;



            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {




                manager.setOperator_name(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener rbDetailedandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // rbDetailed's checked state is written straight to uploadType: checked gives true,
        // unchecked gives false.
        @Override
        public void onChange() {
            // Inverse of manager.uploadType
            //         is manager.setUploadType(callbackArg_0)
            boolean callbackArg_0 = rbDetailed.isChecked();
            // localize variables for thread safety
            // manager
            AiYunBeanBusManager manager = mManager;
            // manager != null
            boolean managerJavaLangObjectNull = false;



            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {



                manager.setUploadType(((boolean) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener rbFeMaleandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // rbFeMale maps directly to operatorType: checked sets true and unchecked sets false.
        @Override
        public void onChange() {
            // Inverse of manager.operatorType
            //         is manager.setOperatorType(callbackArg_0)
            boolean callbackArg_0 = rbFeMale.isChecked();
            // localize variables for thread safety
            // manager
            AiYunBeanBusManager manager = mManager;
            // manager != null
            boolean managerJavaLangObjectNull = false;



            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {



                manager.setOperatorType(((boolean) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener rbMaleandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // rbMale is the inverse of operatorType. For example, checking rbMale (true) calls
        // setOperatorType(false), the same value rbFeMale writes when it becomes unchecked.
        @Override
        public void onChange() {
            // Inverse of !manager.operatorType
            //         is manager.setOperatorType(!callbackArg_0)
            boolean callbackArg_0 = rbMale.isChecked();
            // localize variables for thread safety
            // manager != null
            boolean managerJavaLangObjectNull = false;
            // manager
            AiYunBeanBusManager manager = mManager;



            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {



                manager.setOperatorType(((boolean) (!(callbackArg_0))));
            }
        }
    };
    private android.databinding.InverseBindingListener rbQuickandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // rbQuick is the inverse of uploadType. Checking it writes false, so rbQuick checked and
        // rbDetailed unchecked both leave uploadType false.
        @Override
        public void onChange() {
            // Inverse of !manager.uploadType
            //         is manager.setUploadType(!callbackArg_0)
            boolean callbackArg_0 = rbQuick.isChecked();
            // localize variables for thread safety
            // manager != null
            boolean managerJavaLangObjectNull = false;
            // manager
            AiYunBeanBusManager manager = mManager;



            managerJavaLangObjectNull = (manager) != (null);
            if (managerJavaLangObjectNull) {



                manager.setUploadType(((boolean) (!(callbackArg_0))));
            }
        }
    };

    /**
     * Resolves every view slot from the inflated root in one pass. The 1 passed to super reserves
     * a single observed-field slot, which setManager uses for the manager at local field id 0.
     */
    public ContentBusOperatorRegisterBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // 24 is the highest slot used (23, rgSex) plus one. Slots the constructor never reads are
        // simply left unassigned.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.etEnterpriseCode = (android.widget.EditText) bindings[20];
        // Clears the tag mapBindings used to locate this view, leaving the view's tag free for
        // other code. The same applies to each setTag(null) below.
        this.etEnterpriseCode.setTag(null);
        this.etEnterpriseName = (android.widget.EditText) bindings[18];
        this.etEnterpriseName.setTag(null);
        this.etLegalId = (android.widget.EditText) bindings[14];
        this.etLegalId.setTag(null);
        this.etLegalName = (android.widget.EditText) bindings[12];
        this.etLegalName.setTag(null);
        this.ivIdCardHands = (android.widget.ImageView) bindings[9];
        this.ivIdCardHands.setTag(null);
        this.ivIdCardIn = (android.widget.ImageView) bindings[7];
        this.ivIdCardIn.setTag(null);
        this.ivIdCardOn = (android.widget.ImageView) bindings[8];
        this.ivIdCardOn.setTag(null);
        this.ivLicense = (android.widget.ImageView) bindings[16];
        this.ivLicense.setTag(null);
        this.llEnterprise = (android.widget.LinearLayout) bindings[15];
        this.llEnterprise.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rbDetailed = (android.widget.RadioButton) bindings[1];
        this.rbDetailed.setTag(null);
        this.rbFeMale = (android.widget.RadioButton) bindings[4];
        this.rbFeMale.setTag(null);
        this.rbMale = (android.widget.RadioButton) bindings[5];
        this.rbMale.setTag(null);
        this.rbQuick = (android.widget.RadioButton) bindings[2];
        this.rbQuick.setTag(null);
        // Slots 22 and 23 come from sViewsWithIds by id, so no setTag(null) follows for either
        // radio group.
        this.rgSex = (android.widget.RadioGroup) bindings[23];
        this.rgSex1 = (android.widget.RadioGroup) bindings[22];
        this.tvNext = (android.widget.TextView) bindings[21];
        this.tvNext.setTag(null);
        // Tags the root with this binding so DataBindingUtil can retrieve it from the view later.
        setRootTag(root);
        // Schedules the first full bind. Until a manager is set, every manager value reads as
        // null, 0 or false during that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x200 instead of ORing, which also drops the all-ones starting
        // value. 0x200 is part of every refresh mask and is the only bit that installs the
        // listeners.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set, including the lone 0x200 left by the constructor
            // before the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 34 selects the manager and 61 the view. Any other id returns false so the
        // caller knows this layout lacks that variable. An object of the wrong type throws
        // ClassCastException at the cast.
        if (34 == variableId) {
            setManager((AiYunBeanBusManager) variable);
        }
        else if (61 == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setManager(@android.support.annotation.Nullable AiYunBeanBusManager Manager) {
        // Moves the observer from the old manager to the new one at local field id 0 before
        // storing it, so notifications from the old instance no longer reach onFieldChange.
        // Passing null only unregisters.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new manager causes every field to be reread.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 34, the same id setVariable maps to the manager, so observers of this binding
        // learn that the manager changed.
        notifyPropertyChanged(34);
        // Schedules executeBindings instead of running it here, so several setter calls in a row
        // can collapse into a single pass.
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public AiYunBeanBusManager getManager() {
        return mManager;
    }

    /**
     * Stores the view only. It sets no dirty bit and requests no rebind.
     */
    public void setView(@android.support.annotation.Nullable android.view.View View) {
        this.mView = View;
    }
    @android.support.annotation.Nullable
    public android.view.View getView() {
        return mView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the manager, is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeManager((AiYunBeanBusManager) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a manager property notification into a dirty bit. The return value tells the caller
     * whether a rebind is needed. fieldId 0 marks the whole object, and each listed id marks one
     * bit matched by a mask in executeBindings. For example, 57 sets 0x4, which is part of mask
     * 0x205, so uploadType is reread. Company number, name, image and status have no bit of their
     * own, so they refresh only on fieldId 0, a new manager or invalidateAll.
     */
    private boolean onChangeManager(AiYunBeanBusManager Manager, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works in two phases. First it reads manager values into locals, but only for masks that
        // overlap the dirty bits. Then it writes those locals to the views under the same masks.
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a notification that arrives mid-pass sets
        // new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean managerStatusInt1 = false;
        int managerStatus = 0;
        java.lang.String managerStatusInt1TvNextAndroidStringSubmitTvNextAndroidStringTxtBusOperatorRegisterNext = null;
        java.lang.String managerCompanyImg = null;
        java.lang.String managerCompanyNo = null;
        int managerUploadTypeViewVISIBLEViewGONE = 0;
        java.lang.String managerIdCardFace = null;
        boolean managerUploadType = false;
        java.lang.String managerOperatorTypeEtLegalIdAndroidStringTxtBusOperatorEnterpriseLegalIdCardNumberEtLegalIdAndroidStringTxtBusOperatorPersonalIdCardNumber = null;
        java.lang.String managerOperatorTypeMboundView6AndroidStringTxtBusOperatorIdCardMboundView6AndroidStringTxtBusOperatorPersonalIdCard = null;
        java.lang.String managerUploadTypeMboundView3AndroidStringTxtDetailedUploadTypeHintMboundView3AndroidStringTxtQuickUploadTypeHint = null;
        java.lang.String managerOperatorIdNo = null;
        boolean managerIsOperatorType = false;
        // A single read of mManager keeps the whole pass on one instance even if setManager runs
        // meanwhile.
        AiYunBeanBusManager manager = mManager;
        java.lang.String managerIdCardBack = null;
        java.lang.String managerOperatorName = null;
        boolean managerOperatorType = false;
        int managerOperatorTypeViewVISIBLEViewGONE = 0;
        java.lang.String managerIdCardFront = null;
        java.lang.String managerCompanyName = null;
        java.lang.String managerOperatorTypeEtLegalNameAndroidStringTxtBusOperatorLegalNameEtLegalNameAndroidStringTxtBusOperatorPersonalName = null;
        java.lang.Boolean managerUploadTypeJavaLangObjectNotManagerUploadType = false;
        java.lang.String managerOperatorTypeMboundView11AndroidStringTxtBusOperatorLegalMboundView11AndroidStringTxtBusOperatorPersonal = null;

        // 0x3fd is the union of all the read masks below, so the whole read phase is skipped when
        // no read bit is set.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // Mask 0x201 covers company number, name, image and status, which have no bit of their
            // own and so are read only with 0x1 or 0x200.
            if ((dirtyFlags & 0x201L) != 0) {

                    // With a null manager, these strings stay null and status stays 0, so
                    // managerStatusInt1 is false and the next-step text is chosen.
                    if (manager != null) {
                        // read manager.companyImg
                        managerCompanyImg = manager.getCompany_img();
                        // read manager.status
                        managerStatus = manager.getStatus();
                        // read manager.companyNo
                        managerCompanyNo = manager.getCompany_no();
                        // read manager.companyName
                        managerCompanyName = manager.getCompany_name();
                    }


                    // read manager.status == -1
                    managerStatusInt1 = ((managerStatus) == (-1));
                // The branch bits are ORed into the local copy only; mDirtyFlags was already
                // cleared above.
                if((dirtyFlags & 0x201L) != 0) {
                    if(managerStatusInt1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read manager.status == -1 ? @string/submit : @string/txt_bus_operator_register_next
                    managerStatusInt1TvNextAndroidStringSubmitTvNextAndroidStringTxtBusOperatorRegisterNext = ((managerStatusInt1) ? (tvNext.getResources().getString(R.string.submit)) : (tvNext.getResources().getString(R.string.txt_bus_operator_register_next)));
            }


            // Mask 0x241: only the id_card_face image depends on it.
            if ((dirtyFlags & 0x241L) != 0) {


                    if (manager != null) {
                        // read manager.idCardFace
                        managerIdCardFace = manager.getId_card_face();
                    }
            }


            // Mask 0x281: operator_name for etLegalName.
            if ((dirtyFlags & 0x281L) != 0) {


                    if (manager != null) {
                        // read manager.operatorName
                        managerOperatorName = manager.getOperator_name();
                    }
            }


            // uploadType is false when no manager is bound. That gives GONE sections, the quick
            // hint and rbQuick checked.
            if ((dirtyFlags & 0x205L) != 0) {


                    if (manager != null) {
                        // read manager.uploadType
                        managerUploadType = manager.isUploadType();
                    }
                if((dirtyFlags & 0x205L) != 0) {
                    if(managerUploadType) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read manager.uploadType ? View.VISIBLE : View.GONE
                    managerUploadTypeViewVISIBLEViewGONE = ((managerUploadType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read manager.uploadType ? @string/txt_detailed_upload_type_hint : @string/txt_quick_upload_type_hint
                    managerUploadTypeMboundView3AndroidStringTxtDetailedUploadTypeHintMboundView3AndroidStringTxtQuickUploadTypeHint = ((managerUploadType) ? (mboundView3.getResources().getString(R.string.txt_detailed_upload_type_hint)) : (mboundView3.getResources().getString(R.string.txt_quick_upload_type_hint)));
                    // read !manager.uploadType
                    managerUploadTypeJavaLangObjectNotManagerUploadType = (!(managerUploadType));
            }


            // Mask 0x221: the id_card_back image for ivIdCardOn.
            if ((dirtyFlags & 0x221L) != 0) {


                    if (manager != null) {
                        // read manager.idCardBack
                        managerIdCardBack = manager.getId_card_back();
                    }
            }


            // The local named managerOperatorType holds the negation of isOperatorType. When
            // isOperatorType is false it is true, which picks the enterprise and legal strings and
            // shows llEnterprise. When isOperatorType is true it picks the personal strings and
            // hides llEnterprise.
            if ((dirtyFlags & 0x209L) != 0) {


                    if (manager != null) {
                        // read manager.operatorType
                        managerIsOperatorType = manager.isOperatorType();
                    }


                    // read !manager.operatorType
                    managerOperatorType = (!(managerIsOperatorType));
                if((dirtyFlags & 0x209L) != 0) {
                    if(managerOperatorType) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read !manager.operatorType ? @string/txt_bus_operator_enterprise_legal_id_card_number : @string/txt_bus_operator_personal_id_card_number
                    managerOperatorTypeEtLegalIdAndroidStringTxtBusOperatorEnterpriseLegalIdCardNumberEtLegalIdAndroidStringTxtBusOperatorPersonalIdCardNumber = ((managerOperatorType) ? (etLegalId.getResources().getString(R.string.txt_bus_operator_enterprise_legal_id_card_number)) : (etLegalId.getResources().getString(R.string.txt_bus_operator_personal_id_card_number)));
                    // read !manager.operatorType ? @string/txt_bus_operator_id_card : @string/txt_bus_operator_personal_id_card
                    managerOperatorTypeMboundView6AndroidStringTxtBusOperatorIdCardMboundView6AndroidStringTxtBusOperatorPersonalIdCard = ((managerOperatorType) ? (mboundView6.getResources().getString(R.string.txt_bus_operator_id_card)) : (mboundView6.getResources().getString(R.string.txt_bus_operator_personal_id_card)));
                    // read !manager.operatorType ? View.VISIBLE : View.GONE
                    managerOperatorTypeViewVISIBLEViewGONE = ((managerOperatorType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !manager.operatorType ? @string/txt_bus_operator_legal : @string/txt_bus_operator_personal
                    managerOperatorTypeMboundView11AndroidStringTxtBusOperatorLegalMboundView11AndroidStringTxtBusOperatorPersonal = ((managerOperatorType) ? (mboundView11.getResources().getString(R.string.txt_bus_operator_legal)) : (mboundView11.getResources().getString(R.string.txt_bus_operator_personal)));
                    // read !manager.operatorType ? @string/txt_bus_operator_legal_name : @string/txt_bus_operator_personal_name
                    managerOperatorTypeEtLegalNameAndroidStringTxtBusOperatorLegalNameEtLegalNameAndroidStringTxtBusOperatorPersonalName = ((managerOperatorType) ? (etLegalName.getResources().getString(R.string.txt_bus_operator_legal_name)) : (etLegalName.getResources().getString(R.string.txt_bus_operator_personal_name)));
            }


            // Mask 0x211: the id_card_front image for ivIdCardIn.
            if ((dirtyFlags & 0x211L) != 0) {


                    if (manager != null) {
                        // read manager.idCardFront
                        managerIdCardFront = manager.getId_card_front();
                    }
            }


            // Mask 0x301: operator_id_no for etLegalId.
            if ((dirtyFlags & 0x301L) != 0) {


                    if (manager != null) {
                        // read manager.operatorIdNo
                        managerOperatorIdNo = manager.getOperator_id_no();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x201L) != 0) {

            // Each write block repeats its read mask, so a view is touched only when one of its
            // inputs may have changed. Equal text is skipped by setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etEnterpriseCode, managerCompanyNo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etEnterpriseName, managerCompanyName);
            // Passes the manager's company_img value and the company_img drawable resource to the
            // app helper for ivLicense.
            com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper.loadImage(this.ivLicense, managerCompanyImg, getDrawableFromResource(ivLicense, R.drawable.company_img));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNext, managerStatusInt1TvNextAndroidStringSubmitTvNextAndroidStringTxtBusOperatorRegisterNext);
        }
        // 0x200 is set only by invalidateAll, so the watchers and inverse listeners are installed
        // on the first pass and on later full invalidations, not on each field change.
        if ((dirtyFlags & 0x200L) != 0) {

            // The null before, on and after callbacks leave only the inverse listener, which fires
            // on each text change of the field.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEnterpriseCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEnterpriseCodeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEnterpriseName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEnterpriseNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLegalId, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLegalIdandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLegalName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLegalNameandroidTextAttrChanged);
            // No plain checked listener is passed, so only the inverse listener reacts to the
            // button's checked changes.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbDetailed, (android.widget.CompoundButton.OnCheckedChangeListener)null, rbDetailedandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbFeMale, (android.widget.CompoundButton.OnCheckedChangeListener)null, rbFeMaleandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbMale, (android.widget.CompoundButton.OnCheckedChangeListener)null, rbMaleandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbQuick, (android.widget.CompoundButton.OnCheckedChangeListener)null, rbQuickandroidCheckedAttrChanged);
        }
        // This block runs after the listener block. On the first pass the inverse listeners are
        // therefore already attached when setChecked changes a button, and they write back the
        // same value the manager already holds.
        if ((dirtyFlags & 0x209L) != 0) {

            this.etLegalId.setHint(managerOperatorTypeEtLegalIdAndroidStringTxtBusOperatorEnterpriseLegalIdCardNumberEtLegalIdAndroidStringTxtBusOperatorPersonalIdCardNumber);
            this.etLegalName.setHint(managerOperatorTypeEtLegalNameAndroidStringTxtBusOperatorLegalNameEtLegalNameAndroidStringTxtBusOperatorPersonalName);
            this.llEnterprise.setVisibility(managerOperatorTypeViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, managerOperatorTypeMboundView11AndroidStringTxtBusOperatorLegalMboundView11AndroidStringTxtBusOperatorPersonal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, managerOperatorTypeMboundView6AndroidStringTxtBusOperatorIdCardMboundView6AndroidStringTxtBusOperatorPersonalIdCard);
            // rbFeMale gets the raw operatorType and rbMale its negation, so after this pass
            // exactly one of the two is checked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbFeMale, managerIsOperatorType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbMale, managerOperatorType);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // etLegalId text comes from operator_id_no. It is refreshed by 0x100, 0x1 or 0x200.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etLegalId, managerOperatorIdNo);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // etLegalName text comes from operator_name. It is refreshed by 0x80, 0x1 or 0x200.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etLegalName, managerOperatorName);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // Passes the id_card_face value and its drawable resource to the app helper for
            // ivIdCardHands.
            com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper.loadImage(this.ivIdCardHands, managerIdCardFace, getDrawableFromResource(ivIdCardHands, R.drawable.id_card_face));
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // Passes the id_card_front value and its drawable resource to the app helper for
            // ivIdCardIn.
            com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper.loadImage(this.ivIdCardIn, managerIdCardFront, getDrawableFromResource(ivIdCardIn, R.drawable.id_card_front));
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // Passes the id_card_back value and its drawable resource to the app helper for
            // ivIdCardOn.
            com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper.loadImage(this.ivIdCardOn, managerIdCardBack, getDrawableFromResource(ivIdCardOn, R.drawable.id_card_back));
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // The four sections share one visibility value. With uploadType true all four are
            // VISIBLE; with false all four are GONE.
            this.mboundView10.setVisibility(managerUploadTypeViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(managerUploadTypeViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(managerUploadTypeViewVISIBLEViewGONE);
            this.mboundView19.setVisibility(managerUploadTypeViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, managerUploadTypeMboundView3AndroidStringTxtDetailedUploadTypeHintMboundView3AndroidStringTxtQuickUploadTypeHint);
            // rbDetailed gets uploadType and rbQuick its negation, so after this pass exactly one
            // of the pair is checked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbDetailed, managerUploadType);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbQuick, managerUploadTypeJavaLangObjectNotManagerUploadType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @android.support.annotation.NonNull
    public static ContentBusOperatorRegisterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ContentBusOperatorRegisterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it. root and
        // attachToRoot behave as they do for LayoutInflater.
        return android.databinding.DataBindingUtil.<ContentBusOperatorRegisterBinding>inflate(inflater, R.layout.content_bus_operator_register, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ContentBusOperatorRegisterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, using the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ContentBusOperatorRegisterBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied, and the view is not attached anywhere.
        return bind(inflater.inflate(R.layout.content_bus_operator_register, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ContentBusOperatorRegisterBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ContentBusOperatorRegisterBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, such as a view from another
        // layout, with a RuntimeException that names the tag it found.
        if (!"layout/content_bus_operator_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding over the view; it does not look up an existing one.
        return new ContentBusOperatorRegisterBinding(bindingComponent, view);
    }
}
