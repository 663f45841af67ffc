package com.syvero.addressBook.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
        mAdapter = new ArrayAdapter<Pair<String, String>>(this, R.layout.item_address_book) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.item_address_book, null);
                Pair<String, String> contact = getItem(position);
                AddressBookDetailActivity.bind(row, contact);
                row.findViewById(R.id.address_book_invite).setOnClickListener(v -> mPresenter.invite(contact.second));
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, item, position, id) -> startActivity(new Intent(this, AddressBookDetailActivity.class)
                .putExtra(AddressBookDetailActivity.EXTRA_NAME, mAdapter.getItem(position).first)
                .putExtra(AddressBookDetailActivity.EXTRA_PHONE, mAdapter.getItem(position).second)));
        return list;
    }

    @Override
    public void initDataForActivity() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            mAdapter.addAll(mPresenter.loadContacts());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mAdapter.addAll(mPresenter.loadContacts());
        }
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
