/*
 * Lets other features open the government contacts list, or open the add-unit screen for a result
 * under their own request code.
 */
package com.syvero.toon.governmentcontact.provider;

import android.app.Activity;

/**
 * Opens the government contacts' screens.
 */
public interface IGovernmentProvider {
    void openGovernmentContactList(Activity activity);

    void openAddOtherGovernmentUnit(Activity activity, String addMode, String unitStatus, int requestCode);
}
