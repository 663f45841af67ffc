/*
 * Presenter for an about screen that supplies its own three-row list and protocol actions. One
 * protocol opens a fixed web address in an in-app web view, the other starts
 * BJUserProtocolActivity. getListData rebuilds the inherited items list on every call.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.login.view.BJUserProtocolActivity;

import java.util.List;

public class BJAboutToonPresenter extends AboutToonPresenter {

    public BJAboutToonPresenter(IBaseView mIview) {
        super(mIview);
    }

    @Override
    public void openUserProtocolToon() {
        // Opened through the in-app web view via openH5, not through a local activity.
        String link = "http://portal.example/agreement/index.html";
        openH5(link);

    }

    @Override
    public void openServiceUserProtocolToon() {
        Intent intent = new Intent(mView.getContext(), BJUserProtocolActivity.class);
        mView.getContext().startActivity(intent);
    }

    private void openH5(String link) {
        // Casts the view's context, so that context must be an Activity.
        AppDisplayHelper.openWebView((Activity) mView.getContext(), link);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first stops repeated calls from appending duplicate rows.
        items.clear();
        TNPUserCommonSettingItem item1 = new TNPUserCommonSettingItem();
        item1.setId(2);
        item1.setName(mView.getContext().getString(R.string.user_agreement));
        item1.setShow(true);
        items.add(item1);

        // 第一组的新功能介绍
        TNPUserCommonSettingItem item2 = new TNPUserCommonSettingItem();
        // The row with id -1 is built without a setShow call, as is the id 4 row below; only the
        // id 2 row sets show to true.
        item2.setId(-1);
        item2.setName(mView.getContext().getString(R.string.version_introduce));
        items.add(item2);

        TNPUserCommonSettingItem item222 = new TNPUserCommonSettingItem();
        item222.setId(4);
        // The title is a hard-coded string, unlike the resource-based names of the other rows.
        item222.setName("京交会服务协议");
        items.add(item222);
        return items;
    }
}
