/*
 * Binds one list row that shows a bus driver shift's start name, end name and setout time in three
 * TextViews. There are no includes and no id-only views, so mapBindings yields four bound views.
 * setShift stores the bean and sets a dirty bit, but it does not observe the bean, so the row
 * refreshes only when setShift is called again or everything is invalidated. executeBindings reads
 * the three getters once and writes all three texts; a null shift leaves every text null.
 */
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

import com.a56999.aiyun.Beans.AiYunBeanBusDriverShiftList;
import com.a56999.aiyun.R;

public class BusDriverShiftListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final TextView tvEnd;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvTime;
    // variables
    @Nullable
    private AiYunBeanBusDriverShiftList mShift;

    public BusDriverShiftListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange always returns false and edits inside the bean
        // never trigger a rebind by themselves.
        super(bindingComponent, root, 0);
        // Four slots, as the casts below show: 0 is the root row, 1 is the start name, 2 is the
        // end name and 3 is the setout time.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llItem = (LinearLayout) bindings[0];
        // Clearing the tags removes the layout marker tags that mapBindings used to locate these
        // views.
        this.llItem.setTag(null);
        this.tvEnd = (TextView) bindings[2];
        this.tvEnd.setTag(null);
        this.tvStart = (TextView) bindings[1];
        this.tvStart.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; the 0x3 mask in executeBindings covers it along
                // with the shift bit.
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
        // Only id 44 routes to setShift; any other id returns false.
        if (44 == variableId) {
            setShift((AiYunBeanBusDriverShiftList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShift(@Nullable AiYunBeanBusDriverShiftList Shift) {
        // There is no updateRegistration call, so changing fields of the same bean object after
        // this call does not update the row until setShift is called again.
        this.mShift = Shift;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBusDriverShiftList getShift() {
        return mShift;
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
            // Taking and clearing the flags under the lock keeps any bit set during the pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        // These locals default to null, so a null shift clears all three texts rather than leaving
        // stale values from a recycled row.
        String shiftSetoutTime = null;
        // localize variables for thread safety
        AiYunBeanBusDriverShiftList shift = mShift;
        String shiftEndName = null;
        String shiftStartName = null;

        // 0x3 is the shift bit 0x1 plus the refresh bit 0x2; with neither bit set, nothing is
        // read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (shift != null) {
                    // read shift.setout_time
                    shiftSetoutTime = shift.getSetout_time();
                    // read shift.end_name
                    shiftEndName = shift.getEnd_name();
                    // read shift.start_name
                    shiftStartName = shift.getStart_name();
                }
        }
        // The same mask guards the writes, so the null defaults are only written when the reads
        // above actually ran.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText is used instead of a plain setText; it does not reset
            // text that is equal to what is already shown.
            TextViewBindingAdapter.setText(this.tvEnd, shiftEndName);
            TextViewBindingAdapter.setText(this.tvStart, shiftStartName);
            TextViewBindingAdapter.setText(this.tvTime, shiftSetoutTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shift
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static BusDriverShiftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BusDriverShiftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds this binding for the list item layout
        // under the given parent.
        return (BusDriverShiftListItemBinding)DataBindingUtil.<BusDriverShiftListItemBinding>inflate(inflater, R.layout.bus_driver_shift_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BusDriverShiftListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BusDriverShiftListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check below applies.
        return bind(inflater.inflate(R.layout.bus_driver_shift_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static BusDriverShiftListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BusDriverShiftListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the root tag does not mark the view as this list item layout.
        if (!"layout/bus_driver_shift_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BusDriverShiftListItemBinding(bindingComponent, view);
    }
}
