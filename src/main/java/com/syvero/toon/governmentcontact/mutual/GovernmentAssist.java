package com.syvero.toon.governmentcontact.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.governmentcontact.view.GovernmentAddUnitActivity;
import com.syvero.toon.governmentcontact.view.GovernmentGuestbookActivity;
import com.syvero.toon.governmentcontact.view.GovernmentSearchActivity;
import com.syvero.toon.governmentcontact.view.GovernmentUnitActivity;

/**
 * Opens the government contacts' screens besides the unit tree.
 */
public class GovernmentAssist {

    /**
     * The user's common units.
     */
    public void openGovernmentContactView(Activity activity) {
        activity.startActivity(new Intent(activity, GovernmentUnitActivity.class));
    }

    /**
     * The units the user can add to his common units; the screen answers the request code with
     * the extra "unit_status".
     */
    public void openAddOtherGovernmentUnit(Activity activity, String addMode, String unitStatus, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GovernmentAddUnitActivity.class), requestCode);
    }

    public void openGovernmentGuestbook(Activity activity, String unitId) {
        activity.startActivity(new Intent(activity, GovernmentGuestbookActivity.class)
                .putExtra(GovernmentGuestbookActivity.EXTRA_UNIT_ID, unitId));
    }

    public void openGovernmentSearch(Activity activity) {
        activity.startActivity(new Intent(activity, GovernmentSearchActivity.class));
    }
}
