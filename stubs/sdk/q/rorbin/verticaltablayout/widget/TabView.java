// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a tab in the vertical tab list that
// can be checked.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable, ITabView {
    public TabView(Context context) {
        super(context);
    }
}
