// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a scrolling vertical list of tabs. The
// first tab added starts checked; tapping a tab checks it and tells the listeners which index was
// selected (or reselected).
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.widget.TabView;

/**
 * This stub draws no selection indicator and reads none of its own XML attributes; the library
 * draws a coloured indicator beside the checked tab.
 */
public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout mTabStrip;
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(final TabView tab) {
        mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(mTabStrip.indexOfChild(tab));
            }
        });
        if (mSelected < 0) {
            mSelected = 0;
            tab.setChecked(true);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    private void select(int position) {
        TabView tab = (TabView) mTabStrip.getChildAt(position);
        if (position == mSelected) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab, position);
            return;
        }
        if (mSelected >= 0) ((TabView) mTabStrip.getChildAt(mSelected)).setChecked(false);
        mSelected = position;
        tab.setChecked(true);
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab, position);
    }
}
