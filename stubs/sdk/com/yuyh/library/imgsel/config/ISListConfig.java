// Stand-in for the ImageSelector library (com.yuyh.library.imgsel.config): options for the image
// picking screen opened by ISNav.toListActivity.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public final boolean multiSelect;
    public final boolean rememberSelected;
    public final int statusBarColor;
    public final String btnText;
    public final String title;
    public final String allImagesText;
    public final boolean needCamera;

    private ISListConfig(Builder b) {
        multiSelect = b.multiSelect;
        rememberSelected = b.rememberSelected;
        statusBarColor = b.statusBarColor;
        btnText = b.btnText;
        title = b.title;
        allImagesText = b.allImagesText;
        needCamera = b.needCamera;
    }

    /**
     * btnText, allImagesText and rememberSelected are stored here, but the stub's ISListActivity
     * never reads them; in the library they set the confirm button's text, the all-images folder
     * label and whether earlier picks stay selected.
     */
    public static class Builder {
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private int statusBarColor = 0;
        private String btnText = "";
        private String title = "";
        private String allImagesText = "";
        private boolean needCamera = true;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder btnText(String text) {
            this.btnText = text;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder allImagesText(String text) {
            this.allImagesText = text;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
