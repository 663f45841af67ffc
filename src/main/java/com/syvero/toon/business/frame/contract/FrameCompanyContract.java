/*
 * Declares how a card page's view and its presenter talk. The view offers show and hide methods
 * that take ready values. The presenter takes the page's setup through registerReceiver and
 * loadData with the visiting and the visited feed ids, and it answers every button.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * A card's page: the presenter loads the card and answers the page's buttons.
 */
public interface FrameCompanyContract {

    interface View extends IBaseView<Presenter> {
        void showPhone(String phone);

        void showMail(String mail);

        void showCompanyName(String name);

        void showCompanyICON(String url);

        void showAvatar(String url);

        void showSmallAvatar(String url);

        void showIntroduction(String introduction);

        void showCardNumber(String cardNumber);

        void showWaterMarkView(String waterMarkStr);

        void showHeadTitle(String title);

        void showBigIcon(String url);

        /**
         * registerAppOrLink is a raw List, so the implementations decide what its items are. The
         * bubble map comes with it, and openAppOrLink takes that map back.
         */
        void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> map, int aspect);

        void showOperatorButton(boolean isStranger, boolean isSimpleCompany, int contactExchangeMode,
                                String communicateStatus, String visitCommunicateStatus);

        void showTitleBar();

        void hideHead();

        void showOtherLink(HashMap<Integer, String> otherLinkMap);

        void showBackground(String url);
    }

    interface Presenter extends IBasePresenter {
        void registerReceiver();

        /**
         * Takes the visiting feed id first and the visited one second. aspect is also an argument
         * of showPluginAndApp.
         */
        void loadData(String visitFeedId, String beVisitFeedId, int aspect);

        void openBigIcon();

        void saveData();

        void skipToQRcodePage();

        /**
         * Spelled out in full because the nested View interface hides android.view.View inside
         * this contract.
         */
        void onRightIconClick(android.view.View view);

        /**
         * Returns an int rather than a boolean, so the different blacklist states stay apart.
         */
        int isBlackLIstStatus();

        void openExchangeCard();

        void openCommunicate();

        void openPhone();

        void openEmail();

        void openDetail();

        /**
         * The item arrives untyped, as the grid's items do through showPluginAndApp.
         */
        void openAppOrLink(Object item, HashMap<Long, BubbleDetail> bubbles);

        void onDestroyView();
    }
}
