/*
 * Wraps the authentication and bank-verification endpoints as RxJava Observables. Each public
 * method follows one pipeline. It builds or accepts a request bean and sends it through
 * ToonServiceRxWrapper with a person-token header. It then parses the untyped response payload
 * with Gson into the method's result type, keeping the response MetaBean beside it. Finally it
 * hands that pair to TrendsModelUtil.toObservable to get the Observable the caller subscribes to.
 * All calls but queryEcardStatus POST JSON to new_domain, while queryEcardStatus issues a GET to a
 * host chosen by getCardDomain. The class holds only constants, so calls share no mutable state
 * and need no fixed order.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoOutput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPQueryEcardStatusInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.config.IPGroupMgr;
import com.syvero.toonauth.authentication.contract.AuthenticationInfoContract;
import com.syvero.toonauth.authentication.utils.PersonTokenHeaderFactor;

import java.net.URLEncoder;

import rx.Observable;
import rx.functions.Func1;

public class AuthenticationModel implements AuthenticationInfoContract.Model {
    /**
     * Passed as the domain argument on every POST, with the url_ path passed separately;
     * queryEcardStatus passes an empty domain instead.
     */
    private static final String new_domain = IPGroupMgr.BEIJING_NEW_DOMAIN;
    /**
     * Relative paths sent alongside new_domain, except url_queryEcardStatus, which
     * queryEcardStatus prefixes with getCardDomain() itself.
     */
    private static final String url_newQueryUserAuditInfo = "/autoAudit/queryUserAuditInfo";
    private static final String url_queryEcardStatus = "/native/ecard/queryEcardIcons";
    private static final String url_newQueryUserAuditStatus = "/autoAudit/queryUserAuditStatus";
    private static final String url_checkBankInfo = "/user/auto/checkBankInfo";
    private static final String url_toonCard_checkBankInfo = "/user/toonCard/checkBankInfo";
    private static final String url_sendSmsCodeToBankMobile = "/user/common/sendSmsCodeToBankMobile";
    private static final String url_submitBankCertInfo = "/user/auto/submitBankCertInfo";

    /**
     * Posts only the mobile number in a TNPGetAuditInfoInput; newQueryUserAuditStatus sends the
     * same input shape to a different path and parses a different result type.
     */
    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        TNPGetAuditInfoInput input = new TNPGetAuditInfoInput();
        input.setMobile(mobile);
        // The header is built when this method is called, not when the returned Observable is
        // subscribed, so it carries whatever PersonTokenHeaderFactor produces at that moment.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain, url_newQueryUserAuditInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserNewAuditInfo>>() {
                    @Override
                    public Pair<MetaBean, TNPUserNewAuditInfo> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parses the payload's toString() text as TNPUserNewAuditInfo while first
                        // keeps the MetaBean untouched; a null payload makes toString throw, and
                        // RxJava's map delivers that exception to the subscriber as onError.
                        TNPUserNewAuditInfo result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPUserNewAuditInfo>() {
                        }.getType());
                        return new Pair<MetaBean, TNPUserNewAuditInfo>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPUserNewAuditInfo>, Observable<TNPUserNewAuditInfo>>() {
                    @Override
                    public Observable<TNPUserNewAuditInfo> call(Pair<MetaBean, TNPUserNewAuditInfo> metaBeanTNPUserAuditInfoPair) {
                        // Converts the meta/result pair into the Observable<TNPUserNewAuditInfo>
                        // returned to the caller; any use of the MetaBean happens inside
                        // TrendsModelUtil.
                        return TrendsModelUtil.toObservable(metaBeanTNPUserAuditInfoPair);
                    }
                });
    }

    /**
     * Same request as newQueryUserAuditInfo except for the url_newQueryUserAuditStatus path and
     * the TNPUserNewAuditStatus result type.
     */
    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        TNPGetAuditInfoInput input = new TNPGetAuditInfoInput();
        input.setMobile(mobile);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain, url_newQueryUserAuditStatus, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserNewAuditStatus>>() {
                    @Override
                    public Pair<MetaBean, TNPUserNewAuditStatus> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        TNPUserNewAuditStatus result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPUserNewAuditStatus>() {
                        }.getType());
                        return new Pair<MetaBean, TNPUserNewAuditStatus>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, TNPUserNewAuditStatus>, Observable<TNPUserNewAuditStatus>>() {
                    @Override
                    public Observable<TNPUserNewAuditStatus> call(Pair<MetaBean, TNPUserNewAuditStatus> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    // Picks the e-card host matching the configured environment prefix
    private String getCardDomain() {
        String domain;
        String toondomain = ToonMetaData.TOON_DOMAIN;
        // TOON_DOMAIN must be non-null because equals is called on it. For example, "t100." yields
        // the t100ecard host, "p100." yields the t200ecard host, and any other value falls back to
        // the plain ecard host.
        if (toondomain.equals("t100.")) {
            domain = "https://t100ecard.service.example";
        } else if (toondomain.equals("p100.")) {
            domain = "https://t200ecard.service.example";
        } else {
            domain = "https://ecard.service.example";
        }
        return domain;
    }

    /**
     * Issues a GET with an empty domain argument and an absolute URL, so the host comes solely
     * from getCardDomain. For example, with TOON_DOMAIN "t100." the request goes to the t100ecard
     * host followed by url_queryEcardStatus.
     */
    public Observable<AuthenticationCardBean> queryEcardStatus(String toonCode) {
        TNPQueryEcardStatusInput input = new TNPQueryEcardStatusInput();
        // The single-argument URLEncoder.encode uses the platform default charset and
        // form-encoding rules. A space in the code becomes + and a slash becomes %2F before the
        // value is set on the input bean.
        String encodeStr = URLEncoder.encode(toonCode);
        input.setToonCode(encodeStr);
        // Response handling matches the POST methods: the payload text is parsed into
        // AuthenticationCardBean and paired with its MetaBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequestWithHeader("", getCardDomain() + url_queryEcardStatus, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, AuthenticationCardBean>>() {
                    @Override
                    public Pair<MetaBean, AuthenticationCardBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        AuthenticationCardBean result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<AuthenticationCardBean>() {
                        }.getType());
                        return new Pair<MetaBean, AuthenticationCardBean>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, AuthenticationCardBean>, Observable<AuthenticationCardBean>>() {
                    @Override
                    public Observable<AuthenticationCardBean> call(Pair<MetaBean, AuthenticationCardBean> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Takes a caller-built CheckBankInfoInput instead of assembling one. checkBankInfoForToonCard
     * sends the same input and parses the same output type but targets url_toonCard_checkBankInfo.
     */
    public Observable<CheckBankInfoOutput> checkBankInfo(CheckBankInfoInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain, url_checkBankInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckBankInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckBankInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        CheckBankInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CheckBankInfoOutput>() {
                        }.getType());
                        return new Pair<MetaBean, CheckBankInfoOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CheckBankInfoOutput>, Observable<CheckBankInfoOutput>>() {
                    @Override
                    public Observable<CheckBankInfoOutput> call(Pair<MetaBean, CheckBankInfoOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Identical to checkBankInfo apart from the path, so any change to the bank-check parsing has
     * to be made in both methods.
     */
    public Observable<CheckBankInfoOutput> checkBankInfoForToonCard(CheckBankInfoInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain, url_toonCard_checkBankInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckBankInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckBankInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        CheckBankInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CheckBankInfoOutput>() {
                        }.getType());
                        return new Pair<MetaBean, CheckBankInfoOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CheckBankInfoOutput>, Observable<CheckBankInfoOutput>>() {
                    @Override
                    public Observable<CheckBankInfoOutput> call(Pair<MetaBean, CheckBankInfoOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Parses the SMS-send response as SubmitBankCertInfoOutput, the same type submitBankCertInfo
     * returns, so callers can handle both results with one type.
     */
    public Observable<SubmitBankCertInfoOutput> sendSmsCodeToBankMobile(SendSmsCodeToBankMobileInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain, url_sendSmsCodeToBankMobile, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SubmitBankCertInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, SubmitBankCertInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        SubmitBankCertInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<SubmitBankCertInfoOutput>() {
                        }.getType());
                        return new Pair<MetaBean, SubmitBankCertInfoOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, SubmitBankCertInfoOutput>, Observable<SubmitBankCertInfoOutput>>() {
                    @Override
                    public Observable<SubmitBankCertInfoOutput> call(Pair<MetaBean, SubmitBankCertInfoOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Posts the caller's SubmitBankCertInfoInput to url_submitBankCertInfo. Exceptions thrown by
     * Gson while parsing, such as on text that does not fit the type, reach the subscriber as
     * onError through map.
     */
    public Observable<SubmitBankCertInfoOutput> submitBankCertInfo(SubmitBankCertInfoInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(new_domain, url_submitBankCertInfo, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, SubmitBankCertInfoOutput>>() {
                    @Override
                    public Pair<MetaBean, SubmitBankCertInfoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // For a non-generic class the anonymous TypeToken gives the same Type as
                        // SubmitBankCertInfoOutput.class; the pattern only changes behaviour for
                        // generic results such as a List.
                        SubmitBankCertInfoOutput result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<SubmitBankCertInfoOutput>() {
                        }.getType());
                        return new Pair<MetaBean, SubmitBankCertInfoOutput>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, SubmitBankCertInfoOutput>, Observable<SubmitBankCertInfoOutput>>() {
                    @Override
                    public Observable<SubmitBankCertInfoOutput> call(Pair<MetaBean, SubmitBankCertInfoOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }
}
