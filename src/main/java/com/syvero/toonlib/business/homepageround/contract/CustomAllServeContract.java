package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;

import rx.Observable;

/**
 * Data of the app-management screen: every service, the user's own menu and app clicks.
 */
public interface CustomAllServeContract {
    interface Model {
        Observable<MoreServiceResponse> getMoreServiceData(int type);

        Observable<String> postSelfMenu(String ids);

        Observable<String> postClickApp(String id);
    }
}
