/*
 * Declares the MVP pair for the organization and exhibitor list screen. The presenter loads
 * organizations and exhibitors remotely, by category through a local path, or by an exhibitor user
 * search. It hands each result to one of three view callbacks, each of which takes a whole list.
 */
package com.syvero.jingjiaohui.contracts;

import com.syvero.jingjiaohui.bean.JGetExhibitorsListInput;
import com.syvero.jingjiaohui.bean.JGetOrgIndustryListOutput;
import com.syvero.jingjiaohui.bean.JGetOrgListOutput;
import com.syvero.jingjiaohui.bean.JGetSearchOrgExhibitorsUserInput;
import com.syvero.jingjiaohui.bean.Node;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public interface JCompanyListContract {
    interface View extends IBaseExtraView {
        void initOrgList(List<JGetOrgListOutput> list);
        void  initIndustryList( List<JGetOrgIndustryListOutput> list);
        void  initExhibitorsList(List<Node> list);
    }

    interface Presenter extends IBasePresenter {
        void getOrgList();
        void getOrgExhibitorsList(JGetExhibitorsListInput input);
        /**
         * Returns a concrete ArrayList of Node, the same element type the view receives in
         * initExhibitorsList.
         */
        ArrayList<Node> getCachedData();
        void getOrgExhibitorsListLocal( String category);
        void seachOrgExhibitorsUser(JGetSearchOrgExhibitorsUserInput input);
    }
}
