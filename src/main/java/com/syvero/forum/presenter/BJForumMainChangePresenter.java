/*
 * Builds the app shortcuts on the forum main page and keeps the evaluation shortcut's link
 * pointing at the current group. initLocalAppData always adds an elite entry and an evaluation
 * entry, and adds an announcement entry only when isInGroup() is true; the list goes into the
 * inherited mAppsInfo. updateForumFeed lets the parent refresh first, then finds the evaluation
 * entry and rebuilds its link from getForumBaseInfo().
 */
package com.syvero.forum.presenter;

import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;

public class BJForumMainChangePresenter extends ForumMainChangePresenter {
    private static final String APP_ID_EVALUATE = "1551";
    private static String TITLE_ELITE = "精华";
    private static String TITLE_EVALUATE = "评价";

    /**
     * Domain and path are read once per instance when it is built; the group number is appended
     * each time a link is made.
     */
    private String URL_APP_EVALUATE = JConfig.getDomain()+JConfig.URL_FORUM_EVALUATE_URL+"?groupId=";


    public BJForumMainChangePresenter(IBaseView iView) {
        super(iView);
    }

    @Override
    public void initLocalAppData() {
        // getApp is set to 16 before the list is built and to 256 after it is stored.
        getApp = 16;
        ArrayList<ForumMainAppsItem> list = new ArrayList<>();
        ForumMainAppsItem item = new ForumMainAppsItem();
        item.setName(TITLE_ELITE);
        item.setIcon(String.valueOf(R.drawable.content_icon_forum_main_elite));
        list.add(item);

        item = new ForumMainAppsItem();
        item.setName(TITLE_EVALUATE);
        item.setIcon(String.valueOf(R.drawable.content_icon_forum_main_evaluate));
        item.setAppId(APP_ID_EVALUATE);
        // Stays empty when no forum base info is available yet, so the entry has a blank link
        // rather than a partial one.
        String url = "";
        ForumMainBean bean = getForumBaseInfo();
        if(bean != null){
            String groupId = bean.getGroupNo();
            url = URL_APP_EVALUATE + groupId;
        }
        item.setLinkUrl(url);
        item.setType(2);
        list.add(item);

        if(isInGroup()) {
            item = new ForumMainAppsItem();
            item.setName("公告");
            item.setIcon(String.valueOf(R.drawable.content_icon_forum_main_public));
            list.add(item);
        }
        mAppsInfo.setList(list);

        getApp = 256;
    }

    @Override
    public void updateForumFeed() {
        super.updateForumFeed();
        // 修改评价应用的跳转Url地址
        if(mAppsInfo == null || mAppsInfo.getList() == null ||
                mAppsInfo.getList().isEmpty()){
            return;
        }
        for (ForumMainAppsItem item : mAppsInfo.getList()) {
            // The evaluation entry is found by its display title; only the first match is updated,
            // then the loop returns.
            if(TITLE_EVALUATE.equals(item.getName())){
                String url = "";
                ForumMainBean bean = getForumBaseInfo();
                if(bean != null){
                    String groupId = bean.getGroupNo();
                    url = URL_APP_EVALUATE + groupId;
                }
                item.setLinkUrl(url);
                return;
            }
        }
    }
}
