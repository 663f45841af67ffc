// Stand-in for AMap's location SDK (see AMapLocationClient): how the client locates. Only "once"
// changes what the stand-in does; it asks Android's providers as they are.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean once;

    public void setOnceLocation(boolean once) {
        this.once = once;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    public void setNeedAddress(boolean need) {
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
