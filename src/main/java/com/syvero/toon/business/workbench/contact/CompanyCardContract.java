/*
 * Defines the two sides of one card page. The presenter loads the card and pushes each part to the
 * view through the show methods, then calls setAnimationStatus when the load ends, whether it
 * succeeds or fails. The presenter also builds the adapter for the card's full app list and opens
 * the card's page, settings and QR code.
 */
package com.syvero.toon.business.workbench.contact;

import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.common.base.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * A card of the signed-in user on the mine tab. Links hold the phone number under 58 and the
 * e-mail address under 59.
 */
public interface CompanyCardContract {

    interface View extends IBaseView {
        void showAvatar(String feedId, String url);

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showCardNo(String cardNo);

        /**
         * Both link setters receive the whole links map, and each view reads its own key from it.
         */
        void showCardPhone(HashMap<Integer, String> maps);

        void showCardEmail(HashMap<Integer, String> maps);

        void showBackground(String url);

        void setAnimationStatus();

        void showAppPluginData(List<?> data, AdapterView.OnItemClickListener listener);
    }

    interface Presenter {
        void updateCardData(String feedId, WorkbenchDismissCallBack callBack, boolean isNeedToDefault);

        ListAdapter showAppPluginData(List<?> apps, boolean isEdit);

        void refresh(WorkBenchIntentBean intentBean);

        void openCardBrief();

        void openCardSetting(int cardType);

        void openQRCode();

        void clearData();
    }
}
