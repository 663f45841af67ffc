package com.syvero.addressBook.presenter;

import android.content.Intent;
import android.net.Uri;

import com.syvero.toon.common.base.IBaseView;

/**
 * A contact of the phone, invited by SMS with the edition's text.
 */
public abstract class AddressBookDetailPresenter {
    protected final IBaseView mView;

    public AddressBookDetailPresenter(IBaseView view) {
        mView = view;
    }

    public void invite(String phone) {
        mView.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)).putExtra("sms_body", getMessage()));
    }

    protected abstract String getMessage();
}
