/*
 * Binds fragment_bus_for_driver_v2, a ScrollView root holding three TextViews reached by id.
 * mapBindings fills a four-slot array in which the root takes slot 0 and the text views take 1 to
 * 3. Those slots are cast into the public fields. A single dirty bit, set by invalidateAll and
 * cleared by executeBindings under the instance lock, is the binding's only state. No variables or
 * expressions exist, so binding changes nothing on screen beyond the initial lookup.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a56999.aiyun.R;

/**
 * Binds the driver home's bus tab: the operator, driver and VIP entries. It has no variables.
 */
public class FragmentBusForDriverV2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 briefly during construction, then 1 after invalidateAll, then 0 after each
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView busDriver;
    @NonNull
    public final TextView busOperator;
    @NonNull
    public final TextView busVip;
    @NonNull
    private final ScrollView mboundView0;

    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array. The root takes index 0, so mapBindings
        // needs 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bus_operator, 1);
        sViewsWithIds.put(R.id.bus_driver, 2);
        sViewsWithIds.put(R.id.bus_vip, 3);
    }

    public FragmentBusForDriverV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 tells the base class there are no observable fields to listen to.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slots follow sViewsWithIds: 2 is bus_driver, 1 is bus_operator and 3 is bus_vip. A
        // layout change to a non-TextView under these ids would throw ClassCastException here.
        this.busDriver = (TextView) bindings[2];
        this.busOperator = (TextView) bindings[1];
        this.busVip = (TextView) bindings[3];
        // Slot 0 is always the root. Its type must match ScrollView or the cast fails.
        this.mboundView0 = (ScrollView) bindings[0];
        // The tag mapBindings used to identify the root is no longer needed after mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root so later lookups from that view return it.
        setRootTag(root);
        // Makes the first frame go through executeBindings, which sets hasPendingBindings to true
        // until it has run.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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

    /**
     * Any id gives true and the value is discarded, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and resets the flags in one locked step. Nothing else follows because no views depend
     * on data.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBusForDriverV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusForDriverV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Routes through DataBindingUtil so the binding is created from the inflated root of this
        // layout id.
        return (FragmentBusForDriverV2Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_bus_for_driver_v2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBusForDriverV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusForDriverV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then binds the detached root
        // directly.
        return bind(inflater.inflate(R.layout.fragment_bus_for_driver_v2, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBusForDriverV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusForDriverV2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For a tag such as "layout/fragment_bus_for_driver_v2_0" the constructor runs. Any other
        // value, null included, falls to the throw below.
        if ("layout/fragment_bus_for_driver_v2_0".equals(view.getTag())) {
            return new FragmentBusForDriverV2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
