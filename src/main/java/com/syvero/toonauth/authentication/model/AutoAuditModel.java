/*
 * Wraps the automatic identity-audit endpoints as RxJava Observables: card check, face check,
 * toon-number lookup, toon-card info check and SDK list. Each method fills a request bean from its
 * arguments, or from fixed values and stored preferences. It POSTs the bean as JSON to the shared
 * domain with a person-token header through ToonServiceRxWrapper. It then parses the payload's
 * text with Gson into the result type, keeping the response MetaBean, and turns that pair into the
 * returned Observable via TrendsModelUtil.toObservable. Only static constants are held, so
 * instances are interchangeable and the methods impose no call order on each other.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.AutoCheckCardInput;
import com.syvero.toonauth.authentication.bean.AutoFaceCheckInput;
import com.syvero.toonauth.authentication.bean.BJCardCheckMessageInput;
import com.syvero.toonauth.authentication.bean.CardStartSendCode;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.bean.FaceCheckOutput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoInput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoOutput;
import com.syvero.toonauth.authentication.bean.SdkModel;
import com.syvero.toonauth.authentication.config.IPGroupMgr;
import com.syvero.toonauth.authentication.utils.PersonTokenHeaderFactor;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AutoAuditModel {
    /**
     * Every request in this class goes to this one host; the constants below are the paths passed
     * with it.
     */
    private static final String domain = IPGroupMgr.BEIJING_NEW_DOMAIN;
    private static final String url_checkCard = "/user/auto/checkCardNew";
    private static final String url_faceCheck = "/user/auto/faceCheckNew";
    private static final String url_queryByToonNo = "/user/toonCard/queryByToonNo";
    private static final String url_faceCheckWithPersonInfo = "/user/auto/checkFaceWithPersonalInfo";
    private static final String url_checkCardForToonCard = "/user/toonCard/checkCard";
    /**
     * Field checkCard holds the toon-card info path used by checkNameAndID, while the checkCard
     * method posts to url_checkCard. The two are easy to confuse when editing.
     */
    private static final String checkCard = "/user/toonCard/checkToonCardInfo";
    private static final String getSdkList = "/user/common/getSdkList";

    /**
     * All nine arguments are set one-to-one on AutoCheckCardInput with no validation. Null strings
     * are stored as given, and isChange is an int flag passed through unchanged.
     */
    public Observable<CheckCardOutput> checkCard(String mobile, String certificateNo, String cooperationCode, String cooperationName,
                                                 String operateId, String personalId, String userLevelCode, String userName, int isChange) {
        AutoCheckCardInput input = new AutoCheckCardInput();
        input.setMobile(mobile);
        input.setCertificateNo(certificateNo);
        input.setCooperationCode(cooperationCode);
        input.setCooperationName(cooperationName);
        input.setOperateId(operateId);
        input.setPersonalId(personalId);
        input.setUserLevelCode(userLevelCode);
        input.setUserName(userName);
        input.setIsChange(isChange);
        // The header is created when checkCard is called, so a token change between calling and
        // subscribing is not reflected in this request.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_checkCard, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckCardOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parses the payload's toString() text as CheckCardOutput while first
                        // carries the MetaBean unchanged. If the payload is null or its text does
                        // not parse, the exception thrown inside map reaches the subscriber as
                        // onError.
                        CheckCardOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CheckCardOutput>() {
                        }.getType());
                        return new Pair<MetaBean, CheckCardOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CheckCardOutput>, Observable<CheckCardOutput>>() {
                    @Override
                    public Observable<CheckCardOutput> call(Pair<MetaBean, CheckCardOutput> metaBeanAuthenticationInfoPair) {
                        // TrendsModelUtil.toObservable turns the meta/result pair into the
                        // Observable<CheckCardOutput> the caller receives.
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Sends autoId, validateId and personalId together with the photo string.
     * faceCheckWithPersonInfo reuses the same input and output types but identifies the person by
     * toonNo instead.
     */
    public Observable<FaceCheckOutput> faceCheck(String autoId, String cooperationCode, String cooperationName,
                                                 String personalId, String photo, String validateId) {
        AutoFaceCheckInput input = new AutoFaceCheckInput();
        input.setCooperationCode(cooperationCode);
        input.setCooperationName(cooperationName);
        input.setPersonalId(personalId);
        input.setAutoId(autoId);
        input.setValidateId(validateId);
        input.setPhoto(photo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_faceCheck, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FaceCheckOutput>>() {
                    @Override
                    public Pair<MetaBean, FaceCheckOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        FaceCheckOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<FaceCheckOutput>() {
                        }.getType());
                        return new Pair<MetaBean, FaceCheckOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, FaceCheckOutput>, Observable<FaceCheckOutput>>() {
                    @Override
                    public Observable<FaceCheckOutput> call(Pair<MetaBean, FaceCheckOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Leaves personalId, autoId and validateId unset on AutoFaceCheckInput and posts to
     * url_faceCheckWithPersonInfo. The reply is parsed as FaceCheckOutput exactly as in faceCheck.
     */
    public Observable<FaceCheckOutput> faceCheckWithPersonInfo(String cooperationCode, String cooperationName, String photo,
                                                               String toonNo) {
        AutoFaceCheckInput input = new AutoFaceCheckInput();
        input.setCooperationCode(cooperationCode);
        input.setToonNo(toonNo);
        input.setCooperationName(cooperationName);
        input.setPhoto(photo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_faceCheckWithPersonInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FaceCheckOutput>>() {
                    @Override
                    public Pair<MetaBean, FaceCheckOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        FaceCheckOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<FaceCheckOutput>() {
                        }.getType());
                        return new Pair<MetaBean, FaceCheckOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, FaceCheckOutput>, Observable<FaceCheckOutput>>() {
                    @Override
                    public Observable<FaceCheckOutput> call(Pair<MetaBean, FaceCheckOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * cardType is stored as the input's ecardTypeCode before the lookup is posted to
     * url_queryByToonNo.
     */
    public Observable<QueryByToonNoOutput> queryByToonNo(String toonNo, String cardType) {
        QueryByToonNoInput input = new QueryByToonNoInput();
        input.setToonNo(toonNo);
        input.setEcardTypeCode(cardType);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_queryByToonNo, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, QueryByToonNoOutput>>() {
                    @Override
                    public Pair<MetaBean, QueryByToonNoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        QueryByToonNoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<QueryByToonNoOutput>() {
                        }.getType());
                        return new Pair<MetaBean, QueryByToonNoOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, QueryByToonNoOutput>, Observable<QueryByToonNoOutput>>() {
                    @Override
                    public Observable<QueryByToonNoOutput> call(Pair<MetaBean, QueryByToonNoOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Unlike checkCard, the caller supplies only operateId, the change flag and toonType.
     * Cooperation code, cooperation name and user level are fixed constants, and personalId,
     * certificateNo and userName stay unset.
     */
    public Observable<CheckCardOutput> checkCardForToonCard(String operateId, int ischange, String toonType) {
        AutoCheckCardInput input = new AutoCheckCardInput();
        input.setOperateId(operateId);
        input.setCooperationCode("2");
        input.setCooperationName("通付盾");
        input.setUserLevelCode("L2");
        input.setIsChange(ischange);
        input.setToonType(toonType);
        // Mobile is read from SharedPreferencesUtil when this method runs, so it reflects the
        // stored value at call time rather than a caller argument.
        input.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_checkCardForToonCard, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckCardOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        CheckCardOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CheckCardOutput>() {
                        }.getType());
                        return new Pair<MetaBean, CheckCardOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CheckCardOutput>, Observable<CheckCardOutput>>() {
                    @Override
                    public Observable<CheckCardOutput> call(Pair<MetaBean, CheckCardOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Posts to the path in field checkCard, not url_checkCard, and parses the reply as
     * CardStartSendCode; cardToken, mobile and toonNo are set as given.
     */
    public Observable<CardStartSendCode> checkNameAndID(String cardToken, String mobile, String toonNo) {
        BJCardCheckMessageInput input = new BJCardCheckMessageInput();
        input.setMobile(mobile);
        input.setToonNo(toonNo);
        input.setCardToken(cardToken);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, checkCard, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CardStartSendCode>>() {
                    @Override
                    public Pair<MetaBean, CardStartSendCode> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        CardStartSendCode result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CardStartSendCode>() {
                        }.getType());
                        return new Pair<MetaBean, CardStartSendCode>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CardStartSendCode>, Observable<CardStartSendCode>>() {
                    @Override
                    public Observable<CardStartSendCode> call(Pair<MetaBean, CardStartSendCode> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Passes null instead of an input bean, so the request carries no caller parameters beyond the
     * person-token header.
     */
    public Observable<List<SdkModel>> getSdkList() {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, getSdkList, null, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<SdkModel>>>() {
                    @Override
                    public Pair<MetaBean, List<SdkModel>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The anonymous TypeToken keeps the element type of List<SdkModel> at
                        // runtime. With a raw List, Gson would build maps rather than SdkModel
                        // objects, and callers reading SdkModel fields would fail. An empty JSON
                        // array yields an empty list.
                        List<SdkModel> result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<SdkModel>>() {
                        }.getType());
                        return new Pair<MetaBean, List<SdkModel>>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<SdkModel>>, Observable<List<SdkModel>>>() {
                    @Override
                    public Observable<List<SdkModel>> call(Pair<MetaBean, List<SdkModel>> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }
}
