/*
 * Holds the rows of the about list and turns a tap on a row into an action chosen by the row's id.
 * Subclasses supply the rows and open the two agreement pages. The view given at construction
 * provides the context for the row that opens a card page.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;

import com.syvero.toon.BuildConfig;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.FrameCardActivity;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The about list: its rows (getListData) and what a tap on a row opens, by the row's id.
 */
public abstract class AboutToonPresenter {
    protected IBaseView mView;
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();

    public AboutToonPresenter(IBaseView view) {
        mView = view;
    }

    public abstract List<TNPUserCommonSettingItem> getListData();

    public abstract void openUserProtocolToon();

    public abstract void openServiceUserProtocolToon();

    public void onItemClick(TNPUserCommonSettingItem item) {
        // Id 2 and id 4 open the two agreement pages, and id -1 opens a card page titled with the
        // row's name; any other id does nothing.
        if (item.getId() == 2) {
            openUserProtocolToon();
        } else if (item.getId() == 4) {
            openServiceUserProtocolToon();
        } else if (item.getId() == -1) {
            // The view's context must be an Activity or the cast throws; the card text is the app
            // name, then " V", then the build's version name.
            Activity activity = (Activity) mView.getContext();
            FrameCardActivity.start(activity, item.getName(),
                    activity.getString(R.string.app_name) + " V" + BuildConfig.VERSION_NAME, null);
        }
    }
}
