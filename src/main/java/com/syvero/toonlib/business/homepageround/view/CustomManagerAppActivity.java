/*
 * The activity shows the user's own menu in one grid and the services, either all groups or one,
 * as a title and grid per group below it. initDataFromFront reads the group and creates the
 * presenter, and onCreateContentView builds the own-menu adapter and the services container.
 * initDataForActivity then asks the presenter for data, which returns through showNativeApp and
 * showAllServe; these need the views from onCreateContentView to exist already. The header button
 * and every grid's AppClick share two fields: the editing flag and the myApps list, which is
 * edited in place and handed to uploadSelfMenu when editing ends.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.TypeOAdapter;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.contract.CustomManagerAppContract;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.models.MyAppDB;
import com.syvero.toonlib.business.homepageround.presenter.CustomManagerAppPresenter;
import com.syvero.toonlib.db.FirstPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every service ("全部"), or one group's (int extra "GroupType"), below the user's own menu. A tap
 * opens an app; while editing, a tap moves it into or out of the own menu, and "完成" saves it.
 */
public class CustomManagerAppActivity extends BaseTitleActivity implements CustomManagerAppContract.View {
    private CustomManagerAppContract.Presenter presenter;
    private int groupType;
    private boolean editing;
    private ArrayList<FirstPageInfo> myApps = new ArrayList<>();
    private TypeOAdapter myAppsAdapter;
    private LinearLayout servicesView;

    @Override
    public void initDataFromFront() {
        // The default 0, also used when the extra is absent, stands for every group; see the
        // filter in showAllServe.
        groupType = getIntent().getIntExtra("GroupType", 0);
        presenter = new CustomManagerAppPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.manager_app_title)).setRightButton(getString(R.string.manager_app_edit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editing) {
                            // Upload happens only on the tap that leaves edit mode, and it sends
                            // the list as edited; the tap that enters edit mode sends nothing.
                            presenter.uploadSelfMenu(myApps);
                        }
                        editing = !editing;
                        ((TextView) v).setText(editing ? R.string.manager_app_done : R.string.manager_app_edit);
                    }
                }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_custom_manager_app, null);
        view.findViewById(R.id.manager_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.JumpSearch();
            }
        });
        myAppsAdapter = new TypeOAdapter(this);
        myAppsAdapter.setOnItemClickApp(new AppClick(true));
        ((NoScrollGridView) view.findViewById(R.id.manager_my_apps)).setAdapter(myAppsAdapter);
        servicesView = (LinearLayout) view.findViewById(R.id.manager_all_services);
        return view;
    }

    @Override
    public void initDataForActivity() {
        presenter.loadLocalData();
        presenter.onShow();
    }

    @Override
    public void showNativeApp() {
        // The list is copied, so adding and removing while editing change this activity's list and
        // not the one MyAppDB returned, until uploadSelfMenu sends it.
        myApps = new ArrayList<>(MyAppDB.getInstance().getAppList());
        myAppsAdapter.setList(myApps);
    }

    @Override
    public void showAllServe(List<AppGroupsBean> allAppsInfo) {
        // Cleared first so that a second call replaces the groups instead of adding them below the
        // old ones; a null list leaves the area empty.
        servicesView.removeAllViews();
        if (allAppsInfo == null) {
            return;
        }
        for (AppGroupsBean group : allAppsInfo) {
            // With groupType 0 every group passes; with, say, 3 only the group whose id is 3 is
            // shown.
            if (groupType != 0 && group.getGroupId() != groupType) {
                continue;
            }
            TextView title = (TextView) View.inflate(this, R.layout.manager_group_title, null);
            title.setText(group.getGroupTitle());
            servicesView.addView(title);
            NoScrollGridView grid = (NoScrollGridView) View.inflate(this, R.layout.manager_group_grid, null);
            TypeOAdapter adapter = new TypeOAdapter(this);
            adapter.setOnItemClickApp(new AppClick(false));
            // A group with no app list gets an empty grid, not a crash; the copy keeps the adapter
            // apart from the bean's list.
            adapter.setList(group.getAppInfoList() == null ? new ArrayList<FirstPageInfo>() : new ArrayList<>(group.getAppInfoList()));
            grid.setAdapter(adapter);
            servicesView.addView(grid);
        }
    }

    /**
     * A tap on an app of the own menu (mine) or of the services.
     */
    private class AppClick implements OnItemClickAPP {
        /**
         * True for the own-menu grid, false for the service grids; in edit mode it decides whether
         * a tap removes or adds.
         */
        private final boolean mine;

        AppClick(boolean mine) {
            this.mine = mine;
        }

        @Override
        public void onitemClick(FirstPageInfo app) {
            // Outside edit mode every grid opens the app. In edit mode the own grid removes the
            // tapped app and a service grid adds it, and each change is pushed to the own-menu
            // adapter at once.
            if (!editing) {
                presenter.ListViewItemClick(app);
            } else if (mine) {
                // List.remove uses equals, which FirstPageInfo does not override, so only that
                // same object is taken out.
                myApps.remove(app);
                myAppsAdapter.setList(myApps);
            } else if (!contains(app)) {
                myApps.add(app);
                myAppsAdapter.setList(myApps);
            }
        }

        /**
         * TextUtils.equals treats two null ids as equal, so an app without an id counts as present
         * if any menu app also lacks one.
         */
        private boolean contains(FirstPageInfo app) {
            for (FirstPageInfo my : myApps) {
                if (TextUtils.equals(my.getAppId(), app.getAppId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The remaining callbacks of OnItemClickAPP are left empty; these grids act only on plain
         * item taps.
         */
        @Override
        public void onitemLongClick() {
        }

        @Override
        public void onNoticeClick(NoticeItem item) {
        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
        }

        @Override
        public void onToplineClick(ToplineBean item) {
        }

        @Override
        public void onItemMore(int type) {
        }

        @Override
        public void OnClickMyCard() {
        }
    }

    @Override
    public void setPresenter(CustomManagerAppContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped rather than shown as a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showTextViewPrompt(msg);
        }
    }

    @Override
    public void showLoadingDialogs(boolean show) {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(R.string.net_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown; it was created in
        // initDataFromFront or replaced by setPresenter.
        presenter.onDestroyPresenter();
    }
}
