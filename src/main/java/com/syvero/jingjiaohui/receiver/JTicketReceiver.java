/*
 * Receives broadcasts that carry a NoticeMessageBean under the extra "message_center_send_radio".
 * It logs the bean's catalog id and content and passes both to accordCategoryToDo, which logs
 * again only when the bean is null. The stored Activity and state are set but never read here.
 */
package com.syvero.jingjiaohui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.logger.log.ToonLog;

public class JTicketReceiver extends BroadcastReceiver {

    private static final String TAG = JTicketReceiver.class.getSimpleName();
    private int state;
    private Activity activity;

    /**
     * Being private, this constructor means outside code must use the Activity constructor.
     */
    private JTicketReceiver() {

    }

    public JTicketReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ToonLog.log_d(TAG,"receiving ....");
        // Returns early when there are no extras, so getSerializableExtra is only reached with a
        // bundle present.
        if (intent == null || intent.getExtras() == null)
            return;
        // Whatever is stored under this key is cast to NoticeMessageBean. A missing value gives
        // null, which is logged before returning.
        NoticeMessageBean bean = (NoticeMessageBean) intent.getSerializableExtra("message_center_send_radio");
        if (bean == null) {
            ToonLog.log_e(TAG,"notice is null");
            return;
        }
        int catalogId = bean.getCatalogId();
        ToonLog.log_d(TAG,"receiving .... with catalogId:" + catalogId);
        ToonLog.log_d(TAG,"receiving .... with content:" + bean.getContent());
        accordCategoryToDo(catalogId, bean);
    }

    private void accordCategoryToDo(int catalogId, NoticeMessageBean noticeMessageBean) {
        if (null == noticeMessageBean) {
            ToonLog.log_e(TAG,"notice is null");
        }
    }

    private void handleResult(String content){
    }

    public void setState(int state) {
        this.state = state;
    }
}
