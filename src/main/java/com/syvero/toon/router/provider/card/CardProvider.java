package com.syvero.toon.router.provider.card;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Routes of toon://cardProvider: relations between cards.
 */
@RouterModule(scheme = "toon", host = "cardProvider")
public class CardProvider implements IRouter {

    /**
     * Builds the relation on the card server; once built, the group pages hear
     * "refresh_group_frame_date" and show it, a failure is told to the user.
     */
    @RouterPath("/openRelationOfCard")
    public void openRelationOfCard(RelationOfCardBean bean) {
        JsonObject body = new Gson().toJsonTree(bean).getAsJsonObject();
        body.addProperty("userId", SharedPreferencesUtil.getInstance().getUserId());
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(CommonConfig.CARD_DOMAIN, "/card/relationOfCard", body)
                .flatMap(TrendsModelUtil::toObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> RxBus.getInstance().send(new Intent("refresh_group_frame_date")), ToastUtil::showError);
    }
}
