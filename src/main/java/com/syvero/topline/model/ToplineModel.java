/*
 * Fetches the headline data from the interact server. Each public method passes a path and its
 * input to one GET helper. The helper sends the request, unwraps the response, and parses it with
 * Gson into the type the method declares.
 */
package com.syvero.topline.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.bean.NewsDetailResult;
import com.syvero.interact.mutual.InteractAssist;
import com.syvero.interact.trends.bean.TrendsContentListBean;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.contract.ToplineContract;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/**
 * The headlines' data from the interact server.
 */
public class ToplineModel implements ToplineContract.Model {

    @Override
    public Observable<TrendsContentListBean> getInteractList(InteractMainListInput input) {
        return get("/interact/list", input, TrendsContentListBean.class);
    }

    @Override
    public Observable<List<ToplineHeaderBean>> getToplineHeaderList() {
        // The anonymous TypeToken subclass keeps the List element type at runtime, which a class
        // literal cannot do because of erasure. The header request sends no parameters.
        return get("/topline/header", null, new TypeToken<List<ToplineHeaderBean>>() {
        }.getType());
    }

    @Override
    public Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput input) {
        return get("/interact/likeComment", input, new TypeToken<List<DoLikeBean>>() {
        }.getType());
    }

    @Override
    public Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput input) {
        return get("/interact/newsDetail", input, NewsDetailResult.class);
    }

    /**
     * The type and the T the caller expects must agree; Gson parses into type, and the generic
     * cast is not checked.
     */
    private static <T> Observable<T> get(String path, Object params, Type type) {
        // TrendsModelUtil.toObservable unwraps the response pair into data, and the parse reads
        // its string form.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(InteractAssist.DOMAIN, path, params)
                .flatMap(pair -> TrendsModelUtil.toObservable(pair))
                .map(data -> new Gson().<T>fromJson(data.toString(), type));
    }
}
