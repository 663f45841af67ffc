// Stands in for the share SDK's panel (sharing to WeChat, its moments, WeiBo, QQ, QQ space and
// SMS): lists the share's channels and hands the chosen one to the system's share intent.
package com.syvero.toon.business.qrcode.router;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.syvero.toon.business.qrcode.bean.ShareBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ScanRouter {
    private static final List<String> CHANNELS = Arrays.asList("shareWeChat", "shareWeChatCircle", "shareWeiBo", "shareQQ", "shareQQSpace", "shareMessage");
    private static final String[] LABELS = {"微信", "朋友圈", "微博", "QQ", "QQ空间", "短信"};

    public void openSharaPanel(Activity activity, ShareBean bean) {
        List<Map<String, Object>> list = bean.getList();
        String[] labels = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = LABELS[CHANNELS.indexOf(list.get(i).get("shareChannel"))];
        }
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> share(activity, labels[which], list.get(which))).show();
    }

    /** The title as subject, the description and the link as text, the image (a drawable id) as stream. */
    private static void share(Activity activity, String label, Map<String, Object> content) {
        Object url = content.get("shareContentUrl");
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, (String) content.get("shareContentTitle"))
                .putExtra(Intent.EXTRA_TEXT, content.get("shareContentDescribe") + (url == null ? "" : " " + url));
        Object image = content.get("shareContentImageUrl");
        if (image != null) {
            String name = activity.getResources().getResourceEntryName(Integer.parseInt(image.toString()));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + activity.getPackageName() + "/drawable/" + name));
        }
        activity.startActivity(Intent.createChooser(intent, label));
    }
}
