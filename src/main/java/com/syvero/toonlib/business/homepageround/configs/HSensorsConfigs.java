/*
 * Collects string constants used as analytics event identifiers, adding them to those inherited
 * from SensorsConfigs. They cover the home page, the virtual card pack, the bottom tabs and the
 * exhibitor screens. Each value is a fixed name, so editing a string changes the identifier for
 * every caller that uses it.
 */
package com.syvero.toonlib.business.homepageround.configs;

import com.syvero.toon.third.sensors.configs.SensorsConfigs;

public class HSensorsConfigs extends SensorsConfigs {


    //事件名称 点击首页和更多应用上面的全部服务小箭头
    public static final String EVENT_HMY_CARD_MORE = "HMyCardMore";
    //事件名称 点击"虚拟卡包"上面的"查看全部"
    public static final String EVENT_HMY_CARD_SEE = "HMyCardSee";
    //事件名称 点击"虚拟卡包"上面的"城市积分"
    public static final String EVENT_HMY_CARD_CITY_SCORE = "HMyCardCityScore";
    /**
     * This constant has no label comment, so only its string value defines it; the same holds for
     * the other unlabelled constants below.
     */
    public static final String EVENT_JM_CON = "Conference";
    //事件名称 点击首页-头条
    public static final String EVENT_JM_TAB_HEADLINE = "Headlines";
    //事件名称 点击首页-首页
    public static final String EVENT_JM_TAB_HOME = "HomePage";
    //事件名称 点击首页-消息
    public static final String EVENT_JM_TAB_MESSAGE = "HomeMessage";
    //事件名称 点击首页-通讯录
    public static final String EVENT_JM_TAB_CONTACT = "HomeAddressList";
    //事件名称 点击首页-我的
    public static final String EVENT_JM_TAB_MINE = "HomeMy";
    //事件名称 点击首页-实名认证
    public static final String EVENT_JM_AUTH = "Myauthent";
    public static final String EVENT_JM_HELP = "RendeGuidance";
    //事件名称 点击参展商上面的"合作企业"
    public static final String EVENT_JC_BUSINESS_CON = "ConService";
    //事件名称 点击参展商单位
    public static final String EVENT_JC_BUSINESS_UNIT = "UnderInstit";
    //事件名称 点击参展商上面的"查看所有"
    public static final String EVENT_JC_BUSINESS_LIST = "ExhibitorLIst";
    //事件名称 点击参展上面的"摇一摇"
    public static final String EVENT_JC_SHAKE = "ShakeAShake";
    public static final String EVENT_JZ_INFORMATION = "ZXinformation";


    public static final String BEIJING_DB = "BJDB";
}
