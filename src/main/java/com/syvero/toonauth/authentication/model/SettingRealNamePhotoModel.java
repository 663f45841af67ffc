/*
 * Uploads a personalised photo for a user and returns the server's parsed reply as an RxJava 1
 * Observable. It serves as the Model for both the photo-setting and photo-success contracts. The
 * photo data and user number go into a RealNamePhotoInput posted as JSON via ToonServiceRxWrapper.
 * map re-parses the untyped body with Gson into RealNamePhotoBean while keeping the MetaBean, and
 * flatMap passes the pair to TrendsModelUtil.toObservable.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;
import com.syvero.toonauth.authentication.bean.RealNamePhotoInput;
import com.syvero.toonauth.authentication.config.IPGroupMgr;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoContract;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoSuccessContract;

import rx.Observable;
import rx.functions.Func1;

public class SettingRealNamePhotoModel implements SettingRealNamePhotoContract.Model, SettingRealNamePhotoSuccessContract.Model {
    /**
     * Same host constant the other models here use, so all of them reach one server.
     */
    private static final String new_domain = IPGroupMgr.BEIJING_NEW_DOMAIN;
    private static final String url_upload_photo = "/autoAudit/setPersonalizedPhoto";

    public SettingRealNamePhotoModel() {
    }

    @Override
    public Observable<RealNamePhotoBean> uploadPhoto(String photoData, String toonNo) {
        RealNamePhotoInput realNamePhotoInput = new RealNamePhotoInput();
        // photoData is set exactly as given; nothing here encodes, resizes or checks it, so the
        // caller must supply it in the form the server accepts.
        realNamePhotoInput.setPhoto(photoData);
        realNamePhotoInput.setToonNo(toonNo);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(new_domain, url_upload_photo, realNamePhotoInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RealNamePhotoBean>>() {
                    @Override
                    public Pair<MetaBean, RealNamePhotoBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {

                        // The body's toString output is parsed again as RealNamePhotoBean; a null
                        // body throws inside map and reaches the subscriber as onError.
                        RealNamePhotoBean realNamePhotoBean = new Gson().fromJson(
                                metaBeanObjectPair.second.toString(), new TypeToken<RealNamePhotoBean>() {
                                }.getType());

                        return new Pair<>(metaBeanObjectPair.first, realNamePhotoBean);
                    }
                }).flatMap(new Func1<Pair<MetaBean, RealNamePhotoBean>, Observable<RealNamePhotoBean>>() {
                    @Override
                    public Observable<RealNamePhotoBean>
                    call(Pair<MetaBean, RealNamePhotoBean> metaBeanTNPUserAuditInfoPair) {

                        // Hands the MetaBean and bean pair to TrendsModelUtil, and its observable
                        // becomes the result of uploadPhoto.
                        return TrendsModelUtil.toObservable(metaBeanTNPUserAuditInfoPair);
                    }
                });
    }
}
