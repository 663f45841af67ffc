/*
 * Sends and checks SMS codes, for a user number or for a card token, over five endpoints on one
 * host, each returned as an RxJava 1 Observable. Every method fills an input bean, posts it as
 * JSON through the shared ToonServiceRxWrapper instance, and ends by handing a MetaBean pair to
 * TrendsModelUtil.toObservable. The two send methods drop the response body and pass null as the
 * pair's second value. The three check methods re-parse the body with Gson into a typed output
 * first. The class holds only constant paths, so calls do not affect one another.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyInput;
import com.syvero.toonauth.authentication.bean.CardComiteIdentifyOutput;
import com.syvero.toonauth.authentication.bean.CardSendIdentifyInput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;
import com.syvero.toonauth.authentication.config.IPGroupMgr;

import rx.Observable;
import rx.functions.Func1;

/**
 * 发送及验证短信验证码
 */

public class SmsCodeModel {


    /**
     * Host used by all five paths below; user-number endpoints sit under /user/common and
     * card-token endpoints under /user/toonCard.
     */
    private static final String domain = IPGroupMgr.BEIJING_NEW_DOMAIN;
    private static final String url_sendSmsCode = "/user/common/sendSmsCode";
    private static final String url_validsmscode = "/user/common/validSmsCode";
    private static final String url_validSmsCodeAndCertNo = "/user/common/validSmsCodeAndCertNo";
    private static final String url_cardSendSmsCode = "/user/toonCard/sendSmsCodeToCardMobile";
    private static final String url_cardVerifySmsCode = "/user/toonCard/submitToonCardCertInfo";

    public SmsCodeModel() {

    }

    /**
     * Asks the server to send a code for this user number; only the MetaBean of the reply is kept.
     */
    public Observable<Object> sendSmsCode(String toonNumber) {
        SendSmsCodeInput sendSmsCodeInput = new SendSmsCodeInput();
        sendSmsCodeInput.setToonNo(toonNumber);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_sendSmsCode, sendSmsCodeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The body is replaced by null, so its content never reaches the caller,
                        // and no Gson parse can fail at this point.
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object>
                    call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {

                        // The caller receives whatever toObservable produces for a pair whose
                        // second value is null.
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }


    /**
     * Checks the code the user typed against the user number and emits the parsed ValidSmsOutput
     * via toObservable.
     */
    public Observable<ValidSmsOutput> validSmsCode(String smsCode, String toonNo) {
        ValidSmsCodeInput validSmsCodeInput = new ValidSmsCodeInput();
        validSmsCodeInput.setIdentifyCode(smsCode);
        validSmsCodeInput.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_validsmscode, validSmsCodeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ValidSmsOutput>>() {
                    @Override
                    public Pair<MetaBean, ValidSmsOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        // The body's string form must be JSON for ValidSmsOutput; a null body
                        // throws here and RxJava turns it into onError.
                        ValidSmsOutput validSmsOutput = new Gson().fromJson(
                                metaBeanObjectPair.second.toString(), new TypeToken<ValidSmsOutput>() {
                                }.getType());

                        return new Pair<>(metaBeanObjectPair.first, validSmsOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ValidSmsOutput>, Observable<ValidSmsOutput>>() {
                    @Override
                    public Observable<ValidSmsOutput> call(Pair<MetaBean, ValidSmsOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }


    /**
     * Like validSmsCode but also sends a certificate number in the same ValidSmsCodeInput bean,
     * posted to a different path, and parsed into the same output type.
     */
    public Observable<ValidSmsOutput> validSmsCodeAndCertNo(final String certificationNo, String smsCode, String toonNo) {
        ValidSmsCodeInput validSmsCodeInput = new ValidSmsCodeInput();
        // The certificate number goes on the shared input bean, so validSmsCode leaves this field
        // unset and this call fills it.
        validSmsCodeInput.setCertificationNo(certificationNo);
        validSmsCodeInput.setIdentifyCode(smsCode);
        validSmsCodeInput.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_validSmsCodeAndCertNo, validSmsCodeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ValidSmsOutput>>() {
                    @Override
                    public Pair<MetaBean, ValidSmsOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Same parse as validSmsCode, so both check calls give callers the same
                        // ValidSmsOutput shape.
                        ValidSmsOutput validSmsOutput = new Gson().fromJson(
                                metaBeanObjectPair.second.toString(), new TypeToken<ValidSmsOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, validSmsOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ValidSmsOutput>, Observable<ValidSmsOutput>>() {
                    @Override
                    public Observable<ValidSmsOutput> call(Pair<MetaBean, ValidSmsOutput> metaBeanAuthenticationInfoPair) {

                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Card variant of sendSmsCode: the request names a card token instead of a user number, and
     * the body is again discarded.
     */
    public Observable<Object> cardSendSmsCode(String cardToken) {
        CardSendIdentifyInput cardSendIdentifyInput = new CardSendIdentifyInput();
        cardSendIdentifyInput.setCardToken(cardToken);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_cardSendSmsCode, cardSendIdentifyInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // As in sendSmsCode, only the MetaBean survives; the second value is null.
                        return new Pair<>(metaBeanObjectPair.first, null);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object>
                    call(Pair<MetaBean, Object> metaBeanAuthenticationInfoPair) {

                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Submits the typed code together with the card token and emits the parsed
     * CardComiteIdentifyOutput; the two setters are independent, so their order does not matter.
     */
    public Observable<CardComiteIdentifyOutput> verifySmsCode(String cardToken, String identifyCode) {
        CardComiteIdentifyInput input = new CardComiteIdentifyInput();
        input.setIdentifyCode(identifyCode);
        input.setCardToken(cardToken);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_cardVerifySmsCode, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CardComiteIdentifyOutput>>() {
                    @Override
                    public Pair<MetaBean, CardComiteIdentifyOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Requires a non-null body whose string form is JSON for
                        // CardComiteIdentifyOutput; a failed parse ends the stream with onError.
                        CardComiteIdentifyOutput cardComiteIdentifyOutput = new Gson().fromJson(
                                metaBeanObjectPair.second.toString(), new TypeToken<CardComiteIdentifyOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, cardComiteIdentifyOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CardComiteIdentifyOutput>, Observable<CardComiteIdentifyOutput>>() {
                    @Override
                    public Observable<CardComiteIdentifyOutput>
                    call(Pair<MetaBean, CardComiteIdentifyOutput> metaBeanValidSmsOutputPair) {

                        // The result of toObservable on this pair is the stream the caller
                        // subscribes to.
                        return TrendsModelUtil.toObservable(metaBeanValidSmsOutputPair);
                    }
                });
    }
}
