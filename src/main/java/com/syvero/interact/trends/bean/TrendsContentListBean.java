package com.syvero.interact.trends.bean;

import java.util.List;

/**
 * A page of a news list.
 */
public class TrendsContentListBean {
    private List<TrendsHomePageListItem> list;

    public List<TrendsHomePageListItem> getList() {
        return list;
    }
}
