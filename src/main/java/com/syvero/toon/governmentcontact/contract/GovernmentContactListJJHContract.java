/*
 * Defines a second MVP pair for the government unit list screen, with the same View and nearly the
 * same Presenter as GovernmentContactListContract. The differences are that loading goes through
 * loadUnitListJJH and there is no operation for deleting a unit.
 */
package com.syvero.toon.governmentcontact.contract;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 *政务机构列表页 mvp
 */
public interface GovernmentContactListJJHContract {
    /**
     * Code that moves between the two contracts must drop deleteGovernmentUnit and rename the load
     * call. The other methods keep the same signatures.
     */
    interface Presenter extends IBasePresenter{

        /**
         * 加载机构列表内容
         * @param unitName
         */
        void loadUnitListJJH(String unitName);

        /**
         * 设置机构列表数据
         * @param node
         */
        void setUnitListData(GovernmentNode node);

        /**
         * 点击某一项
         * @param feed
         */
        void openUserInfo(TNPFeed feed);

        /**
         * 打开搜索页面
         */
        void openGovernmentSearchView();

        /**
         * 打开添加单项界面
         */
        void openAddGovernmentUnitView(String orgName);

        /**
         * Activity回传处理
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onGovernmentResult(int requestCode, int resultCode, Intent data);

        /**
         * 打开电话页面
         */
        void openCallPhone(String fromDomain,String contactTitle, String orgName);

        /**
         * 打开留言页面
         */
        void openGuestbook(String orgName);

        /**
         * 申请权限回调
         * @param requestCode
         * @param perms
         * @param grantResults
         */
        void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults);
    }

    /**
     * This View has the same single callback as the other contract's View, so list rendering code
     * can target either one.
     */
    interface View extends IBaseView<Presenter>{

        /**
         * 设置列表展示效果
         * @param list
         */
        void showDataView(List<GovernmentNode> list);
    }
}
