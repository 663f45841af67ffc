/*
 * Carries the input for the user activation guide in one of two forms. The first is a status code
 * with a click listener from JUserActiveGuideDialog. The second is an audit info object with a
 * request code. Each constructor fills only its own pair, leaving the other pair null or 0.
 */
package com.syvero.jingjiaohui.bean;

import com.syvero.jingjiaohui.views.JUserActiveGuideDialog;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;

import java.io.Serializable;

public class UserActiveGuideInput implements Serializable {
    /**
     * Transient, so Java serialization skips it and the listener is null in a deserialized copy.
     */
    private transient JUserActiveGuideDialog.OnActiveClickListener listener;
    private int status = 0;
    private TNPUserNewAuditInfo info;
    private int requestCode;

    /**
     * Leaves info null and requestCode 0.
     */
    public  UserActiveGuideInput(int status, JUserActiveGuideDialog.OnActiveClickListener listener) {
        this.listener = listener;
        this.status = status;
    }

    /**
     * Leaves listener null and status at its default of 0.
     */
    public  UserActiveGuideInput(TNPUserNewAuditInfo info,int requestCode) {
        this.info = info;
        this.requestCode = requestCode;
    }

    public JUserActiveGuideDialog.OnActiveClickListener getListener() {
        return listener;
    }

    public void setListener(JUserActiveGuideDialog.OnActiveClickListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public TNPUserNewAuditInfo getInfo() {
        return info;
    }

    public void setInfo(TNPUserNewAuditInfo info) {
        this.info = info;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
