/*
 * Shows a map screen with a row of four category tabs. Each of the first three tabs draws fixed
 * points parsed from embedded JSON, while the last tab runs an asynchronous nearby place search
 * around a fixed point. `currentPosition` is the index shared by `tabs` and `searchActions`;
 * switching tabs clears the old tab's markers, then `doSearch` draws the new one once the map has
 * loaded. Tapping a shown info window asks for a single location fix, and the location callback
 * then opens directions to that marker. The `MapView` lifecycle is forwarded from the activity
 * callbacks.
 */
package com.syvero.jingjiaohui.views;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.syvero.jingjiaohui.bean.JMapSearchAction;
import com.syvero.jingjiaohui.utils.MapUtils;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonauth.authentication.utils.MyOnSubscribe;

import java.util.List;

import rx.functions.Action1;

/**
 * The activity is its own `View.OnClickListener` and is passed to `setTopView`, so every tab tap
 * lands in `onClick` below.
 */
public class JMapServiceActivity extends BaseTitleActivity implements View.OnClickListener {

    protected FrameLayout flMapRoot = null;
    protected MapView mAMapView = null;//地图view
    protected AMap mAMap = null;//地图能力提供类

    /**
     * `cityCode` is the city argument of the `PoiSearch.Query`, and `targetPoint` is the centre of
     * the circular search bound.
     */
    private String cityCode = "010";//目标城市code
    private LatLonPoint targetPoint = new LatLonPoint(39.99983, 116.39);//目标点，搜索附近

    /**
     * Radius in metres for `PoiSearch.SearchBound`; the padding is what `MapUtils.moveToCenter`
     * keeps around the fitted markers.
     */
    private int searchBoundRadius = 5000;//半径 5km
    private int searchResultPadding = 100;//地图padding,像素
    /**
     * Index into both `tabs` and `searchActions`; the last index selects the live search, and
     * every lower index selects preset points.
     */
    private int currentPosition = 0;//当前位置

    private LinearLayout ll_tab_container = null;
    private View myLocation = null;
    /**
     * Both arrays use keys 0..n-1 in tab order, and each tab view's tag carries the same key,
     * which lets `onClick` map a view back to its action.
     */
    private SparseArray<View> tabs = new SparseArray<>();
    private SparseArray<JMapSearchAction> searchActions = new SparseArray<>();


    //默认各个分类地址信息
    private String stations = "[{\"latitude\":\"40.001692000\",\"longitude\":\"116.373891000\",\"name\":\"北沙滩桥东\"}," +
            "{\"latitude\":\"40.001762000\",\"longitude\":\"116.381224000\",\"name\":\"中科院地理所\"}," +
            "{\"latitude\":\"40.000755000\",\"longitude\":\"116.386788000\",\"name\":\"新闻中心\"}," +
            "{\"latitude\":\"39.995553000\",\"longitude\":\"116.387271000\",\"name\":\"国家体育馆\"}," +
            "{\"latitude\":\"39.994209000\",\"longitude\":\"116.385549000\",\"name\":\"安翔北路东口\"}," +
            "{\"latitude\":\"39.995051000\",\"longitude\":\"116.380340000\",\"name\":\"安翔北路西口\"}," +
            "{\"latitude\":\"40.010113000\",\"longitude\":\"116.392622000\",\"name\":\"森林公园南门\"}," +
            "{\"latitude\":\"40.002206000\",\"longitude\":\"116.391752000\",\"name\":\"奥林匹克公园\"}]";//地铁信息

    /**
     * Each embedded array holds objects with string latitude, longitude and name;
     * `setMarkerDetailInfos` receives them as the fixed points of one tab.
     */
    private String hotels =
            "[{\"latitude\":\"39.998374000\",\"longitude\":\"116.388001000\",\"name\":\"北京北辰洲际酒店\"}," +
            "{\"latitude\":\"40.001499000\",\"longitude\":\"116.387794000\",\"name\":\"国家会议中心大酒店\"}," +
            "{\"latitude\":\"40.004271000\",\"longitude\":\"116.385089000\",\"name\":\"北京国天招待所\"}]";//酒店信息

    private String caterings =
            "[{\"latitude\":\"39.999352000\",\"longitude\":\"116.387829000\",\"name\":\"国家会议中心\"}]";//餐饮信息


    /**
     * Set only by `onRouteSearch` and cleared by the first successful fix that consumes it, so a
     * fix requested from the my-location button never opens directions.
     */
    private boolean openWebNavi = false;
    /**
     * Destination of a pending route; `onResume` treats a non-null value as returning from
     * navigation.
     */
    private Marker navTargetMarker = null;//目标点

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        //init search type
        //init bottom tab bar
        String[] searchTypeTitles = {"交通", "酒店", "餐饮", "停车场"};

        // Paired by index with the titles; only the last tab's type reaches a query, since
        // `doSearch` shows preset markers for the others.
        String[] searchTypes = {"150000", "100000", "050000", "150900"};
        int[] searchTypeIcons = {
                R.drawable.jjh_marker_icon_unselect, R.drawable.jjh_marker_icon_unselect,
                R.drawable.jjh_marker_icon_unselect, R.drawable.jjh_marker_icon_unselect,
                R.drawable.jjh_marker_icon_unselect
        };
        // The last tab gets null because its markers come from the search result, not from
        // embedded points.
        String[] filters = {stations, hotels, caterings, null};
        // The loop is bounded by the titles, so four actions are created with keys 0 to 3.
        for (int i = 0; i < searchTypeTitles.length; i++) {
            final JMapSearchAction searchAction = new JMapSearchAction();
            searchAction.setSearchName(searchTypeTitles[i]);
            searchAction.setSearchType(searchTypes[i]);
            searchAction.setMarkerDetailInfos(filters[i]);
            // Each action gets its own `MarkerOptions` carrying a bitmap decoded from the icon
            // resource at the same index.
            searchAction.setOptions(
                    new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), searchTypeIcons[i]))));
            searchActions.put(i, searchAction);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerView) {
        Header.Builder builder = new Header.Builder(this, headerView);
        builder.setMiddleTitle("地图服务");
        // The back button just finishes the activity.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_amap_layout,
                null);
        flMapRoot = (FrameLayout) contentView.findViewById(R.id.fl_map_root);
        ll_tab_container = (LinearLayout) contentView.findViewById(R.id.ll_tab_container);
        myLocation = contentView.findViewById(R.id.v_my_location);

        // Clicks on the my-location view are pushed into `mSubscriber` and handled through
        // `clickByRangeTime` with 2000 as its argument, so `getMyLocation` runs from that
        // `Action1` rather than from the raw listener.
        new MyOnSubscribe(myLocation) {
            @Override
            public void addEventListener(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSubscriber.onNext(v);
                    }
                });
            }
        }.clickByRangeTime(2000, new Action1<View>() {
            @Override
            public void call(View view) {
                getMyLocation();
            }
        });

        mAMapView = (MapView) contentView.findViewById(R.id.mv_map);
        // `MapView` must receive `onCreate` before `getMap` is used in `initMapView`; the other
        // lifecycle calls are forwarded further down.
        mAMapView.onCreate(getSavedInstanceState());// 此方法必须重写


        // Tabs are built from `searchActions`, so `initDataFromFront` must have filled that array
        // before this runs. Tabs also exist before the map loads, which matters because `doSearch`
        // uses `tabs.size()` to find the last tab.
        setTopView(this);


        initMapView();

        return contentView;
    }

    protected void setTopView(View.OnClickListener listener) {
        //初始化底部按钮
        ll_tab_container.removeAllViews();

        for (int i = 0; i < searchActions.size(); i++) {
            View tabView = LayoutInflater.from(JMapServiceActivity.this).inflate(R.layout.layout_search_type_view, null);

            // The tag is the tab index, read back as an `Integer` in `onClick`.
            tabView.setTag(i);
            tabView.setOnClickListener(listener);
            tabs.put(i, tabView);
            TextView tvTabName = (TextView)tabView.findViewById(R.id.tv_jjh_tab_name);
            tvTabName.setText(searchActions.get(i).getSearchName());
            // Zero width with weight 1 splits the row equally: with four tabs, each takes a
            // quarter.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER;
            ll_tab_container.addView(tabView, lp);
        }

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        // Marks the starting tab (index 0) as selected.
        onTabClick();
    }

    /**
     * Refreshes the selected state of every tab's name and indicator to match `currentPosition`;
     * it doesn't handle a click itself.
     */
    private void onTabClick() {

       for (int i = 0; i < tabs.size(); i++) {
           final View tabView = tabs.get(i);
           tabView.findViewById(R.id.tv_jjh_tab_name).setSelected(i == currentPosition);
           tabView.findViewById(R.id.v_jjh_tab_indicator).setSelected(i == currentPosition);
       }

    }

    /**
     * 初始化地图
     */
    protected void initMapView() {
        // The `AMap` is fetched only once; later calls reuse the stored instance.
        if (mAMapView != null && mAMap == null) {
            mAMap = mAMapView.getMap();
            //地图设置
        }

        // Rotation and compass are off, pinch zoom is on, and no on-screen zoom or scale controls
        // are shown.
        final UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);


        // `getInfoWindow` builds the whole window from the marker's title and snippet, and
        // `getInfoContents` returns null.
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = LayoutInflater.from(JMapServiceActivity.this).inflate(
                        R.layout.layout_jjh_map_infowindow, null);
                TextView tvTitle = (TextView)infoWindow.findViewById(com.syvero.map.R.id.tv_title);
                TextView tvSnippet = (TextView)infoWindow.findViewById(R.id.tv_snippet);

                tvTitle.setText(marker.getTitle());
                tvSnippet.setText(marker.getSnippet());
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Returning true consumes the marker click, so showing and hiding the info window is done
        // only by the toggle here.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                Log.e("MapActivity","====onMarkerClick()");

                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }

                return true;
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                List<Marker> markerList = searchActions.get(currentPosition).getMarkers();

                if (markerList != null && markerList.size() > 0) {
                }
            }
        });


        // Tapping a shown window hides it and starts routing to that marker; tapping when it isn't
        // shown shows it.
        mAMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {

                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    onRouteSearch(marker);
                } else {
                    marker.showInfoWindow();
                }
            }
        });

        // The first search waits until the map is loaded so that markers and camera moves apply to
        // a ready map.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                doSearch();
            }
        });
    }


    /**
     * Markers without a position are ignored. The target and flag are stored before the location
     * request so the callback knows to route.
     */
    private void onRouteSearch(Marker marker) {
        if (marker == null || marker.getPosition() == null) {
            return;
        }
        openWebNavi = true;
        //获取当前位置
        navTargetMarker = marker;
        getMyLocation();
    }


    /**
     * If either of two map apps is installed, detected by package name, directions open in that
     * app; otherwise they open through `openWebNavi`.
     */
    private void showDirection(LatLng myLocation) {
        //判断是否安装地图APK
        if (MapUtils.isInstallApk(this, "com.autonavi.minimap") ||
                MapUtils.isInstallApk(this, "com.baidu.BaiduMap")) {
            MapUtils.openRouteDirection(this, myLocation, navTargetMarker);
        } else {
            MapUtils.openWebNavi(this, myLocation, navTargetMarker);
        }
    }

    /**
     * Each call installs a fresh `LocationSource` and enables the my-location layer. The map then
     * calls `activate`, which creates the client if needed and asks for one fix delivered to
     * `locationListener`. `deactivate` stops and destroys the client, so the next `activate`
     * builds a new one.
     */
    private void getMyLocation() {

        mAMap.setLocationSource(new LocationSource() {// 设置定位监听

            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                locationChangedListener = onLocationChangedListener;

                if (mAMapLocationClient == null) {
                    mAMapLocationClient = new AMapLocationClient(JMapServiceActivity.this);
                    mAMapLocationClient.setLocationListener(locationListener);
                }

                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Cache is off and `setOnceLocation` is true, so each request yields one fresh fix
                // rather than a stream.
                mLocationOption.setLocationCacheEnable(false);
                mLocationOption.setNeedAddress(true);
                mLocationOption.setOnceLocation(true);
                // 设置定位参数
                mAMapLocationClient.setLocationOption(mLocationOption);
                mAMapLocationClient.startLocation();
            }

            @Override
            public void deactivate() {
                locationChangedListener = null;
                if (mAMapLocationClient != null) {
                    mAMapLocationClient.stopLocation();
                    mAMapLocationClient.onDestroy();
                    mAMapLocationClient = null;
                }
            }
        });

        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 搜索
     */
    private void doSearch() {
        //发请求搜索
        if (currentPosition != (tabs.size() - 1)) {
            //不是搜索服务，直接显示默认地点
            searchQuery = null;
            // On a preset tab, the tab's fixed points are drawn and the camera is fitted around
            // them with 100 px padding; no network request is made.
            searchActions.get(currentPosition).addDefaultMarkers(mAMap);
            MapUtils.moveToCenter(mAMap, searchActions.get(currentPosition).getLatLngs(), searchResultPadding);
        } else {
            // Guards the `searchActions` lookup against an index outside 0..size-1.
            if (currentPosition < 0 || currentPosition >= searchActions.size()) {
                return;
            }

            //停车服务:根据搜索条件
            searchQuery = new PoiSearch.Query("", searchActions.get(currentPosition).getSearchType(), cityCode);

            // Only the first page is requested, with at most 30 results ordered by distance from
            // the bound's centre.
            searchQuery.setPageNum(0);
            searchQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
            searchQuery.setDistanceSort(true);
            PoiSearch poiSearch = new PoiSearch(JMapServiceActivity.this, searchQuery);

            // Results are limited to a 5000 m circle around `targetPoint`.
            poiSearch.setBound(new PoiSearch.SearchBound(targetPoint, searchBoundRadius));

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // A code of 1000 is treated as success; any other code shows a failure toast,
                    // and a null result or query shows a not-found toast.
                    if (rCode == 1000) {
                        if (poiResult != null && poiResult.getQuery() != null) {

                            // searchQuery is replaced on every doSearch (cleared on a preset
                            // tab), so a late reply to an older query fails this equals check
                            // and is dropped instead of drawing stale markers.
                            if (poiResult.getQuery().equals(searchQuery)) {
                                addMarkers(poiResult);
                            }

                        } else {
                            ToastUtil.showTextViewPrompt("未检索到相应信息");
                        }

                    } else {
                        ToastUtil.showTextViewPrompt("检索失败");
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {}
            });
            // The reply arrives later in `onPoiSearched`, by which time the user may have changed
            // tabs.
            poiSearch.searchPOIAsyn();
        }

    }

    /**
     * 添加停车点Marker
     * @param poiResult 停车点信息
     */
    private void addMarkers(PoiResult poiResult) {
        // `currentPosition` is read when the reply arrives, not when the query was issued.
        JMapSearchAction searchAction = searchActions.get(currentPosition);

        // An empty or null list leaves the map unchanged and shows no toast.
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            Log.e("searchResult:","搜索到数据" + JsonConversionUtil.toJson(poiResult.getPois()));
            //增加
            searchAction.addPoiMarkers(mAMap, poiResult);
            MapUtils.moveToCenter(mAMap, searchActions.get(currentPosition).getLatLngs(), searchResultPadding);
        }
    }


    /**
     * If the marker's window is shown, the camera refits all of the current tab's points;
     * otherwise it centres on the marker.
     */
    private void onMarkerClicked(Marker marker) {
        if (marker.isInfoWindowShown()) {
            MapUtils.moveToCenter(mAMap, searchActions.get(currentPosition).getLatLngs(), searchResultPadding);
        } else {
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }

    }

        /**
         * 方法必须重写
         */
    @Override
    protected void onResume() {
        // The super call comes first, then the `MapView` is resumed.
        super.onResume();

        if (mAMapView != null) {
            mAMapView.onResume();

            //地图返回处理
            if (navTargetMarker != null) {
                List<LatLng> latLngs = searchActions.get(currentPosition).getLatLngs();
                if (latLngs != null && latLngs.size() > 0) {
                    MapUtils.moveToCenter(mAMap, searchActions.get(currentPosition).getLatLngs(), searchResultPadding);
                } else {
                    doSearch();
                }
            }

        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        // Forwards pause to the `MapView` so it can suspend rendering along with the activity.
        super.onPause();

        if (mAMapView != null) {
            mAMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's own state is saved into the same bundle the activity uses.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        if (mAMapView != null) {
            mAMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        if (mAMapView != null) {
            mAMapView.onDestroy();
        }
        // Releases a location client still held because `deactivate` never ran.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
            mAMapLocationClient = null;
        }
    }



    @Override
    public void onClick(View v) {
        // Only tab views carry `Integer` tags, so clicks from any other view are ignored.
        if (v.getTag() == null|| !(v.getTag() instanceof Integer)) {
            return;
        }


        //Tab bar click, then remove Markers of current search type
        searchActions.get(currentPosition).clear();
        // `clear` runs on the old index before it is overwritten; swapping these two lines would
        // clear the new tab instead. Re-tapping the same tab clears and redraws it.
        currentPosition = (Integer) v.getTag();
        onTabClick();


        // Draws the newly selected tab, either its preset points or a new search.
        doSearch();
    }


    /**
     * 定位回调
     */
    private AMapLocationClient mAMapLocationClient = null;
    /**
     * Shared by every `LocationSource` that `getMyLocation` installs.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            //地图定位，移动到当前点
            if (locationChangedListener == null || aMapLocation == null) {
                // A null `locationChangedListener` means the source was deactivated, so late fixes
                // are dropped.
                return;
            }

            // Error code 0 is success. The fix moves the map's location dot, and a pending route
            // clears its flag before `showDirection` so later fixes don't open directions again.
            if (aMapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(aMapLocation);

                if (openWebNavi) {
                    openWebNavi = false;
                    showDirection(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                }

            } else {
                ToastUtil.showTextViewPrompt("定位失败");
            }
        }
    };
    /**
     * Set in `activate`, cleared in `deactivate`.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener = null;


    /**
     * The last issued search query, or null while a preset tab is shown; compared against each
     * reply in `onPoiSearched`.
     */
    private PoiSearch.Query searchQuery = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `onActivityResult` runs before `onResume`, so clearing the target here keeps `onResume`
        // from repeating the refit below.
        if (navTargetMarker != null) {
            navTargetMarker = null;
        }

        // Same recovery as in `onResume`: refit existing points, or search again if the tab has
        // none.
        List<LatLng> latLngs = searchActions.get(currentPosition).getLatLngs();
        if (latLngs != null && latLngs.size() > 0) {
            MapUtils.moveToCenter(mAMap, searchActions.get(currentPosition).getLatLngs(), searchResultPadding);
        } else {
            doSearch();
        }
    }
}
