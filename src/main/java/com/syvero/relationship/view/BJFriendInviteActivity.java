/*
 * Replaces the parent's share data with a fixed ShareBean holding one map. The map carries a
 * title, a description, the icon resource id as a string, the chosen channel and a download link.
 */
package com.syvero.relationship.view;

import com.syvero.relationship.bean.ShareBean;
import com.syvero.toon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 北京分享地址重写
 */

public class BJFriendInviteActivity extends FriendInviteActivity {

    @Override
    public ShareBean getShareBean(String shareChannel) {
        ShareBean shareBean = new ShareBean();
        List<Map<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareContentTitle", "京交会-一次会议 长期交流");
        map.put("shareContentDescribe", "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平台诚邀您进行下载～下载地址：http://app.example/jjh/");
        // 分享图标的资源id
        map.put("shareContentImageUrl", String.valueOf(R.drawable.share_app_icon));
        map.put("shareChannel", shareChannel);
        // All three branches store the same URL, so the result does not vary by channel; only the
        // shareChannel entry differs between calls.
        if ("shareWeiBo".equals(shareChannel)) {
            map.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon");
        } else if ("shareWeChat".equals(shareChannel) || "shareWeChatCircle".equals(shareChannel)) {
            map.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon");
        } else {
            map.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon");
        }
        // The list always holds exactly one map per call.
        list.add(map);
        shareBean.setList(list);
        return shareBean;
    }
}
