/*
 * Holds the endpoint strings for the home page feature. Most are relative paths. The virtual card
 * URL and the home domain are instead full hosts, picked once at class initialisation by testing
 * whether ToonMetaData.TOON_DOMAIN is empty. Values containing %1$s are format templates that must
 * be filled before use.
 */
package com.syvero.toonlib.business.homepageround.configs;

import com.syvero.toon.common.utils.ToonMetaData;

public class HomepageIPGroupMgr {

    public static final String URL_APPROVE = "/user/queryUserAuditInfo";

    public static final String URL_VIRTUAL_CARD = ToonMetaData.TOON_DOMAIN.equals("") ? "https://card.service.example/ecard/external/queryMasterEcard" : "http://test-card.service.example/ecard/external/queryMasterEcard";

    public static final String URL_HOMEPAGE = "/homepage/info";

    public static final String URL_LIFE = "/user/queryJuheDataInfo";

    public static final String URL_LOAD_NOTICE_ITEMS = "/notice/list";

    /**
     * This is a format template, and String.format replaces %1$s with its first argument.
     */
    public static final String SELF_MENU = "/server/selfMenu?ids=%1$s";

    //更多服务
    public static final String URL_MORESERVICE = "/user/getToonApps";

    public static final String MENU_STATE = "/menuState";
    //演示环境首页地址
    public static final String  DEMO_BEIJING_HOME_DOMAIN = "http://172.31.40.21:8080";
    /**
     * Uses the same TOON_DOMAIN test as URL_VIRTUAL_CARD, so both values switch host together.
     */
    public static final String BEIJING_HOME_DOMAIN = ToonMetaData.TOON_DOMAIN.equals("") ? "api.homepage.example" : "http://test-api.homepage.example";

    /**
     * Filled the same way as SELF_MENU: String.format(CLICK_APPS, "42") gives
     * "/server/clickApp?id=42".
     */
    public static final String CLICK_APPS = "/server/clickApp?id=%1$s";

    public static final String user_apps = "/user/apps";

    /**
     * 区域列表
     */
    public static final String region_list = "/region/list";

    /**
     * 搜索关键字
     */
    public static final String USER_SEARCH = "/user/search";

    /**
     * 热搜词
     */
    public static final String USER_GET_NAV_SEARCH_CONTENT = "/user/getNavSearchContent";
    //背景图
    public static final String BACKGROUND = "/background";
    //首页配置地址版本号
    public static final String HOME_PAGE_VERSION = "2.0";

}
