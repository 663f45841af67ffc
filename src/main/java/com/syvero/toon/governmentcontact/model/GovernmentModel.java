/*
 * Sends each government-contact request as a JSON POST to a base address taken from app meta-data,
 * and turns the reply into a typed result stream. Every public request method uses the same
 * pipeline: the network wrapper posts the input with fresh signed headers from governmentHeader,
 * map parses the raw payload with Gson into the output bean, and flatMap passes the pair to
 * toObservable, which turns the MetaBean code into either the bean or an RxError. Query and search
 * methods switch delivery to the Android main thread. The add, delete, message and call-record
 * methods do not.
 */
package com.syvero.toon.governmentcontact.model;

import android.os.Build;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.governmentcontact.bean.GovernmentCallRecordBean;
import com.syvero.toon.governmentcontact.bean.GovernmentGuestBookBean;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgInput;
import com.syvero.toon.governmentcontact.bean.GovernmentOrgOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentSearchOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitOutput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchInput;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitSearchOutput;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class GovernmentModel implements IGovernmentModel {

    /**
     * Relative endpoint paths. Each request joins one of these to the base address from getDomain,
     * so changing the environment moves all of them together.
     */
    private String url_queryPrimaryUnits = "contact/queryPrimaryUnits";//默认添加的单位
    private String url_queryAddedPrimaryUnitList = "contact/queryAddedPrimaryUnits";//已添加的单位
    private String url_getUnitList = "contact/getUnitList";//单位列表
    private String url_addPrimaryUnit = "contact/addPrimaryUnit";//添加常用单位
    private String url_deletePrimaryUnit = "contact/deletePrimaryUnit";//删除常用单位
    private String url_search = "contact/search";//检索
    private String url_leaveMessage = "feedback/leaveMessage";//留言
    private String url_addCallRecord = "feedback/addCallRecord";//添加通话记录
    private String url_searchPrimaryUnits = "contact/searchPrimaryUnits";//机构检索

    /**
     * Picks the base address on every call from the integer meta-data key env_config, which
     * defaults to 0 when absent. Values 0, 1 and 2 select three environments. Any other value, for
     * example 5, falls to the default branch, which returns the same address as 0.
     */
    private static String getDomain(){
        //加入动态调整配置
        //默认是正式环境
        int env = AppContextUtils.getIntMetaData("env_config", 0);
        String domain;
        switch (env) {
            case 0:
                //正式环境
                domain = "http://api.example/";
                break;
            case 1:
                //发布环境
                domain = "http://staging.example/";
                break;
            case 2:
                //体验环境
                domain = "http://203.0.113.10:8080/contact-ui//";
                break;
            //与case0一致
            default:
                domain = "http://api.example/";
                break;
        }
        return domain;
    }

    /**
     * 默认的常用单位
     */
    @Override
    public Observable<GovernmentUnitOutput> queryPrimaryUnits(GovernmentUnitInput unitInput) {

        // The raw reply arrives as a pair of MetaBean status and untyped payload. The payload's
        // toString text is parsed as JSON into the target bean. Parsing happens before the status
        // check, so a malformed body on a failed call surfaces as a Gson error instead of the
        // server error. A null payload makes toString throw, and Rx delivers that as onError.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_queryPrimaryUnits,unitInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentUnitOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentUnitOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        GovernmentUnitOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GovernmentUnitOutput>() {
                        }.getType());
                        return new Pair<MetaBean, GovernmentUnitOutput>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentUnitOutput>, Observable<GovernmentUnitOutput>>() {

                    @Override
                    public Observable<GovernmentUnitOutput> call(Pair<MetaBean, GovernmentUnitOutput> metaBeanObjectPair) {
                        // This step is what turns a non-zero MetaBean code into an error; without
                        // it, failed replies would pass through as normal results.
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 已添加的常用单位
     */
    @Override
    public Observable<GovernmentUnitOutput> queryAddedPrimaryUnits(GovernmentUnitInput unitInput) {

        // Uses the same pipeline as queryPrimaryUnits with a different endpoint, and both return
        // GovernmentUnitOutput. They differ only in which server list they read.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_queryAddedPrimaryUnitList,unitInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentUnitOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentUnitOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        GovernmentUnitOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GovernmentUnitOutput>() {
                        }.getType());
                        return new Pair<MetaBean, GovernmentUnitOutput>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentUnitOutput>, Observable<GovernmentUnitOutput>>() {

                    @Override
                    public Observable<GovernmentUnitOutput> call(Pair<MetaBean, GovernmentUnitOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 单位列表
     */
    @Override
    public Observable<GovernmentOrgOutput> getUnitList(GovernmentOrgInput orgInput) {

        // Takes a GovernmentOrgInput and yields GovernmentOrgOutput. Like the other query methods,
        // it switches to the main thread last, so subscriber callbacks run where views can be
        // updated.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_getUnitList,orgInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentOrgOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentOrgOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        GovernmentOrgOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GovernmentOrgOutput>() {
                        }.getType());
                        return new Pair<MetaBean, GovernmentOrgOutput>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentOrgOutput>, Observable<GovernmentOrgOutput>>() {

                    @Override
                    public Observable<GovernmentOrgOutput> call(Pair<MetaBean, GovernmentOrgOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加单位常用
     */
    @Override
    public Observable<Object> addPrimaryUnit(GovernmentOrgInput unitInput) {

        // There is no observeOn here, so onNext and onError arrive on whatever thread the network
        // wrapper emits on. Callers that touch views must switch threads themselves. The same
        // holds for deletePrimaryUnit, leaveMessage and addCallRecord.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_addPrimaryUnit, unitInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {

                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        // Parsing into TypeToken<Object> applies no schema. Gson yields a map,
                        // list, string, double or boolean depending on the JSON, so the caller
                        // receives an untyped value.
                        Object result = new Gson().fromJson(strJson, new TypeToken<Object>() {
                        }.getType());

                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * 删除单位常用
     */
    @Override
    public Observable<Object> deletePrimaryUnit(GovernmentOrgInput unitInput) {

        // Posts the same GovernmentOrgInput type that addPrimaryUnit uses, but to the delete
        // endpoint. The stream emits the untyped reply or the error from toObservable, and it does
        // not move to the main thread.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_deletePrimaryUnit, unitInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {

                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Object result = new Gson().fromJson(strJson, new TypeToken<Object>() {
                        }.getType());

                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * 搜索
     */
    @Override
    public Observable<GovernmentSearchOutput> search(GovernmentSearchInput searchInput) {

        // The reply is parsed into GovernmentSearchOutput before the status check and then
        // delivered on the main thread.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_search,searchInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentSearchOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentSearchOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        GovernmentSearchOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GovernmentSearchOutput>() {
                        }.getType());
                        return new Pair<MetaBean, GovernmentSearchOutput>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentSearchOutput>, Observable<GovernmentSearchOutput>>() {

                    @Override
                    public Observable<GovernmentSearchOutput> call(Pair<MetaBean, GovernmentSearchOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 留言
     */
    @Override
    public Observable<Object> leaveMessage(GovernmentGuestBookBean guestBookBean) {

        // Posts the guest-book bean as the JSON body. Because the parsed payload is untyped,
        // success shows only as the absence of an error.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_leaveMessage, guestBookBean, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {

                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Object result = new Gson().fromJson(strJson, new TypeToken<Object>() {
                        }.getType());

                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * 添加通话记录
     */
    @Override
    public Observable<Object> addCallRecord(GovernmentCallRecordBean callRecordBean) {

        // Records a call through the same untyped pipeline. When the code is non-zero, the RxError
        // has TYPE_SERVER and carries the server's code and message.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_addCallRecord, callRecordBean, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {

                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String strJson = metaBeanObjectPair.second.toString();
                        Object result = new Gson().fromJson(strJson, new TypeToken<Object>() {
                        }.getType());

                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {

                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    /**
     * 机构检索
     */
    @Override
    public Observable<GovernmentUnitSearchOutput> searchPrimaryUnits(GovernmentUnitSearchInput unitSearchInput) {

        // Uses its own input and output beans and the searchPrimaryUnits endpoint; otherwise it
        // matches search step for step.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(getDomain(), url_searchPrimaryUnits, unitSearchInput, governmentHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GovernmentUnitSearchOutput>>() {
                    @Override
                    public Pair<MetaBean, GovernmentUnitSearchOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        GovernmentUnitSearchOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GovernmentUnitSearchOutput>() {
                        }.getType());
                        return new Pair<MetaBean, GovernmentUnitSearchOutput>(metaBeanObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GovernmentUnitSearchOutput>, Observable<GovernmentUnitSearchOutput>>() {

                    @Override
                    public Observable<GovernmentUnitSearchOutput> call(Pair<MetaBean, GovernmentUnitSearchOutput> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据返回码转换为结果或错误
     *
     * @param pair
     * @param <T>
     * @return
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {

        // Checks three outcomes in order. A missing MetaBean becomes RxError.create(-1, -1). Code
        // 0 emits the parsed value once and then completes. Any other code, for example 401,
        // becomes an RxError of TYPE_SERVER with that code and the server's message.
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.<T>just(pair.second) :
                        Observable.<T>error(RxError.create(RxError.TYPE_SERVER, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * Builds a new header map on each call, so every request gets a current timestamp and
     * signature. The timestamp is in whole seconds: 1234567 ms becomes 1234. The signature is
     * EncryptUtil's MD5 string of the user ID followed by that timestamp text, lowercased. The
     * method is static, so it does not depend on a GovernmentModel instance.
     */
    public static Map<String, String> governmentHeader() {

        Map<String, String> header = new HashMap<String, String>();
        long timeStamp = System.currentTimeMillis() / 1000;
        String userID = SharedPreferencesUtil.getInstance().getUserId();
        String timestamp = String.valueOf(timeStamp);

        // The signature and the timestamp header use the same timestamp string, so they always
        // agree. Reading the clock twice could let them differ across a second boundary.
        String signature = EncryptUtil.getMD5String(userID + timestamp).toLowerCase();
        header.put("signature", signature);
        header.put("timestamp", timestamp);
        header.put("X-Toon-User-ID", userID);
        header.put("Accept-Encoding", "gzip");
        header.put("Accept", "application/json");

        // The user-agent value is a list of key:value pairs joined by commas with no trailing
        // comma, such as platform:android,deviceId:<id>,appVersion:<version>,platformVersion:<sdk
        // int>,toonType:<type>.
        StringBuilder sb = new StringBuilder();
        sb.append("platform:").append("android,");
        sb.append("deviceId:").append(SharedPreferencesUtil.getInstance().getDeviceId()).append(",");
        sb.append("appVersion:").append(SysUtils.getVersion(AppContextUtils.getAppContext())).append(",");
        sb.append("platformVersion:").append(Build.VERSION.SDK_INT).append(",");
        sb.append("toonType:").append(ToonMetaData.TOON_APP_TYPE);
        header.put("X-Toon-User-Agent", sb.toString());
        return header;
    }
}
