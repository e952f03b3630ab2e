/*
 * Places one map marker per POI and keeps the markers so that removeFromMap can take them off
 * again. addToMap builds each marker's options from the POI at the same index. It asks the
 * overridable getTitle, getSnippet and getBitmapDescriptor hooks, so a subclass can change the
 * text or icon for each index.
 */
package com.a56999.aiyun.Utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * POI 图层：每个 PoiItem 在地图上添加一个 Marker，标题和内容取自 PoiItem，
 * 图标由子类通过 getBitmapDescriptor 提供（返回 null 时使用默认图标）
 */
public class PoiOverlay {
    private AMap mAMap;
    private List<PoiItem> mPois;
    /**
     * Holds the markers added by addToMap, in POI order, until removeFromMap empties the list.
     * Calling addToMap twice without removeFromMap adds a second set of markers.
     */
    private List<Marker> mPoiMarks = new ArrayList<Marker>();

    public PoiOverlay(AMap amap, List<PoiItem> pois) {
        mAMap = amap;
        mPois = pois;
    }

    /**
     * 添加 Marker 到地图中
     */
    public void addToMap() {
        for (int i = 0; i < mPois.size(); i++) {
            Marker marker = mAMap.addMarker(getMarkerOptions(i));
            mPoiMarks.add(marker);
        }
    }

    /**
     * 去掉 PoiOverlay 上所有的 Marker
     */
    public void removeFromMap() {
        for (Marker mark : mPoiMarks) {
            mark.remove();
        }
        mPoiMarks.clear();
    }

    private MarkerOptions getMarkerOptions(int index) {
        PoiItem poi = mPois.get(index);
        return new MarkerOptions()
                .position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
                .title(getTitle(index))
                .snippet(getSnippet(index))
                .icon(getBitmapDescriptor(index));
    }

    /**
     * Subclasses override this to give the POI at the given index its own icon, for example one
     * built by Utils.getBitmapDescriptor.
     */
    protected BitmapDescriptor getBitmapDescriptor(int index) {
        return null;
    }

    protected String getTitle(int index) {
        return mPois.get(index).getTitle();
    }

    protected String getSnippet(int index) {
        return mPois.get(index).getSnippet();
    }
}
