// Stand-in for the AMap 3D map SDK's BitmapDescriptor: the image of a marker, location dot or line
// texture, either a drawable resource id or a bitmap drawn from a view.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
