/*
 * Binds a single string to a layout whose root is one TextView. setName stores the value, sets
 * dirty bit 0x1 and requests a rebind. executeBindings copies and clears the flags under a lock,
 * then writes the name into the TextView when either the name bit 0x1 or the invalidate bit 0x2 is
 * set. Instances come from inflate or bind, which check the root tag before running the
 * constructor.
 */
package com.a56999.aiyun.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.a56999.aiyun.R;

public class SpinnerItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.TextView mboundView0;
    /**
     * A null name is written to the TextView as null.
     */
    @Nullable
    private String mName;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate bit; together with name bit 0x1 it makes the 0x3 mask in
            // executeBindings.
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
        // 35 is the id that setName also reports; any other id leaves variableSet false.
        if (35 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setName(@Nullable String Name) {
        this.mName = Name;
        // The lock guards the flags only; mName is written before it is taken.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Nullable
    public String getName() {
        return mName;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setName during this pass keeps its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the text written matches the value seen when the flags were taken.
        java.lang.String name = mName;

        // Example: after setName the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text is set;
        // after invalidateAll they are 0x2, which also matches.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static SpinnerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpinnerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (SpinnerItemBinding)android.databinding.DataBindingUtil.<SpinnerItemBinding>inflate(inflater, R.layout.spinner_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SpinnerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpinnerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.spinner_item, null, false), bindingComponent);
    }
    @NonNull
    public static SpinnerItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SpinnerItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated from spinner_item, and reports the tag it found.
        if (!"layout/spinner_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpinnerItemBinding(bindingComponent, view);
    }
    public SpinnerItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // There is one slot: the root TextView at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full first pass, so the TextView shows the current name, which is null at first.
        invalidateAll();
    }
}
