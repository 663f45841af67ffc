/*
 * Loads one card through FrameCompanyPresenter.cardDetail, stores it, and pushes its avatar,
 * titles, number, links, background and app list to the view. The app list puts the app's own
 * functions for the card type, built by BJLocalPluginUtils, ahead of the card's apps. A single
 * PluginClickListener holding that same list handles taps. The stored card is what refresh and the
 * open methods act on, so until a load succeeds, or after clearData, they do nothing. Each load is
 * added to one subscription set so clearData can cancel it.
 */
package com.syvero.toon.business.workbench.presenter;

import android.app.Activity;
import android.widget.ListAdapter;

import com.solbeto.router.AndroidRouter;
import com.syvero.contact.view.ColleagueActivity;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.business.frame.bean.FrameCardBean;
import com.syvero.toon.business.frame.presenter.FrameCompanyPresenter;
import com.syvero.toon.business.frame.view.FrameCardActivity;
import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;
import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.contact.CompanyCardContract;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.utils.BJLocalPluginUtils;
import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads one of the user's cards from the card server, as its owner sees it, with the app's own
 * functions for its type ahead of its apps, and answers the card's taps.
 */
public class CompanyCardPresenter implements CompanyCardContract.Presenter {
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final CompanyCardContract.View mView;
    private FrameCardBean card;

    public CompanyCardPresenter(CompanyCardContract.View view) {
        mView = view;
    }

    @Override
    public void updateCardData(String feedId, WorkbenchDismissCallBack callBack, boolean isNeedToDefault) {
        // The same feed id is passed as both visitor and visited, which gives the owner's view of
        // the card. On failure the loading image is still removed before the error toast appears.
        mSubscription.add(FrameCompanyPresenter.cardDetail(feedId, feedId).subscribe(this::show, e -> {
            mView.setAnimationStatus();
            ToastUtil.showError(e);
        }));
    }

    private void show(FrameCardBean card) {
        // The card is stored before anything is shown, so taps on the page act on this card.
        this.card = card;
        mView.showAvatar(card.getFeedId(), card.getAvatarId());
        mView.showTitle(card.getTitle());
        mView.showSubtitle(card.getSubtitle());
        mView.showCardNo(card.cardNo);
        mView.showCardPhone(card.links);
        mView.showCardEmail(card.links);
        mView.showBackground(card.background);
        List<FirstPageInfo> apps = new ArrayList<>();
        for (Object plugin : new BJLocalPluginUtils().getLocalPluginOrAppListForWorkbench(card.cardType)) {
            LocalPluginOrAppBean bean = (LocalPluginOrAppBean) plugin;
            // Each function becomes an app entry with its negative id as text, its icon as a
            // drawable resource reference and the address from pluginAddress. For example, a card
            // with functions -1 and -2 and three apps yields five entries, and position 2 is the
            // first card app.
            apps.add(new FirstPageInfo(null, String.valueOf(bean.getAppId()), bean.getTitle(), "",
                    "drawable://" + bean.getIcon(), pluginAddress(bean.getAppId(), card.getFeedId())));
        }
        if (card.apps != null) {
            apps.addAll(card.apps);
        }
        // The listener gets the same list the view shows, so a tapped position maps to the same
        // entry.
        mView.showAppPluginData(apps, new PluginClickListener(activity(), apps));
        mView.setAnimationStatus();
    }

    /**
     * Where a function of the app's own leads: the trends (-1), the card's page (-2), the
     * colleagues (-3) or the forums (-9).
     */
    private static String pluginAddress(long appId, String feedId) {
        if (appId == -1) {
            return "toon://trendsProvider/openTrendsList";
        } else if (appId == -2) {
            return "toon://frameProvider/openFrame?beVisitFeedId=" + feedId;
        } else if (appId == -3) {
            return ColleagueActivity.class.getName();
        }
        // Any id other than -1, -2 and -3 falls through to the forums address.
        return "toon://jjhProvider/group";
    }

    private Activity activity() {
        // The view's context must be an Activity, or this cast fails.
        return (Activity) mView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListAdapter showAppPluginData(List<?> apps, boolean isEdit) {
        // The cast expects FirstPageInfo entries, which is how show builds them.
        return new MyFrameAppPluginAdapter(mView.getContext(), (List<FirstPageInfo>) apps, new HashMap<>());
    }

    @Override
    public void refresh(WorkBenchIntentBean intentBean) {
        if (card != null) {
            // Reloads the stored card by its feed id.
            updateCardData(card.getFeedId(), null, false);
        }
    }

    /**
     * The card's own page.
     */
    @Override
    public void openCardBrief() {
        if (card != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", activity());
            params.put("visitFeedId", card.getFeedId());
            params.put("beVisitFeedId", card.getFeedId());
            params.put("backTitle", "");
            AndroidRouter.open("toon", "frameProvider", "/openFrame", params).call();
        }
    }

    @Override
    public void openCardSetting(int cardType) {
        if (card != null) {
            FrameCardActivity.start(activity(), activity().getString(R.string.workbench_card_setting), card.getTitle(), null);
        }
    }

    /**
     * The card's QR code, as its page shows it.
     */
    @Override
    public void openQRCode() {
        if (card != null) {
            FrameCardActivity.start(activity(), card.getTitle(), card.getTitle(),
                    "toon://frameProvider/openFrame?beVisitFeedId=" + card.getFeedId());
        }
    }

    @Override
    public void clearData() {
        // clear cancels running loads but, unlike unsubscribe, keeps the set usable for later
        // ones. With the card dropped, the open methods do nothing until a new load succeeds.
        mSubscription.clear();
        card = null;
    }
}
