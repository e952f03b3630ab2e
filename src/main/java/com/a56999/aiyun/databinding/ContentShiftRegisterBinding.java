/*
 * Binds a shift bean to a scrolling form. Departure time, start name and end name are bound both
 * ways: they are shown in text views, and edits to those views are written back into the bean. The
 * car plate and two status-driven visibilities are one-way. setShift registers the bean on
 * observable slot 0, sets a dirty bit and requests a rebind, and the bean's field changes come
 * back through onFieldChange and onChangeShift, which set per-property bits. executeBindings takes
 * and clears the bits under a lock, reads only the affected properties and updates the matching
 * views, while three InverseBindingListener fields copy edited text into the bean and are attached
 * on a full refresh.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;

/**
 * 班次登记绑定布局类
 */
public class ContentShiftRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bean currently shown; executeBindings reads it and the three inverse listeners write into
     * it.
     */
    @Nullable
    private AiYunBeanShift mShift;
    /**
     * Held only for getView; executeBindings does not read it.
     */
    @Nullable
    private View mView;
    @NonNull
    public final ImageView ivChangePoint;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView shiftAddPoint;
    @NonNull
    public final TextView shiftCarEnd;
    @NonNull
    public final TextView shiftCarStart;
    @NonNull
    public final TextView shiftCarTime;
    @NonNull
    public final RecyclerView shiftPhoneList;
    @NonNull
    public final RecyclerView shiftPointList;
    @NonNull
    public final TextView tvShiftAddCar;
    @NonNull
    public final TextView tvShiftAddPhone;
    @NonNull
    public final TextView tvShiftDel;
    @NonNull
    public final TextView tvShiftPause;
    @NonNull
    public final TextView tvShiftSubmit;

    // Inverse Binding Event Handlers
    private InverseBindingListener shiftCarEndListener = new InverseBindingListener() {
        // Runs on each text change of shiftCarEnd once the watcher is attached; if no shift is
        // set, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of shift.end_name
            String shiftCarEndandroidTextAttrChanged = TextViewBindingAdapter.getTextString(shiftCarEnd);
            // shift != null
            boolean shiftJavaLangObjectNull = false;

            // shift
            AiYunBeanShift shift = mShift;
            // shift != null
            shiftJavaLangObjectNull = (shift) != (null);
            if (shiftJavaLangObjectNull) {


                shift.setEnd_name(shiftCarEndandroidTextAttrChanged);
            }
        }
    };
    /**
     * Same write-back as shiftCarEndListener, from shiftCarStart into start_name.
     */
    private InverseBindingListener shiftCarStartListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shift.start_name
            String shiftCarStartandroidTextAttrChanged = TextViewBindingAdapter.getTextString(shiftCarStart);
            // shift != null
            boolean shiftJavaLangObjectNull = false;

            // shift
            AiYunBeanShift shift = mShift;
            // shift != null
            shiftJavaLangObjectNull = (shift) != (null);
            if (shiftJavaLangObjectNull) {


                shift.setStart_name(shiftCarStartandroidTextAttrChanged);
            }
        }
    };
    /**
     * Same write-back, from shiftCarTime into setout_time.
     */
    private InverseBindingListener shiftCarTimeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shift.setout_time
            String shiftCarTimeandroidTextAttrChanged = TextViewBindingAdapter.getTextString(shiftCarTime);
            // shift != null
            boolean shiftJavaLangObjectNull = false;

            // shift
            AiYunBeanShift shift = mShift;
            // shift != null
            shiftJavaLangObjectNull = (shift) != (null);
            if (shiftJavaLangObjectNull) {


                shift.setSetout_time(shiftCarTimeandroidTextAttrChanged);
            }
        }
    };

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views with no expression are located by id into slots 7 to 12; slots 0 to 6 are the
        // tagged views.
        sViewsWithIds.put(R.id.iv_change_point, 7);
        sViewsWithIds.put(R.id.shift_add_point, 8);
        sViewsWithIds.put(R.id.shift_point_list, 9);
        sViewsWithIds.put(R.id.tv_shift_add_phone, 10);
        sViewsWithIds.put(R.id.shift_phone_list, 11);
        sViewsWithIds.put(R.id.tv_shift_submit, 12);
    }

    public ContentShiftRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local field id 0, holds the shift bean.
        super(bindingComponent, root, 1);
        // There are 13 slots in all; the casts below index this array and must match the layout's
        // order.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivChangePoint = (ImageView) bindings[7];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.shiftAddPoint = (TextView) bindings[8];
        this.shiftCarEnd = (TextView) bindings[3];
        this.shiftCarEnd.setTag(null);
        this.shiftCarStart = (TextView) bindings[2];
        this.shiftCarStart.setTag(null);
        this.shiftCarTime = (TextView) bindings[1];
        this.shiftCarTime.setTag(null);
        this.shiftPhoneList = (RecyclerView) bindings[11];
        this.shiftPointList = (RecyclerView) bindings[9];
        this.tvShiftAddCar = (TextView) bindings[4];
        this.tvShiftAddCar.setTag(null);
        this.tvShiftAddPhone = (TextView) bindings[10];
        this.tvShiftDel = (TextView) bindings[5];
        this.tvShiftDel.setTag(null);
        this.tvShiftPause = (TextView) bindings[6];
        this.tvShiftPause.setTag(null);
        this.tvShiftSubmit = (TextView) bindings[12];
        setRootTag(root);
        // The full refresh on creation also attaches the text watchers, which happens only when
        // 0x20 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone is enough, because every mask in executeBindings contains it.
            mDirtyFlags = 0x20L;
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
        // Variable 61 is the view and 44 is the shift; other ids return false without storing
        // anything.
        if (61 == variableId) {
            setView((android.view.View) variable);
        } else if (44 == variableId) {
            setShift((AiYunBeanShift) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setView(@Nullable android.view.View view) {
        // Only stores the view: no dirty bit is set and no rebind is requested.
        this.mView = view;
    }

    @Nullable
    public android.view.View getView() {
        return mView;
    }

    public void setShift(@Nullable AiYunBeanShift shift) {
        // Moves the change listener from the previous bean to the new one on slot 0, so its later
        // field changes reach onFieldChange.
        updateRegistration(0, shift);
        this.mShift = shift;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 44 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanShift getShift() {
        return mShift;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only slot 0 is registered, so other slots report no change.
            case 0:
                return onChangeShift((AiYunBeanShift) object, fieldId);
        }
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Bits: 0x1 means the shift was replaced, 0x4 is setout_time (id 43), 0x8 is start_name (id
     * 50), 0x10 is end_name (id 22) and 0x20 is a full refresh. Field id 0 counts as a replaced
     * bean, and unknown ids return false.
     */
    private boolean onChangeShift(AiYunBeanShift Shift, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock lets changes that arrive during binding raise
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shiftSetoutTime = null;
        int tvShiftDelAndroidVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String shiftEndName = null;
        java.lang.String shiftStartName = null;
        boolean shiftStatusInt0 = false;
        com.a56999.aiyun.Beans.AiYunBeanShift shift = mShift;
        int tvShiftPauseAndroidVisibilityViewVISIBLEViewGONE = 0;
        boolean shiftStatusInt1 = false;
        java.lang.String shiftCarPlate = null;
        int shiftStatus = 0;

        // 0x3d is the union of every bit that leads to a read of the bean.
        if ((dirtyFlags & 0x3dL) != 0) {
            // Example: a change to field 43 sets 0x4, which matches only 0x25, so only setout_time
            // is read and only shiftCarTime is rewritten.
            if ((dirtyFlags & 0x25L) != 0) {
                if (shift != null) {
                    // read shift.setout_time
                    shiftSetoutTime = shift.getSetout_time();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (shift != null) {
                    // read shift.end_name
                    shiftEndName = shift.getEnd_name();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (shift != null) {
                    // read shift.start_name
                    shiftStartName = shift.getStart_name();
                }
            }
            // Status and plate have no field bit of their own, so they are read only when the bean
            // is replaced or on a full refresh.
            if ((dirtyFlags & 0x21L) != 0) {
                // With a null shift the status stays 0 and the plate stays null.
                if (shift != null) {
                    // read shift.status
                    shiftStatus = shift.getStatus();
                    // read shift.carPlate
                    shiftCarPlate = shift.getCarPlate();
                }


                // read shift.status == 0
                shiftStatusInt0 = (shiftStatus) == (0);
                if ((dirtyFlags & 0x21L) != 0) {
                    if (shiftStatusInt0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // read shift.status == 1
                shiftStatusInt1 = (shiftStatus) == (1);
                if ((dirtyFlags & 0x21L) != 0) {
                    if (shiftStatusInt1) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // status == 0 ? View.GONE : View.VISIBLE
                tvShiftDelAndroidVisibilityViewGONEViewVISIBLE = ((shiftStatusInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // status == 1 ? View.VISIBLE : View.GONE
                tvShiftPauseAndroidVisibilityViewVISIBLEViewGONE = ((shiftStatusInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // On the first full pass this text is set before the watchers are attached below,
            // while shiftCarStart and shiftCarTime get their text after theirs are attached.
            TextViewBindingAdapter.setText(this.shiftCarEnd, shiftEndName);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only under 0x20, that is, a full refresh from the constructor or
            // invalidateAll. The null callbacks leave only the inverse listener to run on each
            // text change.
            TextViewBindingAdapter.setTextWatcher(this.shiftCarEnd, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, shiftCarEndListener);
            TextViewBindingAdapter.setTextWatcher(this.shiftCarStart, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, shiftCarStartListener);
            TextViewBindingAdapter.setTextWatcher(this.shiftCarTime, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, shiftCarTimeListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.shiftCarStart, shiftStartName);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.shiftCarTime, shiftSetoutTime);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The plate is one-way, since no listener writes tvShiftAddCar back into the bean.
            TextViewBindingAdapter.setText(this.tvShiftAddCar, shiftCarPlate);
            this.tvShiftDel.setVisibility(tvShiftDelAndroidVisibilityViewGONEViewVISIBLE);
            this.tvShiftPause.setVisibility(tvShiftPauseAndroidVisibilityViewVISIBLEViewGONE);
        }
    }


    @NonNull
    public static ContentShiftRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentShiftRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates content_shift_register, attaches it to root if asked, and
        // builds this binding for it.
        return DataBindingUtil.<ContentShiftRegisterBinding>inflate(inflater, R.layout.content_shift_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentShiftRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentShiftRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then binds the
        // result.
        return bind(inflater.inflate(R.layout.content_shift_register, null, false), bindingComponent);
    }

    @NonNull
    public static ContentShiftRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentShiftRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries that tag; any other view is rejected with a
        // RuntimeException before the constructor casts anything.
        if (!"layout/content_shift_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentShiftRegisterBinding(bindingComponent, view);
    }
}
