/*
 * Holds shared constants: search and item keys, category and company type codes, action type and
 * activation state codes, and request path strings. getDomain picks the base host from the integer
 * env_config meta-data entry, so one build setting chooses the development, test or production
 * host.
 */
package com.syvero.jingjiaohui.configs;

import com.syvero.toon.common.utils.AppContextUtils;

public class JConfig {
    /**
     * Compared with the env_config value in getDomain. 0 is also the default when that entry is
     * absent.
     */
    private static final int ENV_CONFIG_DEV = 0;
    private static final int ENV_CONFIG_TSET = 1;
    private static final int ENV_CONFIG_PRODUCTION = 2;

    public static final String COMPANY_FILETR_ALL = "10010";//获取公司的过滤参数
    public static final int CATEGORY_TYPE = 0;
    public static final int COMPANY_TYPE = 1;
    public static final String KEY_SEARCH_DATA = "keySearchData";
    public static final String KEY_ITEM_COUNT = "keyItemCount";
    public static final String KEY_ITEM = "keyItem";
    public static final String KEY_AUTHED = "keyAuthed";


    public  static final String ACTION_TYPE_ALL = "0";
    public  static final String ACTION_TYPE_DIVIDE = "1";

    public static final String USER_STATE_ACTIVITE_NO = "0";//未激活
    public static final String USER_STATE_ACTIVITE_YES = "1";//激活

    //获取二维码
    public static final String URL_GET_QR_CODE_DATA = "/app/getSignQrDate";
    //获取基金展列表 URL
    public static final String URL_GET_ORG_LIST = "/app/getOrgList";
    //获取基金行业、板块列表 URL
    public static final String URL_GET_ORG_INDUSTRY_LIST = "/app/getOrgIndustryList";
    //获取基基金行业在立不同的列表URL
    public static final String URL_GET_APP_INDUSTRY_TYPE_LIST = "/app/getAppIndustryTypeList";
    //发现页面论坛列表URL
    public static final String URL_QUERY_FORUM_LIST = "/app/queryForumList";
    //论坛评价H5
    public static final String URL_FORUM_EVALUATE_URL = "/grade/html/score-choice.html";

    //用户激活
    public static final String URL_POST_APP_USER_ACTIVE = "/app/userActive";
    //查询用户状态
    public static final String URL_GET_APP_QUERY_USER_STATE = "/app/queryUserState";
    //用户注册
    public static final String URL_POST_APP_USER_REGISTER = "/app/UserRegister";
    //获取展商列表URL /app/getOrgExhibitorsList
    public static final String URL_GET_ORG_EXHIBITORS_LIST = "/app/getOrgExhibitorsList";
    //搜索获取名片
    public static final String URL_GET_SEARCH_ORG_EXHIBITORS_USER = "/app/seachOrgExhibitorsUser";


    /**
     *  获取Domain
     */
    public static String getDomain() {
        // Reads env_config from the app's meta-data. When the entry is missing, the development
        // code is used, so an unconfigured build gets the development host.
        int evnConfig = AppContextUtils.getIntMetaData("env_config",ENV_CONFIG_DEV);
        String domain = "";
        switch (evnConfig) {
            case ENV_CONFIG_DEV:
                domain = "http://conference.example";
                break;
            case ENV_CONFIG_TSET:
                domain = "http://conference-test.example";
                break;
            case ENV_CONFIG_PRODUCTION:
                domain = "http://172.28.50.232:8081/conference-manager";
                break;
            // Any other value, such as 3 or -1, falls back to the development host instead of
            // failing. For example, 1 selects the test host and 2 the production host.
            default:
                domain = "http://conference.example";
                break;
        }

        return domain;
    }

}
