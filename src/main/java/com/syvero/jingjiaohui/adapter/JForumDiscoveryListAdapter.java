/*
 * Lists forum groups to discover, each with a name, an avatar and a join button. getGroupMaxAspect
 * is asked for each row's feed id: a null result shows an active join button, anything else shows
 * a disabled "joined" label. Tapping the button passes that row's group to the
 * OnItemBtnClickListener. The adapter keeps its own copy of the groups. Null or empty updates are
 * ignored, and onDestory drops the data and listener references.
 */
package com.syvero.jingjiaohui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.db.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.syvero.jingjiaohui.router.JModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.router.provider.group.TNPGroupListOutput.TNPGroupOutput;

import java.util.ArrayList;
import java.util.List;

public class JForumDiscoveryListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; input lists are copied into it, not kept.
     */
    private List<TNPGroupOutput> forumData = new ArrayList<TNPGroupOutput>();
    private ListView listView;
    private Context context;
    private ForumFeedModuleRouter mFeedRouter;
    private JModuleRouter moduleRouter;
    private TCShape mBorderShape;
    private OnItemBtnClickListener mBtnClickListener;


    public JForumDiscoveryListAdapter(Context context, List<TNPGroupOutput> forumData, OnItemBtnClickListener btnClickListener) {
        this.context = context;
        // A null or empty input leaves the list empty.
        if (forumData != null && forumData.size() > 0) {
            this.forumData.clear();
            this.forumData.addAll(forumData);
        }
        
        mFeedRouter = new ForumFeedModuleRouter();
        moduleRouter = new JModuleRouter();
        mBtnClickListener = btnClickListener;

        mBorderShape = new TCShape();
        // The border shape is built once here; each unjoined row gets a new drawable from it
        // through createDrawable.
        mBorderShape.setCornersRadius("", 2f)
                .setSolid("", com.m7.imkfsdk.R.color.transparent)
                .setStrokeWidth("", 0.3f)
                .setStrokeColor("25_2_button_border_color", com.syvero.db.R.color.c3);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setList(List<TNPGroupOutput> forumData) {
        // Null or empty input is ignored, so this cannot clear the list; old rows stay and no
        // refresh happens.
        if (forumData != null && forumData.size() > 0) {
            this.forumData.clear();
            this.forumData.addAll(forumData);
            notifyDataSetChanged();
        }
    }

    public List<TNPGroupOutput> getList() {
        return forumData;
    }

    @Override
    public int getCount() {
        return forumData == null ? 0 : forumData.size();
    }

    @Override
    public TNPGroupOutput getItem(int position) {
        // Returns null for a position out of range or after onDestory, so getViewData skips
        // binding.
        return forumData != null && position >= 0 && position < forumData.size() ? forumData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewData(position, convertView);
    }

    private View getViewData(final int position, View convertView) {
        if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(com.syvero.toon.R.layout.jjh_forum_discovery_list, null);
        }
        TextView forumnametext = (TextView) ViewHolder.get(convertView, com.syvero.toon.R.id.forumnametext);
        TextView joinforumtext = (TextView) ViewHolder.get(convertView, com.syvero.toon.R.id.joinforumtext);
        ShapeImageView avatar_image = (ShapeImageView) ViewHolder.get(convertView, com.solvotec.im.R.id.avatar_image);

        final TNPGroupOutput bean = getItem(position);
        if (bean != null) {

            String name = bean.getName();

            // An empty name does not overwrite text left on a recycled view.
            if (!TextUtils.isEmpty(name)) {
                forumnametext.setText(name);
            }


            // The position is captured and the group is looked up at click time; the listener is
            // replaced on each bind.
            joinforumtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnClickListener.onClick(forumData.get(position));
                }
            });

            //设置是否可以点击
            MyForumBean myForumBean = moduleRouter.getGroupMaxAspect(bean.getFeedId());

            // No forum record means the user has not joined: the row shows the themed, bordered,
            // clickable join button. Otherwise it shows the joined text on a transparent
            // background and cannot be clicked.
            if (myForumBean == null) {
                joinforumtext.setText(com.syvero.toon.R.string.join);
                joinforumtext.setTextColor(ToonConfigs.getInstance().getColor("25_2_text_color", com.syvero.db.R.color.c1));
                joinforumtext.setBackground(mBorderShape.createDrawable());
                joinforumtext.setClickable(true);
            } else {
                joinforumtext.setText(com.syvero.toon.R.string.have_join);
                joinforumtext.setTextColor(context.getResources().getColor(com.syvero.db.R.color.c8));
                joinforumtext.setBackgroundResource(com.m7.imkfsdk.R.color.transparent);
                joinforumtext.setClickable(false);
            }

            TextActionUtil.showText(forumnametext, bean.getName());

            // The card type for the avatar is looked up from the same feed id.
            mFeedRouter.showAvatar(bean.getFeedId(), mFeedRouter.getCardType(bean.getFeedId(), null), bean.getGroupLogo(), avatar_image);
            convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
        }

        return convertView;
    }

    /**
     * Afterwards getCount returns 0 and getItem returns null; moduleRouter and mBorderShape are
     * still held.
     */
    public void onDestory() {
        if (forumData != null) {
            forumData.clear();
            forumData = null;
        }

        context = null;
        listView = null;

        mFeedRouter = null;
        mBtnClickListener = null;
    }
}
