/*
 * Router entry points, under scheme "toon" and host "virtualCardQrCodeProvider", that open the QR
 * code screen with caller-supplied values. They can also open it for the stored virtual card once
 * its load has succeeded, or start a master e-card query on the shared helper.
 */
package com.syvero.bjt.biz.virtualcard.provider;

import android.app.Activity;
import android.widget.Toast;

import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

/**
 * des: 提供二维码支付宿主调用
 */
@RouterModule(host = "virtualCardQrCodeProvider", scheme = "toon")
public class VirtualCardQrCodeProvider {

    /**
     * 打开卡券二维码界面
     *
     * @param cardType virtualcard:母卡  virtualcert:证书
     * @param certType 证书类型，当cardType等于virtualcert时，此参数有效
     */
    @RouterPath("/openVirtualCardQrCodeActivity")
    public void openVirtualCardQrCodeActivity(Activity activity, String title, String cardId, String cardType, String certType) {
        // The target takes cardId before title, so the arguments are reordered here.
        VirtualCardQrCodeActivity.openQrCodeActivity(activity, cardId, title, cardType, certType);
    }

    //尝试打开二维码
    @RouterPath("/tryOpenVirtualCardQrCodeActivity")
    public void tryOpenVirtualCardQrCodeActivity(Activity activity) {
        // When the stored load flag is false, only a short toast is shown and no screen opens.
        if (BJSharedPreferencesUtil.getInstance().isVirtualCardLoadSuccess()) {
            String cardId = BJSharedPreferencesUtil.getInstance().getVirtualNumber();
            String title = "京交会卡二维码";
            String cardType = "virtualcard";
            String certType = "";
            // Uses the fixed title, "virtualcard" type and empty certType, so the presenter takes
            // the payment QR path.
            openVirtualCardQrCodeActivity(activity, title, cardId, cardType, certType);
        } else {
            Toast.makeText(activity, "拼命加载中...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 电子卡信息查询
     */
    @RouterPath("/queryMasterECard")
    public void queryMasterECard(String toonCode){
        // The code is stored on the singleton helper before the query starts.
        VirtualCardHelper.getInstance().setToonCode(toonCode);
        VirtualCardHelper.getInstance().queryMasterECard();
    }
}
