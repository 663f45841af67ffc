// Stand-in for AMap's map SDK (see MapView): what a marker is made from; the map copies it when it
// adds the marker, so one options object can make several markers.
package com.amap.api.maps.model;

public class MarkerOptions {
    BitmapDescriptor icon;
    String title;
    String snippet;
    LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The stand-in draws every marker upright. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    /** The stand-in's markers are never dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
