/*
 * Subclasses supply one ShareBean per channel. Tapping the header's right button merges the entry
 * lists of all six channels into one ShareBean and hands it to ScanRouter's share panel. The
 * content view is a single line of text.
 */
package com.syvero.relationship.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.bean.ShareBean;
import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Invites friends to the app: the header's right button opens the share panel with what each
 * channel shares (getShareBean).
 */
public abstract class FriendInviteActivity extends BaseTitleActivity {
    /**
     * This order is the order in which entries reach the panel, and each name is passed to
     * getShareBean as it stands.
     */
    private static final String[] CHANNELS = {"shareWeChat", "shareWeChatCircle", "shareWeiBo", "shareQQ", "shareQQSpace", "shareMessage"};

    public abstract ShareBean getShareBean(String shareChannel);

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return headerWithBack(container, getString(R.string.friend_invite_title))
                .setRightButton(getString(R.string.friend_invite), v -> openSharePanel()).build();
    }

    @Override
    public View onCreateContentView() {
        TextView text = new TextView(this);
        text.setText(R.string.friend_invite_text);
        return text;
    }

    private void openSharePanel() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String channel : CHANNELS) {
            // getShareBean must return a bean with a non-null list for every channel, or the merge
            // throws. A channel may add no entries or many.
            list.addAll(getShareBean(channel).getList());
        }
        // A new bean is built on each tap, so repeated taps do not pile up entries.
        ShareBean bean = new ShareBean();
        bean.setList(list);
        new ScanRouter().openSharaPanel(this, bean);
    }
}
