package com.syvero.toon.business.workbench.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syvero.toon.business.workbench.bean.WorkBenchIntentBean;
import com.syvero.toon.business.workbench.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.workbench.utils.PluginClickListener;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.List;

/**
 * One page of the mine tab's pager of cards: its view, loaded for a feed id, with the card's
 * first apps in slots of its own. The tab (workBenchHomeView) holds the shared grid of the card
 * in view and the grid of all of a card's apps.
 */
public abstract class BasePageView {
    protected Context mContext;
    protected CustomViewPager mViewPager;
    protected ImageView ivBackgroundView;
    protected LinearLayout rlPaneAnim;
    protected ImageView ivLoading;
    protected LinearLayout llArrows;
    protected LinearLayout llAppArea;
    protected WorkBenchHomeFragment workBenchHomeView;

    /**
     * The tab's bill text, left arrow and switch icon are not part of this edition's mine tab.
     */
    public BasePageView(Context context, TextView headBillTv, View toLeftView, ImageView ivSwitchMultiple, GridView appList) {
        mContext = context;
    }

    public abstract void initView();

    public abstract View getView();

    public abstract void refresh(WorkBenchIntentBean intentBean);

    public abstract void finishPage();

    /**
     * Shows the loading image until the card is there.
     */
    public void loadData(String pageFeedId, WorkbenchDismissCallBack workbenchDismissCallBack, boolean isNeedToDefault) {
        ivLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Makes an image of the card as wide as the screen.
     */
    protected void getScreenInit(ImageView view) {
        view.getLayoutParams().width = ScreenUtil.widthPixels;
    }

    /**
     * The first apps in the slots, each with its icon and title, a tap opening it; slots beyond
     * the apps stay empty.
     */
    protected void handleAppData(List<?> apps, LinearLayout[] slots, PluginClickListener listener) {
        for (int i = 0; i < slots.length; i++) {
            final int position = i;
            slots[i].setVisibility(i < apps.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < apps.size()) {
                FirstPageInfo app = (FirstPageInfo) apps.get(i);
                ToonImageLoader.getInstance().displayImage(app.getAppIcon(), (ImageView) slots[i].getChildAt(0));
                ((TextView) slots[i].getChildAt(1)).setText(app.getAppTitle());
                slots[i].setOnClickListener(v -> listener.onItemClick(null, v, position, position));
            }
        }
    }

    protected void showMoreApp(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        workBenchHomeView.showMoreApp(adapter, listener);
    }
}
