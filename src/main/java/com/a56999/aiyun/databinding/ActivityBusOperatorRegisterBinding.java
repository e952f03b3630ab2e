/*
 * Binds the activity_bus_operator_register layout. It maps the root LinearLayout, the toolbar and
 * an included content_bus_operator_register binding, and passes one manager bean down to that
 * inner binding. Setting the manager, a change reported by the bean, or invalidateAll marks bits
 * in mDirtyFlags and schedules a rebind. executeBindings consumes those bits, forwards the manager
 * only when bit 1 or bit 4 is set, and always executes the inner binding afterwards. The static
 * inflate and bind methods are the entry points, and the constructor is reached only for a root
 * view that carries the matching layout tag.
 */
package com.a56999.aiyun.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a56999.aiyun.Beans.AiYunBeanBusManager;
import com.a56999.aiyun.R;

public class ActivityBusOperatorRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the manager changed, bit 2 means the inner binding reported a change, and bit 4
     * means invalidateAll was called.
     */
    private long mDirtyFlags;
    @Nullable
    public final ContentBusOperatorRegisterBinding include;
    @Nullable
    private AiYunBeanBusManager mManager;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;

    static {
        // Slot 0 is the root that contains the include; the include's binding goes to slot 1 and
        // the toolbar to slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_bus_operator_register"}, new int[]{1}, new int[]{R.layout.content_bus_operator_register});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public ActivityBusOperatorRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable local fields: 0 for the manager and 1 for the inner binding.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.include = (ContentBusOperatorRegisterBinding) bindings[1];
        // Makes the inner binding a child of this one, so its changes reach onFieldChange under
        // local id 1.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag after mapping; setRootTag then ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // The inner binding is invalidated too, so a full refresh covers both levels.
        this.include.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the inner binding still has work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.include.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 34 is the manager id, matching notifyPropertyChanged(34) below; other ids return
        // false. A non-manager object passed with id 34 fails the cast, while null passes.
        if (34 != variableId) {
            return false;
        }
        setManager((AiYunBeanBusManager) variable);
        return true;
    }

    public void setManager(@Nullable AiYunBeanBusManager Manager) {
        // Moves the change listener for local field 0 from the old manager to this one; with null
        // nothing is observed.
        updateRegistration(0, Manager);
        this.mManager = Manager;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that the manager property changed, before the rebind is
        // requested.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Nullable
    public AiYunBeanBusManager getManager() {
        return this.mManager;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeManager((AiYunBeanBusManager) object, fieldId);
            case 1:
                return onChangeInclude((ContentBusOperatorRegisterBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeManager(AiYunBeanBusManager Manager, int fieldId) {
        // Only a change to the whole object, field id 0, marks the binding dirty; other property
        // ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInclude(ContentBusOperatorRegisterBinding Include, int fieldId) {
        // Sets bit 2 only. That bit is outside mask 5, so it leads to a pass without forwarding
        // the manager again.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the same lock that setters use, so a bit set while bindings run
        // is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AiYunBeanBusManager manager = this.mManager;
        // Example: after setManager the flags are 1, and 1 & 5 = 1, so setManager is called on the
        // inner binding; after only an inner change the flags are 2, and 2 & 5 = 0, so it is
        // skipped.
        if ((dirtyFlags & 5) != 0) {
            this.include.setManager(manager);
        }
        // Executes the inner binding's pending work in the same pass.
        executeBindingsOn(this.include);
    }

    @NonNull
    public static ActivityBusOperatorRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusOperatorRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBusOperatorRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_bus_operator_register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBusOperatorRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusOperatorRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_bus_operator_register, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBusOperatorRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBusOperatorRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag from any other layout, or no tag, ends in a RuntimeException.
        if ("layout/activity_bus_operator_register_0".equals(view.getTag())) {
            return new ActivityBusOperatorRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
