package com.syvero.toonlib.business.homepageround.listener;

import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.db.FirstPageInfo;

/**
 * 短应用 点击 监听接口
 */
public interface OnItemClickAPP {
    /**
     * 单击短应用
     * @param firstPageInfo
     */
    void onitemClick(FirstPageInfo firstPageInfo);

    /**
     * 长按短应用
     */
    void onitemLongClick();

    /**
     * 通告
     * @param item
     */
    void onNoticeClick(NoticeItem item);

    /**
     * 滚动轮播
     * @param item
     */
    void scrollContentClick(ScrollContentBean item);

    /**
     * 头条
     * @param item
     */
    void onToplineClick(ToplineBean item);

    /**
     * 更多(通告的更多)
     */
    void onItemMore(int type);


    /**
     * Unlike the other callbacks this one passes no data, so the implementer gets nothing from the
     * click and must work out on its own what to show.
     */
    void OnClickMyCard();
}
