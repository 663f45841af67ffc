/*
 * Declares the view and presenter for the app-management screen. The presenter loads local data,
 * uploads the chosen menu list, and handles search and item taps. The view shows toasts, loading
 * state, network status and the grouped list of all apps.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.List;

public interface CustomManagerAppContract {
    interface View extends IBaseView<Presenter> {

        void showToast(String msg);

        void showLoadingDialogs(boolean show);

        void dismissLoadingDialogs();

        void showNativeApp();

        void ShownetStatus();

        //显示出所有应用
        void showAllServe(List<AppGroupsBean> allAppsInfo);
    }

    interface Presenter extends IBasePresenter {
        void loadLocalData();

        void uploadSelfMenu(List<FirstPageInfo> list);

        void JumpSearch();

        void ListViewItemClick(FirstPageInfo firstPageInfo);

        void onShow();
    }
}
