/*
 * Binds the fragment_base layout and exposes four views found by id: two LinearLayouts, a
 * CircularProgressView and a RelativeLayout. The constructor asks mapBindings for the root plus
 * those views and casts each slot to its field type. It then attaches the binding to the root and
 * calls invalidateAll to set the one dirty bit. With no variables, executeBindings only clears
 * that bit, so hasPendingBindings is true just between an invalidateAll and the next run. The
 * inflate overloads reach the constructor through DataBindingUtil or through bind's tag check.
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
import android.widget.RelativeLayout;

import com.a56999.aiyun.R;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds fragment_base, the frame every BaseFragment page sits in: a progress row, an error row
 * that retries on tap, and the container that receives the page's own layout.
 */
public class FragmentBaseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only under the instance lock. At 1 a rebind is pending, and at 0 nothing
     * is.
     */
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final LinearLayout llErrorRefresh;
    @NonNull
    public final LinearLayout llProgressBar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CircularProgressView progressView;

    static {
        sIncludes = null;
        // Each id maps to its index in the bindings array. The root takes index 0, so mapBindings
        // needs 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_progress_bar, 1);
        sViewsWithIds.put(R.id.progress_view, 2);
        sViewsWithIds.put(R.id.ll_error_refresh, 3);
        sViewsWithIds.put(R.id.container, 4);
    }

    public FragmentBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, so onFieldChange is never wired to any source.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot numbers come from sViewsWithIds: container 4, error row 3, progress row 1, root 0,
        // progress view 2. A view of another type under one of those ids fails its cast with
        // ClassCastException.
        this.container = (RelativeLayout) bindings[4];
        this.llErrorRefresh = (LinearLayout) bindings[3];
        this.llProgressBar = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag once mapBindings has used it to recognise the root.
        this.mboundView0.setTag(null);
        this.progressView = (CircularProgressView) bindings[2];
        // Links this binding to the root view for later lookup from it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it immediately.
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
     * Both arguments are ignored and true comes back for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step. For example, 1 becomes 0 and
     * hasPendingBindings turns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout id and builds this binding from the result, adding
        // it to root only when attachToRoot is true.
        return (FragmentBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_base, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params from the XML are not resolved
        // against any container.
        return bind(inflater.inflate(R.layout.fragment_base, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from any other layout, or one with no tag, fails this check and throws
        // RuntimeException naming the tag it found.
        if ("layout/fragment_base_0".equals(view.getTag())) {
            return new FragmentBaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
