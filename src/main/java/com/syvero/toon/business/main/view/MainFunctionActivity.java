/*
 * Keeps one fragment per tab in an array indexed like the tab bar's children, making each fragment
 * the first time its tab is shown. switchTab hides the current fragment and shows or adds the
 * chosen one in a single transaction. The tab comes from the indexPage extra, on creation and on
 * later intents, or from a tap on the tab bar. Static flags tell other code whether the screen is
 * alive and whether to open the e-card QR screen once signed in. Results of activities started by
 * the activity itself go to the visible tab.
 */
package com.syvero.toon.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.view.BJContactMainFragment;
import com.syvero.toon.business.workbench.view.BJWorkBenchHomeFragment;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.topline.view.ToplineFragment;

/**
 * The main screen: one tab per tab fragment, the tab picked by the "indexPage" extra (home by
 * default).
 */
public class MainFunctionActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String INDEX_PAGE = "indexPage";
    /**
     * The tab constants index fragments and match the order of the tab bar's children.
     */
    public static final int TAB_CONTACT = 0;
    public static final int TAB_MINE = 1;
    public static final int TAB_HOME = 2;
    public static final int TAB_TOPLINE = 3;

    /**
     * Set in onCreate and cleared in onDestroy; MainProvider reports it.
     */
    public static boolean isRunning;
    // set when the e-card screen wants to open again once the user is signed in
    public static boolean FLAG_AUTO_OPEN_QR_ACTIVITY;

    private ViewGroup tabBar;
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 until the first switchTab, meaning no tab is shown yet.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        setContentView(R.layout.activity_main_function);
        tabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
        // Without the extra, the home tab (2) opens.
        switchTab(getIntent().getIntExtra(INDEX_PAGE, TAB_HOME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for later reads; the tab changes only when the new intent names
        // one.
        setIntent(intent);
        if (intent.hasExtra(INDEX_PAGE)) {
            switchTab(intent.getIntExtra(INDEX_PAGE, TAB_HOME));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits until sign-in has succeeded; the flag is cleared before opening, so the QR screen
        // opens only once.
        if (FLAG_AUTO_OPEN_QR_ACTIVITY && SharedPreferencesUtil.getInstance().getIsLoginSuccess()) {
            FLAG_AUTO_OPEN_QR_ACTIVITY = false;
            VirtualCardQrCodeActivity.openQrCodeActivityFromShortcut(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view's position in the bar is the tab index.
        int index = tabBar.indexOfChild(v);
        // Tapping the topline tab while it is shown scrolls it to the top; switchTab then returns
        // early, since the tab is already current.
        if (index == currentTab && fragments[index] instanceof ToplineFragment) {
            ((ToplineFragment) fragments[index]).scrollTop();
        }
        switchTab(index);
        // Every tap, even one on the current tab, is passed on through onTabClick.
        if (fragments[index] instanceof BaseFragment) {
            ((BaseFragment) fragments[index]).onTabClick();
        }
    }

    /**
     * Shows the tab at index; an index outside the tab bar leaves the screen as it is.
     */
    public void switchTab(int index) {
        // A repeat of the current tab is ignored as well, so its fragment is left as it is.
        if (index < 0 || index >= fragments.length || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
            // The hidden page learns that it is out of view.
            fragments[currentTab].setUserVisibleHint(false);
        }
        boolean shown = fragments[index] != null;
        if (shown) {
            transaction.show(fragments[index]);
        } else {
            fragments[index] = newTabFragment(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_content, fragments[index]);
            }
        }
        // Committed at once, so the fragment is added or shown before the hint below; allowing
        // state loss lets a switch after the state is saved, e.g. from onNewIntent, go through.
        transaction.commitNowAllowingStateLoss();
        if (shown) {
            // a page shown again comes into view: BaseFragment runs its onShow
            fragments[index].setUserVisibleHint(true);
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Only the tab at index shows as selected.
            tabBar.getChildAt(i).setSelected(i == index);
        }
        currentTab = index;
    }

    /**
     * The fragment of the tab at index, made the first time the tab is shown.
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case TAB_CONTACT:
                return new BJContactMainFragment();
            case TAB_MINE:
                return new BJWorkBenchHomeFragment();
            case TAB_HOME:
                return new CustomHomePageFragment();
            case TAB_TOPLINE:
                return new ToplineFragment();
            default:
                return null;
        }
    }

    /**
     * A screen that a tab opened from this activity answers the tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library puts a requesting fragment's index in the bits above 16 and routes
        // those results itself in super. Only codes from activities this activity started go to
        // the current tab: 5 >> 16 is 0 and is forwarded, while 0x10005 >> 16 is 1 and is skipped.
        if ((requestCode >> 16) == 0 && currentTab >= 0 && fragments[currentTab] != null) {
            fragments[currentTab].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }
}
