/*
 * Wraps a subclass's data-bound layout in a shared shell that holds a progress panel, an
 * error-refresh panel and a container. onCreateView inflates the shell and the layout named by
 * getResId, then puts the bound root into the container. onActivityCreated finds the panels,
 * starts the spinner and hides the content. After that, subclasses move the screen between three
 * exclusive states with showLoading, showContent and showError. They also receive onVisible and
 * onInvisible when the visibility hint changes, and onRefresh when the error panel is tapped.
 */
package com.a56999.aiyun.newApp.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.a56999.aiyun.R;
import com.a56999.aiyun.newApp.helper.PerfectClickListener;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public abstract class BaseFragment<SV extends ViewDataBinding> extends Fragment {
    protected SV bindingView;
    /**
     * Mirrors the last visibility hint and stays false until setUserVisibleHint reports true.
     */
    protected boolean mIsVisible = false;
    protected RelativeLayout mContainer;
    private LinearLayout mRefresh, mLlProgressBar;
    private CircularProgressView mProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ll = inflater.inflate(R.layout.fragment_base, null);
        bindingView = DataBindingUtil.inflate(getActivity().getLayoutInflater(), getResId(), null, false);
        // The bound root was inflated without a parent, so its layout params are replaced with
        // MATCH_PARENT to make it fill the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindingView.getRoot().setLayoutParams(params);
        mContainer = (RelativeLayout) ll.findViewById(R.id.container);
        mContainer.addView(bindingView.getRoot());
        return ll;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            mIsVisible = true;
            onVisible();
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These lookups search the view that onCreateView returned, so they only work from this
        // callback on; showLoading, showContent and showError all depend on the fields set here.
        mLlProgressBar = getView(R.id.ll_progress_bar);
        mProgress = getView(R.id.progress_view);
        mProgress.startAnimation();
        mRefresh = getView(R.id.ll_error_refresh);
        mRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Switching to loading before onRefresh means the retry starts with the spinner
                // showing and the error panel hidden.
                showLoading();
                onRefresh();
            }
        });
        // Content stays hidden until a subclass calls showContent.
        bindingView.getRoot().setVisibility(View.GONE);
    }

    protected <T extends View> T getView(int id) {
        // Unchecked cast, so the caller's target type decides T; pointing a CircularProgressView
        // variable at a LinearLayout id throws ClassCastException at the assignment.
        return (T) getView().findViewById(id);
    }

    protected void onRefresh() {
    }

    public abstract int getResId();

    protected void showLoading() {
        // Each state method changes a panel's visibility only when it differs from the target
        // value.
        if (mLlProgressBar.getVisibility() != View.VISIBLE) {
            mLlProgressBar.setVisibility(View.VISIBLE);
        }
        mProgress.startAnimation();
        if (bindingView.getRoot().getVisibility() != View.GONE)
            bindingView.getRoot().setVisibility(View.GONE);
        if (mRefresh.getVisibility() != View.GONE)
            mRefresh.setVisibility(View.GONE);
    }

    protected void showContent() {
        if (mLlProgressBar.getVisibility() != View.GONE) {
            mLlProgressBar.setVisibility(View.GONE);
        }
        mProgress.stopAnimation();
        if (mRefresh.getVisibility() != View.GONE)
            mRefresh.setVisibility(View.GONE);
        if (bindingView.getRoot().getVisibility() != View.VISIBLE)
            bindingView.getRoot().setVisibility(View.VISIBLE);

    }

    protected void showError() {
        if (mLlProgressBar.getVisibility() != View.GONE) {
            mLlProgressBar.setVisibility(View.GONE);
        }
        mProgress.stopAnimation();
        if (mRefresh.getVisibility() != View.VISIBLE)
            mRefresh.setVisibility(View.VISIBLE);
        if (bindingView.getRoot().getVisibility() != View.GONE)
            bindingView.getRoot().setVisibility(View.GONE);
    }
}
