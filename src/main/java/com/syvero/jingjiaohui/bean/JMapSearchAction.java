/*
 * Holds one map search: a name, a type and one MarkerOptions template, plus matching lists of the
 * markers placed on an AMap and their positions. Markers come from a POI result or from parsed
 * JSON coordinates, and clear removes them. setOptions must be called before either add method,
 * since both reuse that one template.
 */
package com.syvero.jingjiaohui.bean;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class JMapSearchAction {
    private String searchName;
    private String searchType;
    private MarkerOptions options;
    private List<LatLng> latLngs = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();
    /**
     * Stays null until setMarkerDetailInfos gets non-empty text, and addDefaultMarkers iterates it
     * directly.
     */
    private List<MarkerDetailInfo> infos = null;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setOptions(MarkerOptions options) {
        this.options = options;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<MarkerDetailInfo> getMarkerDetailInfos() {
        return infos;
    }

    public void setMarkerDetailInfos(String info) {
        // Null or empty text leaves any earlier parsed list in place rather than clearing it.
        if (!TextUtils.isEmpty(info)) {
            infos = JsonConversionUtil.fromJsonList(info, MarkerDetailInfo.class);
        }
    }

    public void addPoiMarkers(AMap aMap, PoiResult result) {
        for (PoiItem item : result.getPois()) {
            options.title(item.getTitle());
            options.snippet(item.getSnippet());
            options.setFlat(false);
            options.draggable(false);
            options.position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
            // Appends the position just set, so latLngs and markers grow together and index i in
            // one matches index i in the other.
            latLngs.add(options.getPosition());
            markers.add(aMap.addMarker(options));
        }
    }

    public void addDefaultMarkers(AMap aMap) {
        for (MarkerDetailInfo info : infos) {
            options.title(info.getName());
            options.setFlat(false);
            options.draggable(false);
            options.position(new LatLng(info.getLatitude(), info.getLongitude()));
            latLngs.add(options.getPosition());
            markers.add(aMap.addMarker(options));
        }
    }

    public void clear() {
        if (latLngs.size() > 0) {
            latLngs.clear();
        }
        if (markers.size() > 0) {
            for (Marker marker : markers) {
                // Markers already removed are skipped. Both lists are then emptied, while options
                // and infos stay in place.
                if (!marker.isRemoved()) { marker.remove(); }
            }
            markers.clear();
        }
    }

}
