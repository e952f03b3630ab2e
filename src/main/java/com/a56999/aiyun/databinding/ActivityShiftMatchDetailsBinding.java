/*
 * Binds the shift match details layout to one shift object. Five text views show the shift's
 * set-out time, start name, end name, car plate and seats, while the toolbar, the point and
 * follower rows and the list view are only mapped by id. Setting the shift observes it and marks
 * it dirty, and each handled property report from the shift sets its own dirty bit.
 * executeBindings then calls only the getters whose bits are set and writes only those text views.
 * A full invalidation sets bit 16, which every mask includes, so the first pass fills all five
 * text views.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ActivityShiftMatchDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only views without expressions are mapped here, to slots 6 to 11; slots 1 to 5 are the text
     * views filled from the shift, found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout llFollower;
    @NonNull
    public final LinearLayout llPoint;
    /**
     * Bits: 1 means the shift was replaced or changed as a whole; 2, 4 and 8 are the three
     * property ids handled in onChangeShift; 16 means a full invalidation.
     */
    private long mDirtyFlags;
    @Nullable
    private AiYunBeanShift mShift;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvEnd;
    @NonNull
    public final TextView tvPerson;
    @NonNull
    public final TextView tvPlate;
    @NonNull
    public final TextView tvPoint;
    @NonNull
    public final TextView tvSate;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final XRecyclerView xrvAndroid;

    static {
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.ll_point, 7);
        sViewsWithIds.put(R.id.tv_point, 8);
        sViewsWithIds.put(R.id.ll_follower, 9);
        sViewsWithIds.put(R.id.tv_person, 10);
        sViewsWithIds.put(R.id.xrv_android, 11);
    }

    public ActivityShiftMatchDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, slot 0, which holds the shift.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Twelve slots: the root, five bound text views and six views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.llFollower = (LinearLayout) bindings[9];
        this.llPoint = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[6];
        this.tvEnd = (TextView) bindings[3];
        // Each text view filled from the shift has its binding tag cleared once mapped.
        this.tvEnd.setTag(null);
        this.tvPerson = (TextView) bindings[10];
        this.tvPlate = (TextView) bindings[4];
        this.tvPlate.setTag(null);
        this.tvPoint = (TextView) bindings[8];
        this.tvSate = (TextView) bindings[5];
        this.tvSate.setTag(null);
        this.tvStart = (TextView) bindings[2];
        this.tvStart.setTag(null);
        this.tvStartTime = (TextView) bindings[1];
        this.tvStartTime.setTag(null);
        this.xrvAndroid = (XRecyclerView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask in executeBindings, so all five text views are refreshed.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 44 is accepted; any other id changes nothing and returns false.
        if (44 == variableId) {
            setShift((AiYunBeanShift) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShift(@Nullable AiYunBeanShift Shift) {
        // Moves observation to the new shift at local field 0; passing null only drops the old
        // registration.
        updateRegistration(0, Shift);
        this.mShift = Shift;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanShift getShift() {
        return this.mShift;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShift((AiYunBeanShift) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeShift(AiYunBeanShift Shift, int fieldId) {
        // Field id 0 marks the whole shift dirty through bit 1, which every mask also includes.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a report that arrives during
            // this pass sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each value stays null unless its bit is dirty and a shift is set, so a null shift passes
        // null to every text view being refreshed.
        String shiftSetoutTime = null;
        AiYunBeanShift Shift = this.mShift;
        String shiftEndName = null;
        String shiftStartName = null;
        String shiftCarPlate = null;
        String shiftSeats = null;
        // Mask 31 covers all five bits, so no getter is called when nothing is dirty.
        if ((31 & dirtyFlags) != 0) {
            // Example: after property 50 reports, the flags are 4; 4 & 19 = 0 and 4 & 21 = 4, so
            // only the start name is read and written.
            if ((dirtyFlags & 19) != 0) {
                if (Shift != null) {
                    shiftSetoutTime = Shift.getSetout_time();
                }
            }
            if ((dirtyFlags & 25) != 0) {
                if (Shift != null) {
                    shiftEndName = Shift.getEnd_name();
                }
            }
            if ((dirtyFlags & 21) != 0) {
                if (Shift != null) {
                    shiftStartName = Shift.getStart_name();
                }
            }
            // Mask 17 is bits 1 and 16 only, so plate and seats are read together, and only after
            // a full refresh or a whole-object change.
            if ((dirtyFlags & 17) != 0) {
                if (Shift != null) {
                    shiftCarPlate = Shift.getCarPlate();
                    shiftSeats = Shift.getSeats();
                }
            }
        }
        // Each write uses the same mask as the matching read above, so a text view is set only
        // from a value read in this pass.
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.tvEnd, shiftEndName);
        }
        if ((dirtyFlags & 17) != 0) {
            TextViewBindingAdapter.setText(this.tvPlate, shiftCarPlate);
            TextViewBindingAdapter.setText(this.tvSate, shiftSeats);
        }
        if ((dirtyFlags & 21) != 0) {
            TextViewBindingAdapter.setText(this.tvStart, shiftStartName);
        }
        if ((dirtyFlags & 19) != 0) {
            TextViewBindingAdapter.setText(this.tvStartTime, shiftSetoutTime);
        }
    }

    @NonNull
    public static ActivityShiftMatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShiftMatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShiftMatchDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_shift_match_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityShiftMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShiftMatchDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_shift_match_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityShiftMatchDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityShiftMatchDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted; any other view throws an
        // exception that shows its tag.
        if ("layout/activity_shift_match_details_0".equals(view.getTag())) {
            return new ActivityShiftMatchDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
