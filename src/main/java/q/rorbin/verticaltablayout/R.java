package q.rorbin.verticaltablayout;

public final class R {

    public static final class attr {

        public static final int indicator_color = 0x7f0400e4;
        public static final int indicator_corners = 0x7f0400e5;
        public static final int indicator_gravity = 0x7f0400e6;
        public static final int indicator_width = 0x7f0400e7;
        public static final int tab_height = 0x7f040221;
        public static final int tab_margin = 0x7f040222;
        public static final int tab_mode = 0x7f040223;
    }

    public static final class color {

        public static final int colorAccent = 0x7f060038;
        public static final int colorPrimary = 0x7f060042;
        public static final int colorPrimaryDark = 0x7f060043;
    }

    public static final class drawable {

        public static final int man_01_none = 0x7f0800b2;
        public static final int man_01_pressed = 0x7f0800b3;
        public static final int man_02_none = 0x7f0800b4;
        public static final int man_02_pressed = 0x7f0800b5;
        public static final int man_03_none = 0x7f0800b6;
        public static final int man_03_pressed = 0x7f0800b7;
        public static final int man_04_none = 0x7f0800b8;
        public static final int man_04_pressed = 0x7f0800b9;
    }

    public static final class id {

        public static final int fill = 0x7f0900da;
        public static final int fixed = 0x7f0900de;
        public static final int left = 0x7f090195;
        public static final int right = 0x7f090229;
        public static final int scrollable = 0x7f090240;
    }

    public static final class layout {

        public static final int item_qtabview = 0x7f0b00da;
    }

    public static final class string {

        public static final int app_name = 0x7f0e002b;
    }

    public static final class styleable {

        public static final int[] VerticalTabLayout = {0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f0400e7, 0x7f040221, 0x7f040222, 0x7f040223};
        public static final int VerticalTabLayout_indicator_color = 0x00000000;
        public static final int VerticalTabLayout_indicator_corners = 0x00000001;
        public static final int VerticalTabLayout_indicator_gravity = 0x00000002;
        public static final int VerticalTabLayout_indicator_width = 0x00000003;
        public static final int VerticalTabLayout_tab_height = 0x00000004;
        public static final int VerticalTabLayout_tab_margin = 0x00000005;
        public static final int VerticalTabLayout_tab_mode = 0x00000006;
    }
}
