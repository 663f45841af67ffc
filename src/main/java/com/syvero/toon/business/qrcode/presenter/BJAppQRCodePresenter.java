/*
 * Builds the share payload for the app's QR-code screen and hands it to the share panel. When a
 * share starts, dealShare first saves a screenshot of the given view, then fills one map per share
 * channel, wraps the list in a ShareBean and opens the panel through ScanRouter. The only state is
 * the view kept at construction, which both gates the work and supplies the Activity for the
 * panel.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJAppQRCodePresenter extends AppQRCodePresenter {

    /**
     * Kept alongside the copy passed to the superclass; dealShare reads it for the null check and
     * for the context.
     */
    private IBaseView mView;

    public BJAppQRCodePresenter(IBaseView view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
    }

    /**
     * 处理分享
     */
    @Override
    public void dealShare(View view) {
        // With no view the method does nothing: no screenshot is saved and no panel opens.
        if (mView != null) {
            QRCodeShowUtils qrCodeShowUtils = new QRCodeShowUtils();
            // The screenshot is taken before the panel opens, so it captures the view as it looks
            // at the moment of the share.
            qrCodeShowUtils.saveScreenShotBitmap(view, "screenshotapp");

            // Each map names its target with the "shareChannel" key, and the other keys are set
            // per channel; for example, the "shareWeiBo" entry has no title or URL, and the
            // "shareMessage" entry carries only a description.
            List<Map<String, Object>> shareMaps = new ArrayList<>();
            Map<String, Object> shareWXContent = new HashMap<>();
            shareWXContent.put("shareChannel", "shareWeChat");
            shareWXContent.put("shareContentTitle", "京交会-一次会议 长期交流");
            shareWXContent.put("shareContentDescribe", "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平台诚邀您进行下载～下载地址：http://download.example/app/");
            shareWXContent.put("shareContentDealType", 0);
            shareWXContent.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon");
            shareMaps.add(shareWXContent);

            HashMap<String, Object> shareWXCircleContent = new HashMap<>();
            shareWXCircleContent.put("shareChannel", "shareWeChatCircle");
            shareWXCircleContent.put("shareContentTitle", "京交会APP 在线互动交流平台诚邀您进行下载");
            shareWXCircleContent.put("shareContentDescribe", "京交会APP 在线互动交流平台诚邀您进行下载");
            shareWXCircleContent.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon");
            shareMaps.add(shareWXCircleContent);

            HashMap<String, Object> shareWBContent = new HashMap<>();
            shareWBContent.put("shareChannel", "shareWeiBo");
            shareWBContent.put("shareContentDescribe", "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平台诚邀您进行下载～下载地址：http://download.example/app/");
            shareWBContent.put("shareContentDealType", 0);
            shareMaps.add(shareWBContent);

            HashMap<String, Object> shareQQContent = new HashMap<>();
            shareQQContent.put("shareContentTitle", "京交会-一次会议 长期交流");
            shareQQContent.put("shareContentDescribe", "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平台诚邀您进行下载～下载地址：http://download.example/app/");
            shareQQContent.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon");
            shareQQContent.put("shareChannel", "shareQQ");
            shareMaps.add(shareQQContent);

            HashMap<String, Object> shareQzoneContent = new HashMap<>();
            shareQzoneContent.put("shareContentTitle", "京交会-一次会议 长期交流");
            shareQzoneContent.put("shareContentDescribe", "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平台诚邀您进行下载～下载地址：http://download.example/app/");
            shareQzoneContent.put("shareContentUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.syvero.jingjiaohuitoon");
            shareQzoneContent.put("shareChannel", "shareQQSpace");
            shareMaps.add(shareQzoneContent);

            HashMap<String, Object> shareMessageContent = new HashMap<>();
            shareMessageContent.put("shareContentDescribe", "【京交会】为打造永不落幕的京交会，实现一次会议长期交流。京交会APP在线互动交流平台诚邀您进行下载～下载地址:http://download.example/app/");
            shareMessageContent.put("shareChannel", "shareMessage");
            shareMaps.add(shareMessageContent);


            ShareBean shareBean = new ShareBean();
            // The source value 7 is passed unchanged to the share panel together with the six
            // channel maps.
            shareBean.setShareSource(7);
            shareBean.setList(shareMaps);

            ScanRouter scanRouter = new ScanRouter();
            // The cast requires the view's context to be an Activity; any other Context throws
            // ClassCastException here.
            scanRouter.openSharaPanel((Activity) mView.getContext(), shareBean);
        }
    }

}
