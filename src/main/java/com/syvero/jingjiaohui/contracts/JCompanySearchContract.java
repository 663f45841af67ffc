/*
 * Pairs a search view with a presenter that takes one keyword; results come back to the view as a
 * whole list of search output items through initData.
 */
package com.syvero.jingjiaohui.contracts;

import com.syvero.jingjiaohui.bean.JGetSearchOrgExhibitorsUserOutputItem;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface JCompanySearchContract {
    interface View extends IBaseExtraView{
        void initData(List<JGetSearchOrgExhibitorsUserOutputItem> data);
    }
    interface Presenter extends IBasePresenter{
        void search(String keyWord);
    }
}
