/*
 * Shows one forum's page. initDataForActivity reads the group feed id from the Intent and has
 * BJForumMainChangePresenter load that forum. The presenter then calls showForum, which fills the
 * title, name, subtitle, logo and the app grid. A tap on an app opens its link in the web view,
 * titled with the app's name. An app without a link does nothing. The presenter is told to end its
 * work when the activity is destroyed.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.presenter.BJForumMainChangePresenter;
import com.syvero.forum.presenter.ForumMainChangePresenter;
import com.syvero.toon.R;
import com.syvero.toon.adapter.ArrayListAdapter;
import com.syvero.toon.citycore.util.AppDisplayHelper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum's main page: its logo, name and words, and its apps; an app with a link opens it in
 * the web view.
 */
public class ForumMainActivity extends BaseTitleActivity implements ForumMainChangePresenter.View {
    /**
     * Intent extra key under which ForumFeedProvider passes the forum's group feed id.
     */
    public static final String EXTRA_GROUP_FEED_ID = "groupFeedId";
    private ForumMainChangePresenter mPresenter;
    private View mContent;
    /**
     * Grid adapter for the forum's apps. Each cell shows the app's name and its icon.
     */
    private final ArrayListAdapter<ForumMainAppsItem> mApps = new ArrayListAdapter<ForumMainAppsItem>(this) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_frame_app, null);
            }
            ForumMainAppsItem app = getItem(position);
            ((TextView) ViewHolder.get(convertView, R.id.frame_app_title)).setText(app.getName());
            ImageView icon = ViewHolder.get(convertView, R.id.frame_app_icon);
            // An icon made only of digits is taken as a drawable resource id and set directly. Any
            // other icon is treated as an image address and loaded. For example, "123" is parsed
            // to the resource 123, while an http address goes to the image loader.
            if (TextUtils.isDigitsOnly(app.getIcon())) {
                icon.setImageResource(Integer.parseInt(app.getIcon()));
            } else {
                ToonImageLoader.getInstance().displayImage(app.getIcon(), icon);
            }
            return convertView;
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The title starts empty, and showForum replaces it with the forum's name.
        mHeader = headerWithBack(container, "").build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        mContent = View.inflate(this, R.layout.activity_forum_main, null);
        GridView apps = (GridView) mContent.findViewById(R.id.forum_main_apps);
        apps.setAdapter(mApps);
        apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ForumMainAppsItem app = mApps.getItem(position);
                // A tap on an app with an empty or missing link is ignored.
                if (!TextUtils.isEmpty(app.getLinkUrl())) {
                    AppDisplayHelper.openWebView(ForumMainActivity.this, app.getLinkUrl(), app.getName());
                }
            }
        });
        return mContent;
    }

    @Override
    public void initDataForActivity() {
        // The presenter is only created here, and onDestroy calls it without a null check, so this
        // has to run before the activity can be destroyed.
        mPresenter = new BJForumMainChangePresenter(this);
        mPresenter.loadForum(getIntent().getStringExtra(EXTRA_GROUP_FEED_ID));
    }

    @Override
    public void showForum(ForumMainBean forum, List<ForumMainAppsItem> apps) {
        // Uses mHeader and mContent, which were built in onCreateHeader and onCreateContentView.
        mHeader.setTitle(forum.getName());
        ((TextView) mContent.findViewById(R.id.forum_main_name)).setText(forum.getName());
        ((TextView) mContent.findViewById(R.id.forum_main_subtitle)).setText(forum.getSubtitle());
        ToonImageLoader.getInstance().displayImage(forum.getGroupLogo(), (ImageView) mContent.findViewById(R.id.forum_main_logo));
        // The grid gets its own copy, so later changes to the presenter's app list do not change
        // the grid's data.
        mApps.setList(new ArrayList<>(apps));
    }

    @Override
    public void setPresenter(ForumMainChangePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter end its pending load, so a late answer does not reach a destroyed
        // page.
        mPresenter.onDestroyPresenter();
    }
}
