/*
 * Reads the phone's contacts through the contacts provider and opens an SMS app to invite a
 * number. Subclasses supply the message text through getSMS.
 */
package com.syvero.addressBook.presenter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.util.Pair;

import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, and inviting one by SMS with the edition's text.
 */
public abstract class AddressBookListPresenter {
    protected final IBaseView mView;

    public AddressBookListPresenter(IBaseView view) {
        mView = view;
    }

    /**
     * Each phone number of the phone's contacts with its contact's name, by name.
     */
    public List<Pair<String, String>> loadContacts() {
        List<Pair<String, String>> contacts = new ArrayList<>();
        // The query asks for only the name and the number, sorted by display name.
        Cursor cursor = mView.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // query may return null; the method then returns an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is the name and column 1 is the number, matching the projection order.
                // A contact with two numbers yields two pairs.
                contacts.add(new Pair<>(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return contacts;
    }

    public void invite(String phone) {
        // smsto: with the number opens the SMS app addressed to it, and sms_body fills in the
        // invitation text.
        mView.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)).putExtra("sms_body", getSMS()));
    }

    protected abstract String getSMS();
}
