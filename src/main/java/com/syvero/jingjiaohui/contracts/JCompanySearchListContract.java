/*
 * Defines view, model and presenter for searching companies. The model returns an untyped RxJava
 * Observable for an organization id, industry type and name. The view then gets either a list of
 * nodes or a no-data signal.
 */
package com.syvero.jingjiaohui.contracts;

import com.syvero.jingjiaohui.bean.Node;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface JCompanySearchListContract {
    interface View extends IBaseExtraView{
        void onLoadDataSuccess(List<Node> data);
        void onNoData();
    }

    interface Model {
        Observable searchCompany(String organizationId, String industryType,
                                 String organizationName);
    }

    interface Presenter extends IBasePresenter<JCompanySearchListContract.View> {
        void onSearch(List<Node> data, String keyWord);
    }
}
