// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): the tab title (text and its checked /
// unchecked colours) that a tab view shows.
package q.rorbin.verticaltablayout.widget;

/**
 * Only the tab title exists here; the library's ITabView also has icon and badge types and setters
 * for them.
 */
public interface ITabView {
    class TabTitle {
        final String content;
        final int colorSelected, colorNormal;

        private TabTitle(Builder b) {
            content = b.content;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFF000000, colorNormal = 0xFF808080;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
