/*
 * Binds one trip order to a list row: a portrait image and five text fields, plus two more image
 * views that are only kept as references. Callers get an instance from inflate or bind, which
 * check the root tag and then run the constructor; the constructor maps the nine views and calls
 * invalidateAll. setTripOrder stores the order, sets dirty bit 0x2 and requests a rebind.
 * executeBindings then takes and clears the dirty bits under a lock and writes the order's fields
 * into the views. Utils and View are stored for their getters only and are never read while
 * binding.
 */
package com.a56999.aiyun.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver;
import com.a56999.aiyun.R;
import com.a56999.aiyun.Utils.Utils;

public class ShiftMatchPassengerItem1Binding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These views have an id but no binding expression; each mapped value is the view's slot
        // in the array from mapBindings, which the constructor reads back as bindings[7] and
        // bindings[8].
        sViewsWithIds.put(R.id.iv_call_phone, 7);
        sViewsWithIds.put(R.id.look_location, 8);
    }
    @NonNull
    public final android.widget.ImageView ivCallPhone;
    @NonNull
    public final android.widget.ImageView ivHead;
    @NonNull
    public final android.widget.ImageView lookLocation;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvEnd;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNum;
    @NonNull
    public final android.widget.TextView tvStart;
    @NonNull
    public final android.widget.TextView tvTime;
    /**
     * The only variable whose setter marks the row dirty; when it is null, every text and the
     * image source are written as null.
     */
    @Nullable
    private AiYunBeanBusTripOrderForDriver mTripOrder;
    @Nullable
    private Utils mUtils;
    @Nullable
    private android.view.View mView;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x8 instead of OR-ing it in; executeBindings tests 0x8 together with 0x2
            // through mask 0xa, so the next pass rewrites every bound view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    /**
     * True while any dirty bit is set, including the all-ones value the flags hold before the
     * first pass.
     */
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
        if (59 == variableId) {
            setUtils((Utils) variable);
        }
        else if (56 == variableId) {
            setTripOrder((AiYunBeanBusTripOrderForDriver) variable);
        }
        else if (61 == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Only stores the value: no dirty bit and no rebind, so a new Utils changes nothing on screen.
     */
    public void setUtils(@Nullable Utils Utils) {
        this.mUtils = Utils;
    }
    @Nullable
    public Utils getUtils() {
        return mUtils;
    }
    public void setTripOrder(@Nullable AiYunBeanBusTripOrderForDriver TripOrder) {
        // The field is written before the lock is taken; notifying id 56 tells this binding's
        // observers, and requestRebind schedules executeBindings instead of running it here.
        this.mTripOrder = TripOrder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBusTripOrderForDriver getTripOrder() {
        return mTripOrder;
    }
    public void setView(@Nullable android.view.View View) {
        // Like setUtils, this only stores the value for getView.
        this.mView = View;
    }
    @Nullable
    public android.view.View getView() {
        return mView;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setter that runs during this pass
        // leaves its bit for the next pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tripOrderTime = null;
        java.lang.String tripOrderName = null;
        java.lang.String tripOrderNum = null;
        java.lang.String tripOrderPortrait = null;
        java.lang.String tripOrderEndName = null;
        java.lang.String tripOrderStartName = null;
        // Reads the field once, so all six values come from the same order even if setTripOrder
        // runs meanwhile.
        com.a56999.aiyun.Beans.AiYunBeanBusTripOrderForDriver tripOrder = mTripOrder;

        // 0xa is the trip-order bit 0x2 plus the invalidate bit 0x8. Example: after setTripOrder
        // on a bound row the flags are 0x2, and 0x2 & 0xa = 0x2, so the fields are read.
        if ((dirtyFlags & 0xaL) != 0) {



                if (tripOrder != null) {
                    // read tripOrder.time
                    tripOrderTime = tripOrder.getTime();
                    // read tripOrder.name
                    tripOrderName = tripOrder.getName();
                    // read tripOrder.num
                    tripOrderNum = tripOrder.getNum();
                    // read tripOrder.portrait
                    tripOrderPortrait = tripOrder.getPortrait();
                    // read tripOrder.endName
                    tripOrderEndName = tripOrder.getEndName();
                    // read tripOrder.startName
                    tripOrderStartName = tripOrder.getStartName();
                }
        }
        // Uses the same mask as the read step, so views are written exactly when values were read;
        // with a null order they receive nulls.
        if ((dirtyFlags & 0xaL) != 0) {

            // The user_head drawable is passed as the fallback image; what happens with a null or
            // failing portrait is decided inside loadImage.
            com.a56999.aiyun.newApp.helper.DataBindingAdapterHelper.loadImage(this.ivHead, tripOrderPortrait, getDrawableFromResource(this.ivHead, R.drawable.user_head));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnd, tripOrderEndName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, tripOrderName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, tripOrderNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStart, tripOrderStartName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, tripOrderTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ShiftMatchPassengerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShiftMatchPassengerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ShiftMatchPassengerItem1Binding)android.databinding.DataBindingUtil.<ShiftMatchPassengerItem1Binding>inflate(inflater, R.layout.shift_match_passenger_item1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShiftMatchPassengerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShiftMatchPassengerItem1Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.shift_match_passenger_item1, null, false), bindingComponent);
    }
    @NonNull
    public static ShiftMatchPassengerItem1Binding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShiftMatchPassengerItem1Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws, and the message includes
        // the tag it found.
        if (!"layout/shift_match_passenger_item1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShiftMatchPassengerItem1Binding(bindingComponent, view);
    }
    public ShiftMatchPassengerItem1Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots: indices 0 to 6 are views found by tag in the layout, and 7 and 8 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivCallPhone = (android.widget.ImageView) bindings[7];
        this.ivHead = (android.widget.ImageView) bindings[1];
        // Clears the tag on each view found by tag so the layout marker doesn't stay on it; the
        // two id-mapped views are not touched.
        this.ivHead.setTag(null);
        this.lookLocation = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEnd = (android.widget.TextView) bindings[6];
        this.tvEnd.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvNum = (android.widget.TextView) bindings[3];
        this.tvNum.setTag(null);
        this.tvStart = (android.widget.TextView) bindings[5];
        this.tvStart.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[4];
        this.tvTime.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Forces a full first pass, so every bound view is filled even before an order is set.
        invalidateAll();
    }
}
