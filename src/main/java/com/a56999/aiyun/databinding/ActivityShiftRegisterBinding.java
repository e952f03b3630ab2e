/*
 * Binds an activity layout made of a root LinearLayout, a toolbar and an included content layout,
 * and hands a shift bean down to the included layout's binding. The constructor maps the views,
 * links the included binding and marks everything dirty. setShift stores the bean, observes it,
 * sets a dirty bit and schedules a rebind. executeBindings takes and clears the mDirtyFlags
 * bitmask under a lock, forwards the shift to the include when needed, and then runs the include's
 * own pending bindings. Setters, change callbacks and executeBindings all share mDirtyFlags,
 * guarded by synchronized(this).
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

import com.a56999.aiyun.Beans.AiYunBeanShift;
import com.a56999.aiyun.R;

public class ActivityShiftRegisterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: 0 is the root LinearLayout, 1 is the included content layout's
        // binding and 2 is the toolbar; setIncludes(0, ...) places the include inside the view at
        // index 0 and stores its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_shift_register"},
            new int[] {1},
            new int[] {R.layout.content_shift_register});
        // The toolbar has an id but no bound expressions, so it is found by id and stored in slot
        // 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @Nullable
    public final ContentShiftRegisterBinding include;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private AiYunBeanShift mShift;

    public ActivityShiftRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of locally observed fields, matching the two cases in onFieldChange
        // (0 for shift, 1 for include).
        super(bindingComponent, root, 2);
        // mapBindings walks the inflated tree and fills a 3-element array using the include and id
        // tables above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.include = (ContentShiftRegisterBinding) bindings[1];
        // Registers the included binding as contained by this one.
        setContainedBinding(this.include);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root view; setRootTag below then stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Forces the first executeBindings pass to push values even if setShift is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; executeBindings tests 0x5, so a refresh still
                // forwards the current (possibly null) shift.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so its views are redrawn in the same pass.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 44 is accepted, and it routes to setShift; any other id returns false and
        // changes nothing.
        if (44 == variableId) {
            setShift((AiYunBeanShift) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShift(@Nullable AiYunBeanShift Shift) {
        // Registering before the field is assigned moves observation from the old bean to the new
        // one; later change events from the bean come back through onFieldChange with localFieldId
        // 0.
        updateRegistration(0, Shift);
        this.mShift = Shift;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanShift getShift() {
        return mShift;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids return false, which means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeShift((AiYunBeanShift) object, fieldId);
            case 1 :
                return onChangeInclude((ContentShiftRegisterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShift(AiYunBeanShift Shift, int fieldId) {
        // Only fieldId 0 (the whole-object change id) marks shift dirty; notifications for a
        // single property return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude(ContentShiftRegisterBinding include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AiYunBeanShift shift = mShift;

        // Mask 0x5 is the shift bit 0x1 plus the refresh bit 0x4. For example, after setShift the
        // flags are 0x1, and 0x1 & 0x5 = 1, so the shift is forwarded; the include bit 0x2 alone
        // does not forward it.
        if ((dirtyFlags & 0x5L) != 0) {
            // pass shift on to the included layout
            this.include.setShift(shift);
        }
        // Always runs the include's pending bindings, so its own changes land in the same frame.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shift
        flag 1 (0x2L): include
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static ActivityShiftRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShiftRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityShiftRegisterBinding)DataBindingUtil.<ActivityShiftRegisterBinding>inflate(inflater, R.layout.activity_shift_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShiftRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShiftRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the tag.
        return bind(inflater.inflate(R.layout.activity_shift_register, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShiftRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShiftRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not mark it as this layout, so a binding is never
        // built over the wrong view tree.
        if (!"layout/activity_shift_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShiftRegisterBinding(bindingComponent, view);
    }
}
