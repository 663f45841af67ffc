package com.syvero.topline.bean;

import java.util.List;

/**
 * A module of the headlines' header: "function-application" with its apps, or "recommend-topic"
 * with its topics.
 */
public class ToplineHeaderBean {
    private String moduleType;
    private List<AppServiceBean> appServiceBeansList;
    private List<HotTalkBean> hotTalkList;

    public String getModuleType() {
        return moduleType;
    }

    public List<AppServiceBean> getAppServiceBeansList() {
        return appServiceBeansList;
    }

    public List<HotTalkBean> getHotTalkList() {
        return hotTalkList;
    }
}
