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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a56999.aiyun.Beans.AiYunBeanBusViaList;
import com.a56999.aiyun.R;

/**
 * Binds one via point of the shift form to an AiYunBeanBusViaList held in mPoint: its name, with
 * img_close to drop the row.
 */
public class ManagerShiftPointItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The views found by id take the slots after the tagged views 0 to 1, so the binding
        // array is sized 3.
        sViewsWithIds.put(R.id.img_close, 2);
    }
    // views
    @NonNull
    public final ImageView imgClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private AiYunBeanBusViaList mPoint;

    /**
     * The 0 passed to super means no observable fields are tracked; the row refreshes when
     * setPoint is called again.
     */
    public ManagerShiftPointItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imgClose = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // 41: binding id of the "point" variable
            if (41 == variableId) {
                setPoint((AiYunBeanBusViaList) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setPoint(@Nullable AiYunBeanBusViaList Point) {
        this.mPoint = Point;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Nullable
    public AiYunBeanBusViaList getPoint() {
        return mPoint;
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AiYunBeanBusViaList point = mPoint;
        // point.name
        java.lang.String pointName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // For a null point, every local stays null and each text view is given null.
                if (point != null) {
                    // read point.name
                    pointName = point.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, pointName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): point
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ManagerShiftPointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftPointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ManagerShiftPointItemBinding) DataBindingUtil.inflate(inflater, R.layout.manager_shift_point_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ManagerShiftPointItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftPointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.manager_shift_point_item, null, false), bindingComponent);
    }

    @NonNull
    public static ManagerShiftPointItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ManagerShiftPointItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag below. Any other tag, or
        // none, throws RuntimeException.
        if (!"layout/manager_shift_point_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagerShiftPointItemBinding(bindingComponent, view);
    }
}
