// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a text tab whose colour follows its
// checked state.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Only a title is shown here; the library's QTabView can also show an icon and a badge.
 */
public class QTabView extends TabView {
    private final TextView mTitleView;
    private TabTitle mTitle = new TabTitle.Builder().build();
    private boolean mChecked;

    public QTabView(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
        refresh();
    }

    public QTabView setTitle(TabTitle title) {
        mTitle = title;
        refresh();
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refresh();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    private void refresh() {
        mTitleView.setText(mTitle.content);
        mTitleView.setTextColor(mChecked ? mTitle.colorSelected : mTitle.colorNormal);
    }
}
