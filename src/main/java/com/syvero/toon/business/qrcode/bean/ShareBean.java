package com.syvero.toon.business.qrcode.bean;

import java.util.List;
import java.util.Map;

/**
 * What is shared: one map per channel (shareChannel, shareContentTitle, shareContentDescribe,
 * shareContentUrl, shareContentImageUrl as a drawable id), and where the share comes from.
 */
public class ShareBean {
    private int shareSource;
    private List<Map<String, Object>> list;

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }
}
