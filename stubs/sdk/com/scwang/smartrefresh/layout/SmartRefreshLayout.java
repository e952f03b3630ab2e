// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a FrameLayout around one content view.
// Pulling down at the top (or autoRefresh) starts a refresh, pulling up at the bottom or scrolling a
// RecyclerView child to its end starts a load-more; a small spinner shows until the finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true, mEnableLoadmore = true, mRefreshing, mLoading;
    private ProgressBar mHeader, mFooter;
    private float mDownY;
    private final int mTouchSlop;
    private final float mTrigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    @Override public void setOnRefreshListener(OnRefreshListener listener) { mRefreshListener = listener; }
    @Override public void setOnLoadmoreListener(OnLoadmoreListener listener) { mLoadmoreListener = listener; }
    @Override public void setEnableRefresh(boolean enable) { mEnableRefresh = enable; }
    @Override public void setEnableLoadmore(boolean enable) { mEnableLoadmore = enable; }

    @Override
    public void autoRefresh() {
        if (mEnableRefresh) startRefresh();
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) mHeader.setVisibility(GONE);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override public void run() { finishRefresh(); }
        }, delayed);
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
    }

    private void startRefresh() {
        if (mRefreshing || mLoading) return;
        mRefreshing = true;
        mHeader = showSpinner(mHeader, Gravity.TOP);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (mRefreshing || mLoading || !mEnableLoadmore) return;
        mLoading = true;
        mFooter = showSpinner(mFooter, Gravity.BOTTOM);
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
    }

    private ProgressBar showSpinner(ProgressBar bar, int gravity) {
        if (bar == null) {
            bar = new ProgressBar(getContext());
            addView(bar, new LayoutParams((int) mTrigger / 2, (int) mTrigger / 2, gravity | Gravity.CENTER_HORIZONTAL));
        }
        bar.bringToFront();
        bar.setVisibility(VISIBLE);
        return bar;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) startLoadmore();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mRefreshing || mLoading) return false;
        View c = content();
        float dy = ev.getY() - mDownY;
        return c != null && (dy > mTouchSlop && mEnableRefresh && !c.canScrollVertically(-1)
                || dy < -mTouchSlop && mEnableLoadmore && !c.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null) return false;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || mLoading || dy > 0 && !mEnableRefresh || dy < 0 && !mEnableLoadmore) dy = 0;
                c.setTranslationY(Math.max(-mTrigger * 1.5f, Math.min(mTrigger * 1.5f, dy / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = c.getTranslationY();
                c.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled >= mTrigger / 2 && mEnableRefresh) startRefresh();
                    else if (pulled <= -mTrigger / 2 && mEnableLoadmore) startLoadmore();
                }
                break;
        }
        return true;
    }
}
