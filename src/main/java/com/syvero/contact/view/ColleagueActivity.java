/*
 * Shows the user's colleagues in a single ListView. onCreateContentView builds the list around an
 * empty adapter. initDataForActivity then posts the user id to the card server, unwraps the answer
 * through TrendsModelUtil and parses it as a list of TNPFeed. Each colleague is wrapped in a
 * GovernmentNode so that the government tree adapter can show it. The request's subscription is
 * kept and cancelled in onDestroy, so an answer that comes after the page has closed does not
 * reach the adapter.
 */
package com.syvero.contact.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.governmentcontact.adapter.GovernmentUnitTreeAdapter;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.router.GovernmentRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The colleagues on the user's company card, from the card server; a tap opens one's card.
 */
public class ColleagueActivity extends BaseTitleActivity {
    private GovernmentUnitTreeAdapter mAdapter;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.contact_colleague)).build();
    }

    @Override
    public View onCreateContentView() {
        ListView list = new ListView(this);
        // Starts with an empty list; rows arrive only through refreshData once the request
        // answers.
        mAdapter = new GovernmentUnitTreeAdapter(this, new ArrayList<>(), 0);
        list.setAdapter(mAdapter);
        // The position indexes getShowNodeList, the rows the adapter shows, so the tapped row's
        // staff feed id is the card that opens.
        list.setOnItemClickListener((parent, item, position, id) -> new GovernmentRouter().openFrame(this, "",
                mAdapter.getShowNodeList().get(position).getStaff().getFeedId(), ""));
        return list;
    }

    @Override
    public void initDataForActivity() {
        // A failure in the request, the code check or the parsing reaches ToastUtil.showError on
        // the main thread, and the list then stays empty.
        mSubscription = ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(CommonConfig.CARD_DOMAIN, "/card/colleagues",
                        Collections.singletonMap("userId", SharedPreferencesUtil.getInstance().getUserId()))
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> JsonConversionUtil.fromJsonList(data.toString(), TNPFeed.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colleagues -> {
                    // Each node carries only its staff feed; the list is flat, one node per
                    // colleague in the server's order.
                    List<GovernmentNode> nodes = new ArrayList<>();
                    for (TNPFeed colleague : colleagues) {
                        GovernmentNode node = new GovernmentNode();
                        node.setStaff(colleague);
                        nodes.add(node);
                    }
                    mAdapter.refreshData(nodes, 0);
                }, ToastUtil::showError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity is destroyed before initDataForActivity has run.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
