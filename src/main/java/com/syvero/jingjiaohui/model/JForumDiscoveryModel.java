/*
 * Fetches the forum discovery list and the banner list over the network and turns each reply into
 * an RxJava Observable of typed beans. Each public method chains a private step that sends a GET
 * through ToonServiceRxWrapper and parses the payload with Gson. It then flatMaps through
 * toObservable, which turns the reply's MetaBean code into either the parsed list or an RxError.
 * No schedulers are set here, so callers choose the threads.
 */
package com.syvero.jingjiaohui.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.BannerBean;
import com.syvero.jingjiaohui.bean.JDiscoveryForumBean;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.jingjiaohui.contracts.JForumDiscoveryContract;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 客户端网络请求
 */

public class JForumDiscoveryModel  implements JForumDiscoveryContract.Model {
    /**
     * Banner request path and domain, used only by getBannerLists; unlike the forum request they
     * are not taken from JConfig.
     */
    private String banner_url = "/user/getListGroupFoundBanner";
    private String banner_domain = "api.appconfig.example";

    /**
     * 获取发现(论坛)列表数据
     * @return
     */
    @Override
    public Observable<List<JDiscoveryForumBean>> queryForumList() {
        return queryForumLists().flatMap(new Func1<Pair<MetaBean, List<JDiscoveryForumBean>>, Observable<List<JDiscoveryForumBean>>>() {
            @Override
            public Observable<List<JDiscoveryForumBean>> call(Pair<MetaBean, List<JDiscoveryForumBean>> metaBeanListPair) {
                return toObservable(metaBeanListPair);
            }
        });
    }

    /**
     * 获取Banner列表数据
     * @return
     */
    @Override
    public Observable<List<BannerBean>> getBannerList() {
        return getBannerLists().flatMap(new Func1<Pair<MetaBean, List<BannerBean>>, Observable<List<BannerBean>>>() {
            @Override
            public Observable<List<BannerBean>> call(Pair<MetaBean, List<BannerBean>> metaBeanListPair) {
                return toObservable(metaBeanListPair);
            }
        });
    }

    /**
     * 论坛列表数据转换
     * @return
     */
    private Observable<Pair<MetaBean, List<JDiscoveryForumBean>>> queryForumLists(){
        // GET with no parameters; the payload's toString() is parsed as a JSON array, so a null
        // payload throws inside map and reaches the subscriber as onError.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_QUERY_FORUM_LIST, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<JDiscoveryForumBean>>>() {
                    @Override
                    public Pair<MetaBean, List<JDiscoveryForumBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The anonymous TypeToken keeps the generic List element type at runtime,
                        // so Gson builds JDiscoveryForumBean items rather than untyped maps.
                        List<JDiscoveryForumBean> forumListOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<JDiscoveryForumBean>>() {
                        }.getType());
                        return new Pair<MetaBean, List<JDiscoveryForumBean>>(metaBeanObjectPair.first, forumListOutput);
                    }
                });
    }

    /**
     * Banner列表转换
     * @return
     */
    private Observable<Pair<MetaBean, List<BannerBean>>> getBannerLists(){
        // Same pipeline as queryForumLists, but sent to the banner domain and path fields and
        // parsed as BannerBean items.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(banner_domain, banner_url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<BannerBean>>>() {
                    @Override
                    public Pair<MetaBean, List<BannerBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<BannerBean> bannerListOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        return new Pair<MetaBean, List<BannerBean>>(metaBeanObjectPair.first, bannerListOutput);
                    }
                });
    }

    /**
     * 处理服务器参数
     * @param pair
     * @param <T>
     * @return
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair){
        // A missing MetaBean yields RxError.create(-1, -1). Code 0 emits the payload as is, even a
        // null one. Any other code, say 1001, becomes an error carrying 1001 and the server
        // message.
        if(pair.first == null){
            return Observable.error(RxError.create(-1, -1));
        }else {
            return pair.first.getCode() == 0 ? Observable.just(pair.second)
                    : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

}
