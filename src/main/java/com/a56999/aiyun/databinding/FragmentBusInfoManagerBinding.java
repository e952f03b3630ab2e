/*
 * Binds fragment_bus_info_manager, whose LinearLayout root holds an XRecyclerView and a TextView
 * found by id. The constructor asks mapBindings for three slots, casts slot 1 and slot 2 into the
 * public fields and keeps slot 0 as the root. It then calls invalidateAll. The lone dirty bit it
 * sets is cleared by executeBindings, and hasPendingBindings reads it under the same lock. Static
 * factories produce the binding either through DataBindingUtil or by inflating detached and
 * checking the root's tag in bind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a56999.aiyun.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the operator's bus list page: the pull-to-refresh list and the add-bus button.
 */
public class FragmentBusInfoManagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The single flag of this binding, touched only inside synchronized blocks on this instance.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView addCar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final XRecyclerView xrvAndroid;

    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array. The root takes index 0, so mapBindings
        // needs 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xrv_android, 1);
        sViewsWithIds.put(R.id.add_car, 2);
    }

    public FragmentBusInfoManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 means no observable fields, so no listeners are registered and onFieldChange
        // stays unused.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: 0 for the root, 1 for xrv_android and 2 for add_car, as laid out in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The cast throws ClassCastException if the view under add_car is not a TextView.
        this.addCar = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag that mapBindings relied on to find the root.
        this.mboundView0.setTag(null);
        this.xrvAndroid = (XRecyclerView) bindings[1];
        // Ties this binding to the root view, so it can be retrieved from that view afterwards.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, which keeps hasPendingBindings true until executeBindings resets it.
            this.mDirtyFlags = 1;
        }
        // Queues a pass of executeBindings instead of running it inline.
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
     * Returns true for every id while storing nothing, because the layout has no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound. The method only moves the flags from 1 to 0 under the lock.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBusInfoManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusInfoManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding from the layout id through DataBindingUtil, honouring root and
        // attachToRoot.
        return (FragmentBusInfoManagerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_bus_info_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBusInfoManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusInfoManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root is inflated unattached and handed straight to bind.
        return bind(inflater.inflate(R.layout.fragment_bus_info_manager, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBusInfoManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusInfoManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/fragment_bus_info_manager_0". Any other
        // tag, or none, throws RuntimeException.
        if ("layout/fragment_bus_info_manager_0".equals(view.getTag())) {
            return new FragmentBusInfoManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
