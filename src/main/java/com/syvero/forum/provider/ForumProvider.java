package com.syvero.forum.provider;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.model.ForumModel;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupListOutput;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Routes of toon://forumProvider: groups (forums) and the user's place in them.
 */
@RouterModule(scheme = "toon", host = "forumProvider")
public class ForumProvider implements IRouter {

    /**
     * The groups of the numbers asked for, told to the listener on the main thread.
     */
    @RouterPath("/searchGroup")
    public void searchGroup(TNPGetSearchGroupInputForm inputForm, ToonModelListener<TNPGroupListOutput> modelListener) {
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(ForumModel.DOMAIN, "/group/searchGroup", inputForm)
                .flatMap(pair -> TrendsModelUtil.toObservable(pair)
                        .map(data -> new Pair<>(pair.first, new Gson().fromJson(data.toString(), TNPGroupListOutput.class))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> modelListener.onSuccess(result.first, result.second),
                        e -> modelListener.onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.DATA_ERROR));
    }

    /**
     * The user's card in the group, with the group; null when the user is not in it (or the
     * server cannot say). The caller needs it at once, so it waits for the server's answer.
     */
    @RouterPath("/getGroupMaxAspect")
    public MyForumBean getGroupMaxAspect(String groupFeedId) {
        return ForumModel.<MyForumBean>get("/group/maxAspect", MyForumBean.class, "groupFeedId", groupFeedId)
                .onErrorReturn(e -> null)
                .toBlocking().first();
    }
}
