/*
 * Wraps three password endpoints on one host as RxJava 1 Observables: a lock-status lookup, a
 * password check and a password upload. Each method fills an input bean and posts it as JSON
 * through the shared ToonServiceRxWrapper instance. A map step re-parses the untyped response body
 * with Gson into a typed bean, keeping the MetaBean beside it. A flatMap step then hands that pair
 * to TrendsModelUtil.toObservable, whose observable is what the caller gets. The class holds no
 * fields other than constants, so one instance can serve any number of calls.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.PasswordIsLockInput;
import com.syvero.toonauth.authentication.bean.PasswordIsLockOutput;
import com.syvero.toonauth.authentication.bean.SavePasswordInput;
import com.syvero.toonauth.authentication.bean.ValidPasswordInput;
import com.syvero.toonauth.authentication.bean.ValidPasswordOutput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;
import com.syvero.toonauth.authentication.config.IPGroupMgr;
import com.syvero.toonauth.authentication.utils.SHA256Utils;

import rx.Observable;
import rx.functions.Func1;

public class RealAuthPwdModel {

    /**
     * Host shared by all three relative paths below, read once from IPGroupMgr and fixed for the
     * life of the class.
     */
    private static final String domain = IPGroupMgr.BEIJING_NEW_DOMAIN;
    private static final String url_passwordIsLocked = "/user/password/passwordIsLocked";
    private static final String url_validPassword = "/user/password/validPassword";
    private static final String url_savePassword = "/user/password/savePassword";

    /**
     * Sends only the user number; no password travels with this request.
     */
    public Observable<PasswordIsLockOutput> passwordIsLocked(String toonNumber) {
        PasswordIsLockInput input = new PasswordIsLockInput();
        input.setToonNo(toonNumber);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_passwordIsLocked, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PasswordIsLockOutput>>() {
                    @Override
                    public Pair<MetaBean, PasswordIsLockOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        // The body object is turned into a string and parsed again, so its
                        // toString must yield JSON that fits PasswordIsLockOutput; a null body
                        // throws here, and RxJava passes that on as onError.
                        PasswordIsLockOutput passwordIsLockOutput = new Gson().fromJson(
                                metaBeanObjectPair.second.toString(), new TypeToken<PasswordIsLockOutput>() {
                                }.getType());

                        // The MetaBean is carried on unchanged so the next step sees the server's
                        // status together with the parsed body.
                        return new Pair<>(metaBeanObjectPair.first, passwordIsLockOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, PasswordIsLockOutput>, Observable<PasswordIsLockOutput>>() {
                    @Override
                    public Observable<PasswordIsLockOutput>
                    call(Pair<MetaBean, PasswordIsLockOutput> metaBeanAuthenticationInfoPair) {

                        // The observable TrendsModelUtil builds from the pair is the only stream
                        // the caller sees.
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }


    //上传密码
    public Observable<Object> savePassword(String password, String toonNo, String pwdToken) {
        // The pwdToken is passed through untouched beside the number and the converted password.
        SavePasswordInput savePasswordInput = new SavePasswordInput();
        // The raw password goes through SHA256Utils.getSHA256Str and only that result is set on
        // the input, the same conversion validPassword uses, so a stored value and a later check
        // are built the same way.
        String pwd = SHA256Utils.getSHA256Str(password);
        savePasswordInput.setPassword(pwd);
        savePasswordInput.setToonNo(toonNo);
        savePasswordInput.setPwdToken(pwdToken);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_savePassword, savePasswordInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        // Parsed with the ValidSmsOutput type token but held as Object, so
                        // subscribers get an Object and must cast it to reach any fields.
                        Object object = new Gson().fromJson(
                                metaBeanObjectPair.second.toString(), new TypeToken<ValidSmsOutput>() {
                                }.getType());

                        return new Pair<>(metaBeanObjectPair.first, object);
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
     * Checks a password for a user number and emits whatever toObservable yields for the parsed
     * ValidPasswordOutput.
     */
    public Observable<ValidPasswordOutput> validPassword(String password, String toonNo) {
        ValidPasswordInput validPasswordInput = new ValidPasswordInput();
        // Same conversion as in savePassword; changing one without the other would make the values
        // sent by the two calls differ for the same input.
        String pwd = SHA256Utils.getSHA256Str(password);
        validPasswordInput.setPassword(pwd);
        validPasswordInput.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_validPassword, validPasswordInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ValidPasswordOutput>>() {
                    @Override
                    public Pair<MetaBean, ValidPasswordOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        // Requires a non-null body whose string form is JSON for
                        // ValidPasswordOutput; otherwise the error surfaces through onError.
                        ValidPasswordOutput validPasswordOutput = new Gson().fromJson(
                                metaBeanObjectPair.second.toString(), new TypeToken<ValidPasswordOutput>() {
                                }.getType());

                        return new Pair<>(metaBeanObjectPair.first, validPasswordOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, ValidPasswordOutput>, Observable<ValidPasswordOutput>>() {
                    @Override
                    public Observable<ValidPasswordOutput>
                    call(Pair<MetaBean, ValidPasswordOutput> metaBeanAuthenticationInfoPair) {

                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

}
