package com.syvero.toon.business.frame.view.frame;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * A card page: its own title bar (back, small avatar and title, more) over a background image,
 * the card's avatar and its apps. The subclass finds the views; the *2UI methods fill them.
 */
public abstract class FrameBaseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected RelativeLayout mCenterLayout;
    protected ShapeImageView mHeadAvatarView;
    protected TextView mTitleTextView;
    protected ImageView mBackView;
    protected ImageView mMoreTextView;
    protected View vBack;
    protected View vEdit;
    protected View vHead;
    protected ImageView mBackgroundView;
    protected ShapeImageView mAvatarView;
    protected RelativeLayout mAppLayout;
    protected NoScrollGridView mAppGridView;
    protected MyFrameAppPluginAdapter mAppAdapter;
    protected Header mHeader;

    protected Header createViewHeader(RelativeLayout parent) {
        mHeader = new Header.Builder(getActivity(), parent).build();
        return mHeader;
    }

    /**
     * Lets the page draw under a see-through status bar and moves its title bar below it.
     */
    protected void invalidateHeadLayout() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int top = ScreenUtil.getStatusBarHeight();
        vHead.getLayoutParams().height += top;
        vHead.setPadding(0, top, 0, 0);
        for (View view : new View[]{mBackView, vBack, mMoreTextView, vEdit}) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = top;
        }
        vHead.getParent().requestLayout();
    }

    /**
     * type is the card's kind; every kind shows its avatar alike.
     */
    protected void showAvatar2UI(String url, String type) {
        ToonImageLoader.getInstance().displayImage(url, mAvatarView);
    }

    protected void showSmallAvatar2UI(String url, String type) {
        ToonImageLoader.getInstance().displayImage(url, mHeadAvatarView);
    }

    /**
     * The image over the whole screen; a tap closes it.
     */
    protected void showBigIcon2UI(String url) {
        ImageView image = new ImageView(getActivity());
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(image);
        image.setOnClickListener(v -> dialog.dismiss());
        ToonImageLoader.getInstance().displayImage(url, image);
        dialog.show();
    }

    /**
     * The card's apps in the grid, with their bubbles; every side sees them alike (aspect).
     */
    protected void showPlugin2UI(List apps, HashMap<Long, BubbleDetail> bubbles, int aspect) {
        mAppAdapter = new MyFrameAppPluginAdapter(getActivity(), apps, bubbles);
        mAppGridView.setAdapter(mAppAdapter);
    }

    protected void showTitleBar2UI() {
        vHead.setVisibility(View.VISIBLE);
    }

    protected void hideHead2UI() {
        vHead.setVisibility(View.GONE);
    }

    /**
     * The phone and e-mail buttons work only when the card has a number under phoneKey and an
     * address under mailKey.
     */
    protected void showOtherLink2UI(Context context, HashMap<Integer, String> links, CustomOperatorView phone,
                                    CustomOperatorView mail, int phoneKey, int mailKey) {
        enable(phone, links != null && !TextUtils.isEmpty(links.get(phoneKey)));
        enable(mail, links != null && !TextUtils.isEmpty(links.get(mailKey)));
    }

    private static void enable(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    protected void showOrgBackground2UI(String url) {
        ToonImageLoader.getInstance().displayImage(url, mBackgroundView);
    }

    /**
     * The title bar turns opaque as the background scrolls away: height is how much of the
     * background still shows.
     */
    protected void setHeaderView(int height) {
        float range = mBackgroundView.getHeight() - vHead.getHeight();
        float hidden = mBackgroundView.getHeight() - height;
        vHead.setAlpha(range <= 0 ? 1f : Math.max(0f, Math.min(1f, hidden / range)));
    }

    /**
     * Back was pressed: true when the page has dealt with it, false to close the screen.
     */
    public boolean onBackPress() {
        return false;
    }
}
