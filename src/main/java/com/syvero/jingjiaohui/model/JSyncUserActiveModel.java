/*
 * Queries a user's state with callbacks instead of RxJava. queryUserState wraps the caller's
 * listener in a ToonCallback from createCallback and sends a GET through ToonServiceProxy. On a
 * reply it builds a status-and-type string and passes it to parseNetSuccessResult, which forwards
 * it on meta code 0 and otherwise shows the server message and reports failure.
 */
package com.syvero.jingjiaohui.model;

import com.syvero.jingjiaohui.bean.JGetUserActiveStateInput;
import com.syvero.jingjiaohui.bean.JGetUserActiveStateOutput;
import com.syvero.jingjiaohui.configs.JConfig;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;

public class JSyncUserActiveModel {
    public void queryUserState(JGetUserActiveStateInput input, ToonModelListener<String> listener) {
        ToonCallback<String> callback = createCallback(listener);
        ToonServiceProxy.getInstance().addGetStringRequest(JConfig.getDomain(), JConfig.URL_GET_APP_QUERY_USER_STATE,
                new CallBackStringWrapper<String>(callback){
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // A missing callback or payload ends here silently, so the listener gets
                        // neither onSuccess nor onFail.
                        if(getCallback() == null || data == null) return;
                        try {
                            JGetUserActiveStateOutput output = JsonConversionUtil.fromJson(data.toString(), JGetUserActiveStateOutput.class);
                            // Joins the two fields with an underscore, so a status of 1 and a type
                            // of 2 give "1_2".
                            String s = output.getUserStatus() + "_" + output.getUserType();
                            getCallback().onSuccess(meta, s);
                        } catch (Exception e){
                            getCallback().onFail(meta.getCode());
                        }
                    }
                }, input);
    }

    public ToonCallback<String> createCallback(final ToonModelListener<String> listener){
        return new ToonCallback<String>() {
            @Override
            public void onSuccess(MetaBean meta, String data) {
                if(listener != null){
                    parseNetSuccessResult(listener, meta, data);
                }
            }

            @Override
            public void onFail(int code) {
                if (listener != null){
                    listener.onFail(code);
                }
            }
        };
    }

    public void parseNetSuccessResult(ToonModelListener<String> listener, MetaBean meta, String data) {
        // Null data or meta returns without calling the listener. Code 0 is success; any other
        // code passes the server message to ToastUtil before onFail gets that code.
        if (data == null || meta == null) return;
        if (meta.getCode() == 0) {
            listener.onSuccess(meta, data);
        } else {
            ToastUtil.showTextViewPrompt(meta.getMessage());
            listener.onFail(meta.getCode());
        }
    }
}
