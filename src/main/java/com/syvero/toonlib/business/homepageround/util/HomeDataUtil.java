package com.syvero.toonlib.business.homepageround.util;

import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.models.MyAppDB;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Puts the user's own menu (MyAppDB) into the server's app lists.
 */
public final class HomeDataUtil {
    private static final String ALL_APPS_TITLE = "全部";

    private HomeDataUtil() {
    }

    /**
     * The cached home page with the user's own menu in it, or null when nothing is cached.
     */
    public static HomePageResponse updateHomepageAppsData() {
        HomePageResponse cached = HomePreferencesUtil.getInstance().getHomeApps();
        return cached == null || cached.getAppGroups() == null ? cached : contrastHomepageAppsData(cached);
    }

    /**
     * A group the user fills shows the apps of his own menu, when he has one, followed by its
     * "全部" entry.
     */
    public static HomePageResponse contrastHomepageAppsData(HomePageResponse response) {
        List<FirstPageInfo> mine = MyAppDB.getInstance().getAppList();
        if (mine.isEmpty()) {
            return response;
        }
        for (AppGroupsBean group : response.getAppGroups()) {
            if (group.isCustom()) {
                ArrayList<FirstPageInfo> apps = new ArrayList<>(mine);
                if (group.getAppInfoList() != null) {
                    for (FirstPageInfo app : group.getAppInfoList()) {
                        if (ALL_APPS_TITLE.equals(app.getAppTitle())) {
                            apps.add(app);
                        }
                    }
                }
                group.setAppInfoList(apps);
            }
        }
        return response;
    }

    /**
     * The services with the apps of the user's own menu taken out of their groups, unless
     * keepNative.
     */
    public static MoreServiceResponse contrastToonAppsData(MoreServiceResponse response, List<FirstPageInfo> nativeApps, boolean keepNative) {
        if (keepNative || response == null || response.getAppGroups() == null) {
            return response;
        }
        Set<String> mine = new HashSet<>();
        for (FirstPageInfo app : nativeApps) {
            mine.add(app.getAppId());
        }
        for (AppGroupsBean group : response.getAppGroups()) {
            ArrayList<FirstPageInfo> apps = new ArrayList<>();
            if (group.getAppInfoList() != null) {
                for (FirstPageInfo app : group.getAppInfoList()) {
                    if (!mine.contains(app.getAppId())) {
                        apps.add(app);
                    }
                }
            }
            group.setAppInfoList(apps);
        }
        return response;
    }
}
