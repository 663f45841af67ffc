/*
 * Subclasses the address book detail presenter so that getMessage returns one fixed Chinese
 * invitation text ending with an app download address.
 */
package com.syvero.addressBook.presenter;

import com.syvero.toon.common.base.IBaseView;

public class BJAddressBookDetailPresenter extends AddressBookDetailPresenter {

    public BJAddressBookDetailPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected String getMessage() {
        return "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平" +
                "台诚邀您进行下载～下载地址:http://download.example/app/";
    }
}
