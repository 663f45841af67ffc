/*
 * Feeds a ViewPager one ImageView per banner. instantiateItem builds each page, center-crops it,
 * loads the banner's picture through ToonImageLoader, tags the view with its BannerBean and
 * attaches the shared listener, so a tap reaches the listener with the banner on the view.
 * destroyItem takes the page back out of the container. onDestory drops the context, list and
 * listener once the host is done.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.utils.ForumBasicOnClickListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * One page per banner: its picture, tagged with the banner, which a tap hands to the listener.
 */
public class ForumDiscoveryBannerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerBean> banners;
    private ForumBasicOnClickListener listener;

    public ForumDiscoveryBannerAdapter(Context context, List<BannerBean> banners, ForumBasicOnClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list, as after onDestory, gives zero pages.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The tag is the listener's only way from the tapped view back to its banner.
        image.setTag(banners.get(position));
        image.setOnClickListener(listener);
        ToonImageLoader.getInstance().displayImage(banners.get(position).getImageUrl(), image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void onDestory() {
        context = null;
        banners = null;
        listener = null;
    }
}
