// Stand-in for AMap's map SDK (see MapView): the map's markers, info windows, camera and the user's
// location, drawn by its MapView.
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class AMap implements Marker.Owner {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private LocationSource locationSource;
    private boolean locationActive;
    private Marker infoWindowMarker;
    private View infoWindow;
    private View myLocationDot;
    private LatLng myLocation;
    // the camera: the middle of the screen, the degrees it spans, the pixels kept free at its edges
    private LatLng center = new LatLng(0, 0);
    private double latSpan = 0.02;
    private double lngSpan = 0.02;
    private int padding;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options, this);
        ImageView icon = new ImageView(view.getContext());
        icon.setImageBitmap(marker.getIcon());
        icon.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        markers.put(marker, icon);
        view.addView(icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return marker;
    }

    @Override
    public void infoWindowChanged(final Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
        // Only getInfoWindow is asked for the view; this stub never calls getInfoContents, while
        // AMap uses getInfoContents in its own frame when getInfoWindow returns null.
        if (marker.isInfoWindowShown() && infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            infoWindowMarker = marker;
            infoWindow.setOnClickListener(v -> {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
            view.addView(infoWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void removed(Marker marker) {
        view.removeView(markers.remove(marker));
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            center = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
            latSpan = Math.max(update.bounds.northeast.latitude - update.bounds.southwest.latitude, 0.002);
            lngSpan = Math.max(update.bounds.northeast.longitude - update.bounds.southwest.longitude, 0.002);
            padding = update.padding;
        } else {
            center = update.center;
        }
        view.requestLayout();
    }

    /** The stand-in does not animate: the camera is there at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
    }

    /** On: the location source is asked for the user's location, which the map then shows and centres. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(this::showMyLocation);
        } else if (!enabled && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void showMyLocation(Location location) {
        if (myLocationDot == null) {
            myLocationDot = new View(view.getContext());
            myLocationDot.setBackgroundColor(Color.BLUE);
            view.addView(myLocationDot, 24, 24);
        }
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        moveCamera(CameraUpdateFactory.newLatLng(myLocation));
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    void loaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void clicked() {
        if (mapClickListener != null) {
            // The listener gets the camera's centre, unlike AMap, whose onMapClick gets the point
            // that was tapped.
            mapClickListener.onMapClick(center);
        }
    }

    /** Puts each marker (its icon's bottom middle), its info window and the user's location where the camera shows them. */
    void place() {
        for (Map.Entry<Marker, View> entry : markers.entrySet()) {
            place(entry.getValue(), entry.getKey().getPosition(), 0);
        }
        if (infoWindow != null) {
            place(infoWindow, infoWindowMarker.getPosition(), markers.get(infoWindowMarker).getHeight());
        }
        if (myLocationDot != null) {
            place(myLocationDot, myLocation, -myLocationDot.getHeight() / 2);
        }
    }

    private void place(View child, LatLng at, int above) {
        int width = view.getWidth() - 2 * padding;
        int height = view.getHeight() - 2 * padding;
        double x = padding + (at.longitude - center.longitude + lngSpan / 2) / lngSpan * width;
        double y = padding + (center.latitude + latSpan / 2 - at.latitude) / latSpan * height;
        child.setTranslationX((float) x - child.getWidth() / 2f);
        child.setTranslationY((float) y - child.getHeight() - above);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
