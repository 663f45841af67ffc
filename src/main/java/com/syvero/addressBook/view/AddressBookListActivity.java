/*
 * Lists the phone's contacts once the user grants READ_CONTACTS. The adapter built in
 * onCreateContentView is filled by onPermissionGranted through the presenter's loadContacts. A tap
 * on a row opens AddressBookDetailActivity with that contact's name and phone as extras, and each
 * row's invite button asks the presenter to send an SMS.
 */
package com.syvero.addressBook.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.addressBook.presenter.AddressBookListPresenter;
import com.syvero.addressBook.presenter.BJAddressBookListNewPresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * The phone's contacts (once the user lets the app read them): a tap opens one, 邀请 invites one.
 */
public class AddressBookListActivity extends BaseTitleActivity implements IBaseView<AddressBookListPresenter> {
    private AddressBookListPresenter mPresenter;
    private ArrayAdapter<Pair<String, String>> mAdapter;

    @Override
    public void initDataFromFront() {
        mPresenter = new BJAddressBookListNewPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.contact_phone_book)).build();
    }

    @Override
    public View onCreateContentView() {
        // The adapter holds name and phone pairs; getView draws them itself, so it does not rely
        // on ArrayAdapter's default text view.
        mAdapter = new ArrayAdapter<Pair<String, String>>(this, R.layout.item_address_book) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; it is then filled again for the new position.
                View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.item_address_book, null);
                Pair<String, String> contact = getItem(position);
                AddressBookDetailActivity.bind(row, contact);
                // The listener is set again on every bind, so a recycled row invites its current
                // contact, not the one it showed before.
                row.findViewById(R.id.address_book_invite).setOnClickListener(v -> mPresenter.invite(contact.second));
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        // The name and phone of the tapped item go as extras to the detail screen, which reads
        // them back under the same keys.
        list.setOnItemClickListener((parent, item, position, id) -> startActivity(new Intent(this, AddressBookDetailActivity.class)
                .putExtra(AddressBookDetailActivity.EXTRA_NAME, mAdapter.getItem(position).first)
                .putExtra(AddressBookDetailActivity.EXTRA_PHONE, mAdapter.getItem(position).second)));
        return list;
    }

    @Override
    public void initDataForActivity() {
        // Contacts are loaded only after the grant, in onPermissionGranted.
        requestPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Uses mAdapter, so onCreateContentView must have run before the grant arrives. This is
        // the only place that fills the list, so without the grant the list stays empty.
        mAdapter.addAll(mPresenter.loadContacts());
    }

    @Override
    public void setPresenter(AddressBookListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
