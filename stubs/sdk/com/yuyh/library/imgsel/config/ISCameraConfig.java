// Stand-in for the ImageSelector library (com.yuyh.library.imgsel.config): options for the
// camera screen opened by ISNav.toCameraActivity (the app sets none).
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISCameraConfig implements Serializable {

    private ISCameraConfig() {
    }

    public static class Builder {
        public ISCameraConfig build() {
            return new ISCameraConfig();
        }
    }
}
