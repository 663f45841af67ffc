/*
 * Declares one upload of photo data for a toon number, answered as an Observable.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;

import rx.Observable;

public interface SettingRealNamePhotoContract {
    interface Model {
        Observable<RealNamePhotoBean> uploadPhoto(String photoData, String toonNo);
    }
}
