// Stand-in for the banner library's OnBannerListener: told which page of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called with the 0-based position of the tapped page. */
    void OnBannerClick(int position);
}
