/*
 * Binds the activity_bus_manager layout, which has no included layouts and takes no variables. The
 * constructor resolves the root RelativeLayout and eight views with ids into public fields once,
 * and after that the binding does no data work. Callers get an instance through inflate or bind
 * and then use fields such as toolbar, title, tablayout and layoutBusManagerContent directly. The
 * single dirty bit only records that a refresh was requested, and executeBindings just clears it.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a56999.aiyun.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ActivityBusManagerBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 1 is ever used, set by invalidateAll.
     */
    private long mDirtyFlags;
    @NonNull
    public final FrameLayout layoutBusManagerContent;
    @NonNull
    public final ImageView listMenu;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final LinearLayout tabLayoutView;
    @NonNull
    public final VerticalTabLayout tablayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;

    static {
        // With no included layouts, mapBindings only resolves views by their ids.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
        // slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.rlTitleBar, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.list_menu, 5);
        sViewsWithIds.put(R.id.layout_bus_manager_content, 6);
        sViewsWithIds.put(R.id.tab_layout_view, 7);
        sViewsWithIds.put(R.id.tablayout, 8);
    }

    public ActivityBusManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable local fields, so no listeners are registered for this binding.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Nine slots: the root plus the eight ids above. Each cast below must match the view type
        // in the layout, or construction throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.layoutBusManagerContent = (FrameLayout) bindings[6];
        this.listMenu = (ImageView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag once the views are mapped; setRootTag then attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        this.rlTitleBar = (RelativeLayout) bindings[3];
        this.tabLayoutView = (LinearLayout) bindings[7];
        this.tablayout = (VerticalTabLayout) bindings[8];
        this.title = (TextView) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, so hasPendingBindings reports true until the scheduled
            // pass runs.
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
     * Returns true for any id and stores nothing, so setting a variable here leaves the views as
     * they are.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is the whole pass; afterwards hasPendingBindings returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBusManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil with the default component, which may be null if none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBusManagerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_bus_manager, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBusManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then validates the tag through bind.
        return bind(inflater.inflate(R.layout.activity_bus_manager, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBusManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, including null, throws a RuntimeException that names the tag
        // it found.
        if ("layout/activity_bus_manager_0".equals(view.getTag())) {
            return new ActivityBusManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
