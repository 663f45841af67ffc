/*
 * Builds the mine tab's content, fetches the user's cards once, and makes one CompanyCardPageView
 * per card in a pager whose adapter reads the pages list. pages and feedIds are parallel lists
 * filled together, so index i refers to the same card in both; page selection and getCurrentFeedId
 * rely on that. Each page is linked back to this fragment so its arrow can show all its apps in
 * gvMoreAppList, and a tap on the tab hides that grid again. Subclasses supply the function list,
 * and onDestroyView cancels the fetch and empties both lists.
 */
package com.syvero.toon.business.workbench.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.R;
import com.syvero.toon.business.workbench.adapter.WorkBenchUserFunctionAdapter;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The mine tab: the signed-in user's cards from the card server in a pager, the apps of the card
 * in view in a grid, and the user's functions (getUserFunction; a tap goes to onItemClick). A
 * card's arrow shows all its apps over the tab (gvMoreAppList) until the tab is tapped again.
 */
public abstract class WorkBenchHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    protected GridView gvMoreAppList;
    protected WorkBenchUserFunctionAdapter userFunctionAdapter;
    private CustomViewPager viewPager;
    private GridView appList;
    private final List<BasePageView> pages = new ArrayList<>();
    private final List<String> feedIds = new ArrayList<>();
    private Subscription cardsSubscription;

    protected abstract List<WorkBenchUserFunctionItem> getUserFunction();

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getActivity(), container).setTitle(getString(R.string.tab_mine)).build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_workbench_home, null);
        viewPager = (CustomViewPager) view.findViewById(R.id.workbench_pager);
        appList = (GridView) view.findViewById(R.id.workbench_apps);
        gvMoreAppList = (GridView) view.findViewById(R.id.workbench_more_apps);
        GridView functions = (GridView) view.findViewById(R.id.workbench_functions);
        userFunctionAdapter = new WorkBenchUserFunctionAdapter(getActivity());
        // getUserFunction is called once here, and its list is copied into the adapter.
        userFunctionAdapter.updateData(getUserFunction());
        functions.setAdapter(userFunctionAdapter);
        functions.setOnItemClickListener(this);
        // pagerAdapter is set by a field initializer, so it already exists here even though it is
        // declared further down.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // the card in view hands its apps to the shared grid as it loads
                pages.get(position).loadData(feedIds.get(position), null, false);
            }
        });
        loadCards();
        return view;
    }

    private void loadCards() {
        // Requests the card list for the stored user id from the card server and turns the reply
        // into TNPFeed objects. It switches to the main thread before showCards touches views, and
        // failures only show a toast.
        cardsSubscription = ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(CommonConfig.CARD_DOMAIN, "/card/myCards",
                        Collections.singletonMap("userId", SharedPreferencesUtil.getInstance().getUserId()))
                .flatMap(TrendsModelUtil::toObservable)
                .map(data -> JsonConversionUtil.fromJsonList(data.toString(), TNPFeed.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCards, ToastUtil::showError);
    }

    private void showCards(List<TNPFeed> cards) {
        for (TNPFeed card : cards) {
            // Every page shares this tab's app grid and pager.
            BasePageView page = new CompanyCardPageView(getActivity(), appList, viewPager, card.getFeedId(), null, null, null);
            // The back link is set before any load, so the page can reach showMoreApp.
            page.workBenchHomeView = this;
            pages.add(page);
            feedIds.add(card.getFeedId());
        }
        // The pages are added first and the adapter is notified afterwards, so getCount matches
        // when the pager asks again.
        pagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < pages.size(); i++) {
            // Every card is loaded now, not only the one in view, and selecting a page loads it
            // again.
            pages.get(i).loadData(feedIds.get(i), null, false);
        }
    }

    /**
     * The feed id of the card in view, null before the cards are there.
     */
    public String getCurrentFeedId() {
        // The current pager index is used directly in feedIds, which works because both lists
        // follow the order of the pages.
        return feedIds.isEmpty() ? null : feedIds.get(viewPager.getCurrentItem());
    }

    void showMoreApp(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        gvMoreAppList.setAdapter(adapter);
        gvMoreAppList.setOnItemClickListener(listener);
        // The same grid is reused for whichever card asked last, and the new adapter and listener
        // replace the previous ones.
        gvMoreAppList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabClick() {
        gvMoreAppList.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a fetch that is still in flight, so showCards does not run against destroyed
        // views.
        cardsSubscription.unsubscribe();
        for (BasePageView page : pages) {
            page.finishPage();
        }
        // Both lists are emptied so that a rebuilt content view does not append a second set of
        // pages to the old ones.
        pages.clear();
        feedIds.clear();
    }

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so the test is identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position).getView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
