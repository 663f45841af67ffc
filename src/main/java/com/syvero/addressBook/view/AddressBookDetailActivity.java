/*
 * Shows one contact, whose name and phone arrive as intent extras, with an invite button that
 * hands the phone to the presenter. It also provides bind, which the list screen uses to fill its
 * rows, so both screens share the item_address_book layout.
 */
package com.syvero.addressBook.view;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.addressBook.presenter.AddressBookDetailPresenter;
import com.syvero.addressBook.presenter.BJAddressBookDetailPresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;

/**
 * A contact of the phone, EXTRA_NAME with EXTRA_PHONE, whom 邀请 invites.
 */
public class AddressBookDetailActivity extends BaseTitleActivity implements IBaseView<AddressBookDetailPresenter> {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHONE = "phone";
    private AddressBookDetailPresenter mPresenter;

    /**
     * Writes first as the name and second as the phone into a view inflated from
     * item_address_book.
     */
    static void bind(View view, Pair<String, String> contact) {
        ((TextView) view.findViewById(R.id.address_book_name)).setText(contact.first);
        ((TextView) view.findViewById(R.id.address_book_phone)).setText(contact.second);
    }

    @Override
    public void initDataFromFront() {
        // The presenter is a BJAddressBookDetailPresenter, and setPresenter can replace it later.
        mPresenter = new BJAddressBookDetailPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The header title is the contact's name from EXTRA_NAME.
        return headerWithBack(container, getIntent().getStringExtra(EXTRA_NAME)).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.item_address_book, null);
        // The phone is read once here, and the click listener below uses that value.
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        bind(view, new Pair<>(getIntent().getStringExtra(EXTRA_NAME), phone));
        // The invite button is part of the same layout that bind fills.
        view.findViewById(R.id.address_book_invite).setOnClickListener(v -> mPresenter.invite(phone));
        return view;
    }

    @Override
    public void setPresenter(AddressBookDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
