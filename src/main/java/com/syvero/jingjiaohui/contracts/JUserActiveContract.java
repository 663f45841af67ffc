/*
 * Contract for user registration and activation. The presenter pulls its request beans from the
 * view through the two getters and reports a successful activation through onActiveSuccess.
 * JModel.userRegister and JModel.userActive take the same input types.
 */
package com.syvero.jingjiaohui.contracts;

import com.syvero.jingjiaohui.bean.JUserActiveInput;
import com.syvero.jingjiaohui.bean.JUserRegisterInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface JUserActiveContract {
    interface View extends IBaseExtraView {
        JUserActiveInput getUserActiveInput();
        JUserRegisterInput getUserRegisterInput();
        void onActiveSuccess();
    }

    interface Presenter extends IBasePresenter {
        void getIndustryList();
        void selectIndustry();
        void userRegister();
        void userActive();
    }
}
