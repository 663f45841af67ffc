/*
 * Keeps the search screen's view until destroy. At destroy it clears the view and lets the base
 * class cancel requests and drop the model.
 */
package com.syvero.jingjiaohui.presenter;

import com.syvero.jingjiaohui.contracts.JCompanySearchContract;

public class JCompanySearchPresenter extends JBasePresenter implements JCompanySearchContract.Presenter{

    private JCompanySearchContract.View mView;

    public JCompanySearchPresenter(JCompanySearchContract.View view) {

        this.mView = view;

    }

    @Override
    public void search(String keyword) {

    }


    @Override
    public void onDestroyPresenter() {

        mView = null;
        super.onDestroyPresenter();
    }
}
