/*
 * Launches route planning toward a map marker and fits an AMap camera around a set of points. Both
 * route methods probe installed packages with isInstallApk. They prefer the AMap app and pass it
 * raw GCJ-02 coordinates; otherwise they fall back to the Baidu map app after converting each
 * point through gcj02_To_Bd09. When neither package is present, nothing is started. openWebNavi
 * instead builds an amap web URL and hands it to the router as an OpenAppInfo, and the three
 * JJH_JUMP_* values are the request codes attached to each launch.
 */
package com.syvero.jingjiaohui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @PackageName:com.syvero.jingjiaohui.utils
 * @ClassName:MapUtils
 * @Description:地图工具类
 */
public class MapUtils {
    /**
     * Used only as the frequency multiplier inside the sine and cosine perturbation terms of
     * gcj02_To_Bd09.
     */
    public static double x_pi = 52.35987755982988;
    /**
     * Request codes 0, 1 and 2 mark a launch of the AMap app, the Baidu map app and the web page
     * respectively.
     */
    public static int JJH_JUMP_GAODE = 0;
    public static int JJH_JUMP_BAIDU = 1;
    public static int JJH_JUMP_WEB = 2;

    /**
     * 根据包名判断是否是安装包
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isInstallApk(Context context, String pkgName) {
        // Linear scan of every installed package that stops at the first exact, case-sensitive
        // match; it returns false when none matches, including for a null pkgName.
        boolean flag = false;
        PackageManager manager = context.getPackageManager();
        // Flag 0 asks for basic PackageInfo only, which is enough since only packageName is
        // compared.
        List<PackageInfo> packageInfoList = manager.getInstalledPackages(0);
        PackageInfo packageInfo;
        for (int i = 0; i < packageInfoList.size(); i++) {
            packageInfo = packageInfoList.get(i);
            if (packageInfo.packageName.equals(pkgName)) {
                flag = true;
                break;
            }

        }
        return flag;
    }

    /**
     * 地图转换
     * @param gg_lat
     * @param gg_lon
     * @return
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon){
        // The input arrives as (lat, lon), but the math works with x = longitude and y = latitude.
        // The point is treated as a polar vector, its radius and angle each get a small
        // wave-shaped offset, and fixed shifts of 0.0065 and 0.006 are added to longitude and
        // latitude. For (39.9, 116.4) the result is roughly (39.906, 116.4065), moved by at most
        // about 0.0004 more by the perturbation terms.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        // Latitude comes first in the returned array, matching the argument order rather than the
        // x/y order used above.
        return new double[] { bd_lat, bd_lon };
    }

    /**
     * 地图转换
     * @param latLng
     * @return
     */
    public static double[] gcj02_To_Bd09(LatLng latLng){
        return gcj02_To_Bd09(latLng.latitude,latLng.longitude);
    }

    /**
     * 路径规划
     * @param activity
     * @param cLatLng:当前经纬度
     * @param marker:目标点。其中marker.getPositon为经纬度
     */
    public static void openRouteDirection(Activity activity, LatLng cLatLng, Marker marker){
        // One intent is built, and its data URI depends on which map app is found first.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if(MapUtils.isInstallApk(activity, "com.autonavi.minimap")) {
            // AMap takes GCJ-02 directly, so the coordinates are passed unconverted; the marker
            // title goes into the URI encoded.
            intent.setData(Uri.parse("amapuri://route/plan/?sname=我的位置&slat="+cLatLng.latitude
                    +"&slon="+cLatLng.longitude
                    +"&dname="+Uri.encode(marker.getTitle())
                    +"&dlat="+marker.getPosition().latitude
                    +"&dlon="+marker.getPosition().longitude
                    +"&dev=0&t=1"));
            activity.startActivityForResult(intent,MapUtils.JJH_JUMP_GAODE);
        }else if(MapUtils.isInstallApk(activity, "com.baidu.BaiduMap")) {
            // Both the current position and the marker are converted for the Baidu URI; index 0 is
            // latitude and index 1 longitude, which gives the lat,lng order the URI is built with.
            double[] currentLatLngs = MapUtils.gcj02_To_Bd09(cLatLng);
            double[] targetLatLngs = MapUtils.gcj02_To_Bd09(marker.getPosition());
            intent.setData(Uri.parse("baidumap://map/direction?origin=name:我的位置|latlng:"+currentLatLngs[0]+","+currentLatLngs[1]
                    +"&destination=name:"+Uri.encode(marker.getTitle())+"|latlng:"+targetLatLngs[0]+","+targetLatLngs[1]
                    +"&mode=transit&sy=3"));
            activity.startActivityForResult(intent,MapUtils.JJH_JUMP_BAIDU);
        }
    }

    /**
     * 路径规划(地图到目的地)
     * @param activity
     * @param marker:目标点。其中marker.getPositon为经纬度
     */
    public static void openRouteNavi(Activity activity, Marker marker){
        // Unlike openRouteDirection, only the destination is sent here; no start point is passed.
        if (MapUtils.isInstallApk(activity, "com.autonavi.minimap")) {//当前安装高德地图
            Intent intent = new Intent();
            intent.setData(Uri.parse("androidamap://navi?sourceApplication=京交会&poiname="+Uri.encode(marker.getTitle())
                    +"&lat="+marker.getPosition().latitude+"&lon="+marker.getPosition().longitude+"&dev=0&style=2"));
            activity.startActivityForResult(intent,MapUtils.JJH_JUMP_GAODE);
        } else if (MapUtils.isInstallApk(activity, "com.baidu.BaiduMap")) {//安装百度地图
            Intent intent = new Intent();
            // Same conversion as in openRouteDirection, reached through the two-argument overload.
            double[] targetLatLngs = MapUtils.gcj02_To_Bd09(marker.getPosition().latitude,marker.getPosition().longitude);
            intent.setData(Uri.parse("baidumap://map/navi?location="+targetLatLngs[0]+","+targetLatLngs[1]+
                    "&query="+Uri.encode(marker.getTitle())
            ));
            activity.startActivityForResult(intent,MapUtils.JJH_JUMP_BAIDU);
        }
    }

    /**
     * 路径规划（webview形式）
     * @param activity
     * @param cLatLng:当前经纬度
     * @param marker:目标点。其中marker.getPositon为经纬度
     */
    public static void openWebNavi(Activity activity, LatLng cLatLng, Marker marker){
        // The web URL orders each point as longitude,latitude, the reverse of the app URIs above,
        // and sends the values unconverted.
        String localUrl = "http://uri.amap.com/navigation?from="+cLatLng.longitude+","+cLatLng.latitude+"&to="
                +marker.getPosition().longitude+","+marker.getPosition().latitude+"&mode=car&src=京交会";
        MapUtils.openWebNavi(activity,localUrl);
    }

    private static void openWebNavi(Activity activity,String localUrl){
        OpenAppInfo info = new OpenAppInfo();
        info.url = localUrl;
        info.requestCode = MapUtils.JJH_JUMP_WEB;

        // The custom mapping may start out null, so it is created before the four display options
        // are put into it.
        if (info.getCustomMapping() == null) {
            info.setCustomMapping(new HashMap<>());
        }
        info.getCustomMapping().put("title", "路径规划");
        info.getCustomMapping().put("openCommonWebAtMwap", true);
        info.getCustomMapping().put("is_hide_close",false);
        info.getCustomMapping().put("is_hide_share", true);

        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        // The router receives the calling activity and the OpenAppInfo under the keys "activity"
        // and "info"; the info carries JJH_JUMP_WEB as its request code.
        AndroidRouter.open("toon", "appProvider",
                "/openAppDisplay", params).call();
    }

    /**
     * 移动到中心位置
     * @param aMap
     * @param latLngs
     * @param padding
     */
    public static void moveToCenter(AMap aMap, List<LatLng> latLngs, int padding) {
        // Builds the bounding box of all the points first, then animates the camera to fit that
        // box inside the given pixel padding.
        moveToCenter(aMap,getLatLngBounds(latLngs),padding);
    }

    /**
     * 移动到中心位置
     * @param aMap
     * @param bounds
     * @param padding
     */
    public static void moveToCenter(AMap aMap, LatLngBounds bounds, int padding) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,padding));
    }

    /**
     * 一系列的LatLng转成矩阵
     * @param latLngs
     * @return
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> latLngs) {
        // Each include widens the box to cover its point, so the result is the smallest box
        // holding every LatLng in the list, whatever their order.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs){
            b.include(latLng);
        }
        return b.build();
    }
}
