/*
 * Holds one lazily created JModel that wraps each backend call of this module in an RxJava
 * Observable. Every request method follows the same three steps. First it sends a GET or POST JSON
 * request through ToonServiceRxWrapper to a JConfig domain and path. Then a map parses the payload
 * with JsonConversionUtil, or keeps it as text, and pairs it with the reply's MetaBean. Last, a
 * flatMap through toObservable emits the payload on meta code 0 and an RxError otherwise. Only
 * getAppIndustryTypeList and getQRCodeData set schedulers; the rest run wherever the subscriber
 * chooses.
 */
package com.syvero.jingjiaohui.model;

import android.support.v4.util.Pair;

import com.syvero.jingjiaohui.bean.JGetCompanyIndustryListOutput;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListInput;
import com.syvero.jingjiaohui.bean.JGetExhibitorsListOutput;
import com.syvero.jingjiaohui.bean.JGetOrgIndustryListInput;
import com.syvero.jingjiaohui.bean.JGetOrgListOutput;
import com.syvero.jingjiaohui.bean.JGetSearchOrgExhibitorsUserInput;
import com.syvero.jingjiaohui.bean.JGetSearchOrgExhibitorsUserOutput;
import com.syvero.jingjiaohui.bean.JGetTicketQrCodeInput;
import com.syvero.jingjiaohui.bean.JGetTicketQrCodeOutput;
import com.syvero.jingjiaohui.bean.JUserActiveInput;
import com.syvero.jingjiaohui.bean.JUserGetIndustryTypeOutput;
import com.syvero.jingjiaohui.bean.JUserQueryUserStateInput;
import com.syvero.jingjiaohui.bean.JUserQueryUserStateOutput;
import com.syvero.jingjiaohui.bean.JUserRegisterInput;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JModel  {
    /**
     * Marked volatile so a thread reading it outside the lock in getInstance sees a fully built
     * instance, which double-checked locking depends on.
     */
    private static volatile JModel mInstance = null;

    /**
     * Building a second instance after the singleton exists, for example by reflection, throws
     * IllegalStateException.
     */
    private JModel(){
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static JModel getInstance()  {
        // Reads the volatile field once into a local, so once the instance exists each call costs
        // a single volatile read.
        JModel inst = mInstance;
        if (inst == null) {
            synchronized (JModel.class) {
                // Checks again under the lock because another thread may have created the instance
                // between the first check and entering the monitor; without this, two instances
                // could be built.
                inst = mInstance;
                if (inst == null) {
                    inst = new JModel();
                    mInstance = inst;
                }
            }
        }
        // Returns the local copy instead of reading the volatile field a second time.
        return inst;
    }


    /**
     * Turns a parsed reply into a one-item or error Observable. A null pair or null MetaBean gives
     * RxError.create(-1, -1). Meta code 0 emits pair.second unchanged. Any other code, for example
     * 500, gives RxError.create(1, 500, meta message), so subscribers see server rejections in
     * onError.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair){
        if(pair == null || pair.first == null){
            return Observable.error(RxError.create(-1, -1));
        }else {
            return pair.first.getCode() == 0 ? Observable.just(pair.second)
                    : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }

    /**
     * 请求机构列表
     * @return
     */
    public Observable<List<JGetOrgListOutput>> getOrgList(){
        // GET without parameters; the payload's toString() is read as a JSON array of
        // JGetOrgListOutput, and a null payload throws NullPointerException in map, which RxJava
        // passes on as onError.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_GET_ORG_LIST, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<JGetOrgListOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<JGetOrgListOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<JGetOrgListOutput> outputList = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(),
                                JGetOrgListOutput.class);
                        // The MetaBean is carried along unchanged so that toObservable can judge
                        // the server code after parsing.
                        return new Pair<MetaBean, List<JGetOrgListOutput>>(metaBeanObjectPair.first, outputList);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<JGetOrgListOutput>>, Observable<List<JGetOrgListOutput>>>() {
                    @Override
                    public Observable<List<JGetOrgListOutput>> call(Pair<MetaBean, List<JGetOrgListOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    /**
     * 获取行业列表
     * @param input
     * @return
     */
    public Observable<List<JGetCompanyIndustryListOutput>> getOrgIndustryList(JGetOrgIndustryListInput input){
        // Same pipeline as getOrgList, except the input bean is sent as request parameters and the
        // items are parsed as JGetCompanyIndustryListOutput.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_GET_ORG_INDUSTRY_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<JGetCompanyIndustryListOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<JGetCompanyIndustryListOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<JGetCompanyIndustryListOutput> outputList = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(),
                                JGetCompanyIndustryListOutput.class);
                        return new Pair<MetaBean, List<JGetCompanyIndustryListOutput>>(metaBeanObjectPair.first, outputList);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<JGetCompanyIndustryListOutput>>, Observable<List<JGetCompanyIndustryListOutput>>>() {
                    @Override
                    public Observable<List<JGetCompanyIndustryListOutput>> call(Pair<MetaBean, List<JGetCompanyIndustryListOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    /**
     * 获取参展商列表
     * @param input
     * @return
     */
    public Observable<JGetExhibitorsListOutput> getOrgExhibitorsList(JGetExhibitorsListInput input){
        // Parses the payload as one JGetExhibitorsListOutput object rather than a list.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_GET_ORG_EXHIBITORS_LIST, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, JGetExhibitorsListOutput>>() {
                    @Override
                    public Pair<MetaBean, JGetExhibitorsListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        JGetExhibitorsListOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                JGetExhibitorsListOutput.class);
                        return new Pair<MetaBean, JGetExhibitorsListOutput>(metaBeanObjectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, JGetExhibitorsListOutput>, Observable<JGetExhibitorsListOutput>>() {
                    @Override
                    public Observable<JGetExhibitorsListOutput> call(Pair<MetaBean, JGetExhibitorsListOutput> metaBeanJGetExhibitorsListOutputPair) {
                        return toObservable(metaBeanJGetExhibitorsListOutputPair);
                    }
                });
    }

    /**
     * 参展商搜索
     * @param input
     * @return
     */
    public Observable<JGetSearchOrgExhibitorsUserOutput> seachOrgExhibitorsUser(JGetSearchOrgExhibitorsUserInput input){
        // Sends the search input to the exhibitor user search path and parses one
        // JGetSearchOrgExhibitorsUserOutput object from the payload.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_GET_SEARCH_ORG_EXHIBITORS_USER, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, JGetSearchOrgExhibitorsUserOutput>>() {
                    @Override
                    public Pair<MetaBean, JGetSearchOrgExhibitorsUserOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        JGetSearchOrgExhibitorsUserOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                JGetSearchOrgExhibitorsUserOutput.class);
                        return new Pair<MetaBean, JGetSearchOrgExhibitorsUserOutput>(metaBeanObjectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, JGetSearchOrgExhibitorsUserOutput>, Observable<JGetSearchOrgExhibitorsUserOutput>>() {
                    @Override
                    public Observable<JGetSearchOrgExhibitorsUserOutput> call(Pair<MetaBean, JGetSearchOrgExhibitorsUserOutput> metaBeanJGetSearchOrgExhibitorsUserOutputPair) {
                        return toObservable(metaBeanJGetSearchOrgExhibitorsUserOutputPair);
                    }
                });
    }

    /**
     * Posts the input as a JSON body; the payload is not parsed but passed on as its toString()
     * text, so a successful registration emits that string.
     */
    public Observable<String> userRegister(JUserRegisterInput input){
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(JConfig.getDomain(), JConfig.URL_POST_APP_USER_REGISTER, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // A null payload makes toString() throw NullPointerException, which
                        // arrives as onError even when the meta code is 0.
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanStringPair) {
                        return toObservable(metaBeanStringPair);
                    }
                });
    }

    /**
     * Same POST-and-text pipeline as userRegister, sent to the activation path.
     */
    public Observable<String> userActive(JUserActiveInput input){
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(JConfig.getDomain(), JConfig.URL_POST_APP_USER_ACTIVE, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, metaBeanObjectPair.second.toString());
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanStringPair) {
                        return toObservable(metaBeanStringPair);
                    }
                });
    }

    /**
     * GET carrying the state query input as parameters; the payload becomes one
     * JUserQueryUserStateOutput.
     */
    public Observable<JUserQueryUserStateOutput> queryUserState(JUserQueryUserStateInput input) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_GET_APP_QUERY_USER_STATE, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, JUserQueryUserStateOutput>>() {
                    @Override
                    public Pair<MetaBean, JUserQueryUserStateOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        JUserQueryUserStateOutput output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                JUserQueryUserStateOutput.class);
                        return new Pair<MetaBean, JUserQueryUserStateOutput>(metaBeanObjectPair.first, output);
                    }
                }).flatMap(new Func1<Pair<MetaBean, JUserQueryUserStateOutput>, Observable<JUserQueryUserStateOutput>>() {
                    @Override
                    public Observable<JUserQueryUserStateOutput> call(Pair<MetaBean, JUserQueryUserStateOutput> metaBeanJUserQueryUserStateOutputPair) {
                        return toObservable(metaBeanJUserQueryUserStateOutputPair);
                    }
                });
    }

    public Observable<List<JUserGetIndustryTypeOutput>> getAppIndustryTypeList() {
        // GET with no parameters for the industry type list. Unlike most methods here it sets its
        // own threads: subscribeOn runs the request and parsing on the io scheduler, and observeOn
        // hands results to subscribers on the Android main thread.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_GET_APP_INDUSTRY_TYPE_LIST, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<JUserGetIndustryTypeOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<JUserGetIndustryTypeOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<JUserGetIndustryTypeOutput> outputList = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(),
                                JUserGetIndustryTypeOutput.class);
                        return new Pair<MetaBean, List<JUserGetIndustryTypeOutput>>(metaBeanObjectPair.first, outputList);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<JUserGetIndustryTypeOutput>>, Observable<List<JUserGetIndustryTypeOutput>>>() {
                    @Override
                    public Observable<List<JUserGetIndustryTypeOutput>> call(Pair<MetaBean, List<JUserGetIndustryTypeOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<JGetTicketQrCodeOutput> getQRCodeData(JGetTicketQrCodeInput input) {

        // subscribeOn and observeOn come right after the request, so the map and flatMap below
        // already run on the Android main thread, JSON parsing included, and the subscriber is
        // called there too.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(JConfig.getDomain(), JConfig.URL_GET_QR_CODE_DATA, input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, JGetTicketQrCodeOutput>>() {
                    @Override
                    public Pair<MetaBean, JGetTicketQrCodeOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        JGetTicketQrCodeOutput output = null;
                        // Here a null payload is checked and becomes a pair with a null output, so
                        // with meta code 0 the Observable emits null instead of failing in map.
                        if (metaBeanObjectPair.second != null) {
                            output = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),
                                    JGetTicketQrCodeOutput.class);
                            return new Pair<MetaBean, JGetTicketQrCodeOutput>(metaBeanObjectPair.first, output);
                        } else {
                            return new Pair<MetaBean, JGetTicketQrCodeOutput>(metaBeanObjectPair.first, null);
                        }

                    }
                }).flatMap(new Func1<Pair<MetaBean, JGetTicketQrCodeOutput>, Observable<JGetTicketQrCodeOutput>>() {
                    @Override
                    public Observable<JGetTicketQrCodeOutput> call(Pair<MetaBean, JGetTicketQrCodeOutput> metaBeanJGetTicketQrCodeOutputPair) {
                        return toObservable(metaBeanJGetTicketQrCodeOutputPair);
                    }
                });
    }

}
