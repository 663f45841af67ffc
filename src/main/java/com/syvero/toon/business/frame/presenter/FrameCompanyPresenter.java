/*
 * Fetches a card from the card server for one visitor and visited pair, pushes its fields into the
 * view, and answers the page's buttons from the card it last showed. loadData stores the pair and
 * aspect in fields that every later action reads. It then shows a card saved in SharedPreferences
 * under visitFeedId/beVisitFeedId when none is shown yet, and requests the fresh card. show
 * records the card in card, so several handlers do nothing until one has arrived, and saveData
 * writes it back under the same key. Server requests share one CompositeSubscription, cleared in
 * onDestroyView and ended, with the connectivity receiver, in onDestroyPresenter.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.bean.FrameCardBean;
import com.syvero.toon.business.frame.contract.FrameCompanyContract;
import com.syvero.toon.business.frame.view.FrameCardActivity;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.message.chat.view.ChatActivity;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a card from the card server, as the visiting card sees it, and answers its page's
 * buttons. The card last shown to a visitor is kept on leaving, and shown at once next time.
 */
public class FrameCompanyPresenter implements FrameCompanyContract.Presenter {
    /**
     * Keys into card.links: openPhone dials link(PHONE) and openEmail addresses link(MAIL), while
     * the view's showOtherLink gets the whole map.
     */
    private static final int PHONE = 58;
    private static final int MAIL = 59;
    private final Gson gson = new Gson();
    /**
     * Holds every request this presenter starts, so onDestroyView and onDestroyPresenter can drop
     * them together.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private FrameCompanyContract.View mView;
    private BroadcastReceiver mReceiver;
    /**
     * Set by loadData and read by the receiver, the saved-card key and the exchange, chat and QR
     * actions; null until loadData runs.
     */
    private String visitFeedId;
    private String beVisitFeedId;
    private int aspect;
    /**
     * The card last shown, null until show runs; the handlers that need its fields check it first.
     */
    private FrameCardBean card;

    public FrameCompanyPresenter(FrameCompanyContract.View view) {
        mView = view;
    }

    /**
     * Loads the card again when the network comes back.
     */
    @Override
    public void registerReceiver() {
        // Reloads with the values loadData last stored; before any loadData call the ids are null
        // and aspect is 0.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // CONNECTIVITY_ACTION is sticky, so registering delivers the last broadcast at
                // once; isInitialStickyBroadcast skips that one, so only a later change with the
                // network up reloads.
                if (!isInitialStickyBroadcast() && NetWorkUtils.isNetworkAvailable(context)) {
                    loadData(visitFeedId, beVisitFeedId, aspect);
                }
            }
        };
        // Registered on the application context, so it must be unregistered there, which
        // onDestroyPresenter does.
        AppContextUtils.getAppContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void loadData(String visitFeedId, String beVisitFeedId, int aspect) {
        this.visitFeedId = visitFeedId;
        this.beVisitFeedId = beVisitFeedId;
        this.aspect = aspect;
        // The key joins both ids, e.g. "a/b" for visitFeedId "a" and beVisitFeedId "b".
        String saved = saved().getString(savedKey(), null);
        // Only while nothing is shown: a reload from the receiver keeps the current card on screen
        // instead of going back to the saved copy.
        if (card == null && saved != null) {
            show(gson.fromJson(saved, FrameCardBean.class));
        }
        // The server's card replaces whatever show displayed; on failure the head is hidden only
        // when no card, saved or fetched, is on screen, and the error is shown either way.
        mSubscription.add(cardDetail(visitFeedId, beVisitFeedId).subscribe(this::show, e -> {
            if (card == null) {
                mView.hideHead();
            }
            ToastUtil.showError(e);
        }));
    }

    /**
     * The card beVisitFeedId as the card visitFeedId sees it, from the card server, on the main
     * thread.
     */
    public static Observable<FrameCardBean> cardDetail(String visitFeedId, String beVisitFeedId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("visitFeedId", visitFeedId);
        params.put("beVisitFeedId", beVisitFeedId);
        // A GET of /card/detail on the card domain with both ids as parameters; the toString() of
        // the answer's data is parsed as FrameCardBean JSON.
        return request(ToonServiceRxWrapper.getInstance().addGetStringRequest(CommonConfig.CARD_DOMAIN, "/card/detail", params))
                .map(data -> JsonConversionUtil.fromJson(data.toString(), FrameCardBean.class));
    }

    private static Observable<Object> request(Observable<Pair<MetaBean, Object>> call) {
        // TrendsModelUtil.toObservable turns each (meta, data) pair into a stream of its data;
        // callbacks then run on the main thread, so they may touch views.
        return call.flatMap(TrendsModelUtil::toObservable).observeOn(AndroidSchedulers.mainThread());
    }

    private void show(FrameCardBean card) {
        // Stored first so that link() below reads this card's links.
        this.card = card;
        mView.showTitleBar();
        mView.showCompanyName(card.getTitle());
        mView.showHeadTitle(card.getTitle());
        mView.showAvatar(card.getAvatarId());
        mView.showSmallAvatar(card.getAvatarId());
        mView.showBackground(card.background);
        mView.showIntroduction(card.getSubtitle());
        mView.showCardNumber(card.cardNo);
        mView.showPhone(link(PHONE));
        mView.showMail(link(MAIL));
        mView.showOtherLink(card.links);
        // An empty bubble map: the card's apps are shown without bubbles.
        mView.showPluginAndApp(card.apps, new HashMap<>(), aspect);
        // The second argument is whether cardType is the string "2".
        mView.showOperatorButton(card.stranger, "2".equals(card.cardType), card.exchangeMode,
                card.communicateStatus, card.visitCommunicateStatus);
    }

    private String link(int key) {
        // Null when there is no card, no links map, or no entry under key.
        return card == null || card.links == null ? null : card.links.get(key);
    }

    private Activity activity() {
        // Precondition: the view's context is an Activity, since every screen below is started
        // from it.
        return (Activity) mView.getContext();
    }

    private static SharedPreferences saved() {
        return AppContextUtils.getAppContext().getSharedPreferences("frame_cards", Context.MODE_PRIVATE);
    }

    private String savedKey() {
        return visitFeedId + "/" + beVisitFeedId;
    }

    @Override
    public void openBigIcon() {
        if (card != null) {
            mView.showBigIcon(card.getAvatarId());
        }
    }

    @Override
    public void saveData() {
        if (card != null) {
            // apply() writes in the background; the next loadData for the same pair shows this
            // copy before the server answers.
            saved().edit().putString(savedKey(), gson.toJson(card)).apply();
        }
    }

    @Override
    public void skipToQRcodePage() {
        if (card != null) {
            FrameCardActivity.start(activity(), card.getTitle(), card.getTitle(),
                    "toon://frameProvider/openFrame?beVisitFeedId=" + beVisitFeedId);
        }
    }

    @Override
    public void openDetail() {
        if (card != null) {
            // Example: title "Acme", number "12", empty phone and subtitle "Tea" give "Acme", then
            // the number label followed by "12", then "Tea" on its own line; empty values add no
            // line.
            StringBuilder text = new StringBuilder(card.getTitle());
            line(text, R.string.company_card_number, card.cardNo);
            line(text, R.string.company_frame_phone, link(PHONE));
            line(text, R.string.company_frame_email_receive, link(MAIL));
            line(text, 0, card.getSubtitle());
            FrameCardActivity.start(activity(), card.getTitle(), text.toString(), null);
        }
    }

    private void line(StringBuilder text, int label, String value) {
        if (!TextUtils.isEmpty(value)) {
            // A label of 0 means no label, so the value stands alone on its line.
            text.append('\n').append(label == 0 ? "" : activity().getString(label)).append(value);
        }
    }

    /**
     * A menu of the card's QR code and its details.
     */
    @Override
    public void onRightIconClick(View view) {
        new AlertDialog.Builder(view.getContext())
                .setItems(new String[]{view.getContext().getString(R.string.frame_qrcode), view.getContext().getString(R.string.frame_detail)},
                        (dialog, which) -> {
                            // Item 0 is the QR code and item 1 the details.
                            if (which == 0) {
                                skipToQRcodePage();
                            } else {
                                openDetail();
                            }
                        })
                .show();
    }

    @Override
    public int isBlackLIstStatus() {
        // 0 while no card is loaded.
        return card == null ? 0 : card.blacklistStatus;
    }

    @Override
    public void openExchangeCard() {
        HashMap<String, String> body = new HashMap<>();
        body.put("visitFeedId", visitFeedId);
        body.put("beVisitFeedId", beVisitFeedId);
        // A POST with a JSON body of both ids; a toast confirms the request was sent, or shows the
        // error.
        mSubscription.add(request(ToonServiceRxWrapper.getInstance().addPostJsonRequest(CommonConfig.CARD_DOMAIN, "/card/exchange", body))
                .subscribe(data -> ToastUtil.showTextViewPrompt(R.string.frame_exchange_sent), ToastUtil::showError));
    }

    @Override
    public void openCommunicate() {
        // Opens the chat between the visitor's card (myFeedId) and the visited card (talker).
        activity().startActivity(new Intent(activity(), ChatActivity.class).putExtra("myFeedId", visitFeedId)
                .putExtra("talker", beVisitFeedId).putExtra("chatType", 52).putExtra("chatBackAction", 0));
    }

    @Override
    public void openPhone() {
        // ACTION_DIAL opens the dialler with the number filled in and places no call itself.
        activity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link(PHONE))));
    }

    @Override
    public void openEmail() {
        // ACTION_SENDTO with a mailto: URI lets only e-mail apps answer.
        activity().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + link(MAIL))));
    }

    @Override
    public void openAppOrLink(Object item, HashMap<Long, BubbleDetail> bubbles) {
        // Precondition: item is a FirstPageInfo; bubbles is not used.
        VersionTransitionUtils.appItemClick(activity(), (FirstPageInfo) item);
    }

    /**
     * The page goes: what it asked the server for is no longer awaited.
     */
    @Override
    public void onDestroyView() {
        // clear() drops the pending requests, but the composite still takes new ones, so a
        // recreated view can load again.
        mSubscription.clear();
    }

    @Override
    public void onDestroyPresenter() {
        if (mReceiver != null) {
            AppContextUtils.getAppContext().unregisterReceiver(mReceiver);
            // Nulled so that a second call does not unregister again, which would throw.
            mReceiver = null;
        }
        // unsubscribe() is final: any request added later is unsubscribed at once.
        mSubscription.unsubscribe();
        mView = null;
    }
}
