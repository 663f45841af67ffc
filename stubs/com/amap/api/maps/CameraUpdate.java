// Stand-in for AMap's map SDK (see MapView): where the camera goes, a box to fit or a point to centre.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;
    final LatLng center;

    CameraUpdate(LatLngBounds bounds, int padding, LatLng center) {
        this.bounds = bounds;
        this.padding = padding;
        this.center = center;
    }
}
