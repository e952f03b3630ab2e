// Stand-in for the AMap 3D map SDK's MapView. It draws nothing: a plain View (usable from XML) that
// owns the AMap controller and forwards the activity lifecycle to it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /** Saved state is not used: the stand-in restores nothing. The map reports loaded afterwards. */
    public void onCreate(Bundle savedInstanceState) {
        map.onCreate();
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onDestroy() {
        map.onDestroy();
    }

    /** The stand-in keeps no state to save. */
    public void onSaveInstanceState(Bundle outState) {
    }
}
