/*
 * Extends the address book list presenter with a getSMS override that returns the same fixed
 * invitation text and download address.
 */
package com.syvero.addressBook.presenter;

import com.syvero.toon.common.base.IBaseView;

public class BJAddressBookListPresenter extends AddressBookListPresenter {

    public BJAddressBookListPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected String getSMS() {
        return "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平" +
                "台诚邀您进行下载～下载地址:http://download.example/app/";
    }
}
