/*
 * Calls other modules through AndroidRouter under scheme "toon". searchGroup sends a group search
 * to the forum provider and gets results through a listener. getGroupMaxAspect looks up a group's
 * fullest card synchronously. openRelationOfCard asks the card provider to link a card to a group.
 * The fields hold the host and path strings these calls use.
 */
package com.syvero.jingjiaohui.router;

import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class JModuleRouter extends JBaseModuleRouter {
    public final static String scheme = "toon";
    public final String mCardProvider = "cardProvider";
    public final String mBasicProvider = "basicProvider";
    public final String mFeedCardProvider = "feedCardProvider";
    public final String mForumProvider="forumProvider";

    public final String PATH_SEARCH_GROUP = "/searchGroup";
    public final String PATH_GET_GROUP_MAX_ASPECT = "/getGroupMaxAspect";

    public final String PATH_RELATION_OF_CARD="/openRelationOfCard";


    /**
     * 搜索群
     * @param inputForm
     * @param modelListener
     */
    public void searchGroup(TNPGetSearchGroupInputForm inputForm, ToonModelListener<TNPGroupListOutput> modelListener) {
        // The listener travels inside the map, so search results come back through it and not as a
        // return value.
        HashMap<String,Object> map=new HashMap<>(2);
        map.put("inputForm",inputForm);
        map.put("modelListener",modelListener);
        AndroidRouter.open(scheme,mForumProvider,PATH_SEARCH_GROUP,map).call();
    }

    /**
     * 获取群最全的对等关系名片信息
     * @param groupFeedId
     * @return
     */
    public MyForumBean getGroupMaxAspect(String groupFeedId) {
        // The router's value is cast to MyForumBean. A null value passes the cast, while a value
        // of any other type throws ClassCastException.
        HashMap<String,Object> map=new HashMap<>(2);
        map.put("groupFeedId",groupFeedId);
        return (MyForumBean) AndroidRouter.open(scheme, mForumProvider, PATH_GET_GROUP_MAX_ASPECT, map).getValue();
    }

    /**
     * 建立与群的关联关系
     * @param mFeedId
     * @param forumId
     * @param joinMethod
     * @param entryType
     */
    public void openRelationOfCard(String mFeedId, String forumId, String joinMethod, int entryType) {
        RelationOfCardBean bean = new RelationOfCardBean();
        // With a null or empty mFeedId, fromFeedId is left unset on the bean.
        if (!TextUtils.isEmpty(mFeedId)) {
            bean.setFromFeedId(mFeedId);
        }
        // forumId, joinMethod and entryType are copied without checks. Only mFeedId is filtered.
        bean.setToFeedId(forumId);
        bean.setJoinMethod(joinMethod);
        bean.setEntryType(entryType);
        HashMap<String,Object> map=new HashMap<>(2);
        map.put("bean",bean);
        // call() runs the route and returns nothing to the caller.
        AndroidRouter.open(scheme, mCardProvider, PATH_RELATION_OF_CARD,map).call();
    }
}
