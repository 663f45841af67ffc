// Stand-in for AMap's map SDK (see MapView): a marker on the map, with its info window.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class Marker {
    /** The map a marker lives on: it draws the marker's info window and takes it off the map. */
    public interface Owner {
        void infoWindowChanged(Marker marker);

        void removed(Marker marker);
    }

    private final Owner owner;
    private final Bitmap icon;
    private final String title;
    private final String snippet;
    private final LatLng position;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(MarkerOptions options, Owner owner) {
        this.owner = owner;
        icon = options.icon == null ? null : options.icon.bitmap;
        title = options.title;
        snippet = options.snippet;
        position = options.position;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        if (!removed && !infoWindowShown) {
            infoWindowShown = true;
            owner.infoWindowChanged(this);
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            owner.infoWindowChanged(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            hideInfoWindow();
            removed = true;
            owner.removed(this);
        }
    }
}
