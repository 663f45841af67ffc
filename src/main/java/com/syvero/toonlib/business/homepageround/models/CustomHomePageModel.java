/*
 * Wraps the home-page back-end calls as RxJava Observables. Each request goes through
 * ToonServiceRxWrapper, which yields a Pair of MetaBean status and raw payload. A map step turns
 * the payload into a typed value, either from its string form directly or by parsing that string
 * with Gson. A flatMap through toObservable then turns the MetaBean status into either the bare
 * payload or an RxError. Several mappers also store their parsed result in HomePreferencesUtil,
 * and the more-service mapper merges it with the apps held in MyAppDB. The class keeps no fields,
 * so calls share no state beyond those two stores.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageRequest;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.QueryMasterEcardBean;
import com.syvero.toonlib.business.homepageround.bean.QueryMasterEcardInput;
import com.syvero.toonlib.business.homepageround.configs.HomepageIPGroupMgr;
import com.syvero.toonlib.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 自定义首页中，所有数据请求的model层。
 *
 */
public class CustomHomePageModel implements CustomHomePageContract.Model, CustomAllServeContract.Model {

    /**
     * 获取首页状态
     *
     * @return
     */
    @Override
    public Observable<String> getStateHomePage() {
        // Drops the MetaBean after checking it, so subscribers get only the raw status string when
        // the code is 0, and an error otherwise.
        return getStateHomeInfo().flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanStringPair) {
                return toObservable(metaBeanStringPair);
            }
        });
    }

    /**
     * Public and left unchecked so a caller can read the MetaBean itself; the GET carries no
     * params (null).
     */
    public Observable<Pair<MetaBean, String>> getStateHomeInfo() {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, HomepageIPGroupMgr.MENU_STATE, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload is not parsed here; its string form is passed on as is.
                        String data = metaBeanObjectPair.second.toString();
                        return new Pair<>(metaBeanObjectPair.first, data);
                    }
                });
    }

    /**
     * 获取首页数据。
     *
     * @param timeStamp 缓存时间戳
     * @return
     */
    @Override
    public Observable<HomePageResponse> getHomePageData(String timeStamp) {
        // Same unwrapping as the other public getters; the caching in getHomePageInfo happens
        // before the status check, so it runs even when toObservable then emits an error.
        return getHomePageInfo(timeStamp).flatMap(new Func1<Pair<MetaBean, HomePageResponse>, Observable<HomePageResponse>>() {
            @Override
            public Observable<HomePageResponse> call(Pair<MetaBean, HomePageResponse> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    public Observable<Pair<MetaBean, HomePageResponse>> getHomePageInfo(String timeStamp) {
        // The timestamp is the caller's cache stamp, sent so the server can judge what to return.
        HomePageRequest mRequest = new HomePageRequest();
        mRequest.setTimeStamp(timeStamp);
        String loginMobile = SharedPreferencesUtil.getInstance().getMobile();
        // The phone is only attached when one is stored, so a logged-out request omits the uphone
        // field.
        if (!TextUtils.isEmpty(loginMobile)) {
            mRequest.setUphone(loginMobile);
        }
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, HomepageIPGroupMgr.URL_HOMEPAGE, mRequest)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HomePageResponse>>() {
                    @Override
                    public Pair<MetaBean, HomePageResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Gson returns null for an empty body, so appsResponse can be null past
                        // this point.
                        HomePageResponse appsResponse = new Gson().fromJson(metaBeanObjectPair.second.toString(), HomePageResponse.class);
                        // The contrast step is skipped for a null response or an empty group list;
                        // with, say, three groups it runs once on the whole response.
                        if (appsResponse != null && appsResponse.getAppGroups() != null && appsResponse.getAppGroups().size() > 0) {
                            appsResponse = HomeDataUtil.contrastHomepageAppsData(appsResponse);
                        }
                        // Stores the contrasted result, so the cache matches what subscribers
                        // receive, including a null or group-less response.
                        HomePreferencesUtil.getInstance().setHomeApps(appsResponse);
                        return new Pair<MetaBean, HomePageResponse>(metaBeanObjectPair.first, appsResponse);
                    }
                });
    }

    /**
     * 获取更多服务数据（始终获取全部）
     *
     * @param gourptype 未使用
     * @return
     */
    @Override
    public Observable<MoreServiceResponse> getMoreServiceData(int gourptype) {
        // The argument is ignored and -1 is passed, so the request always goes out without a
        // groupType param.
        return getMoreServiceInfo(-1).flatMap(new Func1<Pair<MetaBean, MoreServiceResponse>, Observable<MoreServiceResponse>>() {
            @Override
            public Observable<MoreServiceResponse> call(Pair<MetaBean, MoreServiceResponse> metaBeanMoreServiceResponsePair) {
                return toObservable(metaBeanMoreServiceResponsePair);
            }
        });

    }

    /**
     * The parameter value decides what is sent: -1 sends null params, 0 sends an empty map, and 5
     * sends {"groupType":"5"}.
     */
    private Observable<Pair<MetaBean, MoreServiceResponse>> getMoreServiceInfo(long gourptype) {//-1 获取全部
        HashMap<String, String> params = new HashMap<String, String>();
        if (gourptype > 0) {//gourptype > 0时候，就传“groupType”参数
            params.put("groupType", "" + gourptype);
        }
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, HomepageIPGroupMgr.URL_MORESERVICE, gourptype < 0 ? null : params)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MoreServiceResponse>>() {
                    @Override
                    public Pair<MetaBean, MoreServiceResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // An anonymous TypeToken gives Gson the target type; for this non-generic
                        // bean it has the same effect as passing the class.
                        MoreServiceResponse response = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<MoreServiceResponse>() {
                        }.getType());
                        // The cache is written before the merge below, so it holds the server's
                        // list while the returned response is the merged one.
                        HomePreferencesUtil.getInstance().setManagerApps(response);
                        List<FirstPageInfo> nativeApplist = MyAppDB.getInstance().getAppList();
                        // The merge only runs when the local database holds at least one app;
                        // otherwise the server response is returned unchanged.
                        if (nativeApplist != null && nativeApplist.size() > 0) {
                            // 本地 数据 不为空
                            response = HomeDataUtil.contrastToonAppsData(response, nativeApplist, false);
                        }
                        return new Pair<MetaBean, MoreServiceResponse>(metaBeanObjectPair.first, response);
                    }
                });
    }

    /**
     * 获取生活缴费数据信息
     *
     * @return
     */
    @Override
    public Observable<LifeBean> getLifeInfo() {
        // Emits the life-payment bean only when the status code is 0.
        return getLifeData().flatMap(new Func1<Pair<MetaBean, LifeBean>, Observable<LifeBean>>() {
            @Override
            public Observable<LifeBean> call(Pair<MetaBean, LifeBean> metaBeanLifeBeanPair) {
                return toObservable(metaBeanLifeBeanPair);
            }
        });
    }

    private Observable<Pair<MetaBean, LifeBean>> getLifeData() {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, HomepageIPGroupMgr.URL_LIFE, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, LifeBean>>() {
                    @Override
                    public Pair<MetaBean, LifeBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        LifeBean data = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<LifeBean>() {
                        }.getType());
                        // The parsed bean is cached before the status is checked in toObservable,
                        // so an error reply still overwrites the stored life info.
                        HomePreferencesUtil.getInstance().putLifeInfo(data);
                        return new Pair<MetaBean, LifeBean>(metaBeanObjectPair.first, data);
                    }
                });
    }

    /**
     * 验证认证卡信息
     *
     * @param input
     * @return
     */
    @Override
    public Observable<QueryMasterEcardBean> getQueryMasterEcard(QueryMasterEcardInput input) {
        // Unlike the home-page calls, nothing is cached here; the parsed bean is only passed to
        // subscribers.
        return QueryMasterEcard(input).flatMap(new Func1<Pair<MetaBean, QueryMasterEcardBean>, Observable<QueryMasterEcardBean>>() {
            @Override
            public Observable<QueryMasterEcardBean> call(Pair<MetaBean, QueryMasterEcardBean> metaBeanQueryMasterEcardBeanPair) {
                return toObservable(metaBeanQueryMasterEcardBeanPair);
            }
        });
    }

    private Observable<Pair<MetaBean, QueryMasterEcardBean>> QueryMasterEcard(QueryMasterEcardInput input) {
        // An empty string is passed as the domain, where the other requests pass
        // BEIJING_HOME_DOMAIN, and the input bean is given as the request params.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("", HomepageIPGroupMgr.URL_VIRTUAL_CARD, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, QueryMasterEcardBean>>() {
                    @Override
                    public Pair<MetaBean, QueryMasterEcardBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        QueryMasterEcardBean data = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<QueryMasterEcardBean>() {
                        }.getType());
                        return new Pair<MetaBean, QueryMasterEcardBean>(metaBeanObjectPair.first, data);
                    }
                });
    }

    @Override
    public Observable<String> getNavSearchContent() {
        // Builds the map and status check in one chain rather than through a separate
        // Pair-returning helper.
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, HomepageIPGroupMgr.USER_GET_NAV_SEARCH_CONTENT, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload's string form is emitted as is, as in getStateHomeInfo.
                        String data = metaBeanObjectPair.second.toString();
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<BackgroundBean> getBackgroudImg() {
        // Subscribers get the background bean when the code is 0, and an RxError otherwise.
        return getBackgroud().flatMap(new Func1<Pair<MetaBean, BackgroundBean>, Observable<BackgroundBean>>() {
            @Override
            public Observable<BackgroundBean> call(Pair<MetaBean, BackgroundBean> metaBeanBackgroundBeanPair) {
                return toObservable(metaBeanBackgroundBeanPair);
            }
        });
    }

    private Observable<Pair<MetaBean, BackgroundBean>> getBackgroud() {
        HomePageRequest mRequest = new HomePageRequest();
        // The timestamp is fixed at "0" and no phone is set, unlike getHomePageInfo.
        mRequest.setTimeStamp("0");
        return ToonServiceRxWrapper.getInstance().addPostStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, HomepageIPGroupMgr.BACKGROUND, mRequest)
                        .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, BackgroundBean>>() {
                            @Override
                            public Pair<MetaBean, BackgroundBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                                BackgroundBean data = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<BackgroundBean>() {
                                }.getType());
                                return new Pair<MetaBean, BackgroundBean>(metaBeanObjectPair.first, data);
                            }
                        });
    }

    @Override
    public Observable<String> postSelfMenu(String arr) {
        // The arr value is placed into the SELF_MENU pattern with String.format, so the pattern
        // needs a matching format specifier; the call itself is a GET with no params.
        String url = String.format(HomepageIPGroupMgr.SELF_MENU, arr);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String data = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<String>() {
                        }.getType());
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> postClickApp(String id) {
        // The app id is placed into the CLICK_APPS pattern and sent as a GET with no params.
        String url = String.format(HomepageIPGroupMgr.CLICK_APPS, id);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Same JSON-string parse as postSelfMenu.
                        String data = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<String>() {
                        }.getType());
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, data);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * Maps the status to the stream outcome: a null MetaBean gives RxError.create(-1, -1), code 0
     * emits the payload (which may itself be null), and any other code, for example 5, gives
     * RxError.create(1, 5, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

}
