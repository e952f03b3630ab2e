package com.a56999.aiyun.newApp.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A row holder that keeps the binding its row was inflated with.
 */
public class BaseViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final B mBinding;

    public BaseViewHolder(B binding) {
        super(binding.getRoot());
        this.mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }
}
